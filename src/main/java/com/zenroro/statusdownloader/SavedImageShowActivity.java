package com.zenroro.statusdownloader;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.AppConfig;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.Tricks.ViewPagerEx;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.facebook.ads.NativeBannerAdView;
import com.daimajia.slider.library.SliderTypes.DefaultSliderView;
import com.ImageItem;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.BaseActivity;

import java.io.File;
import java.util.ArrayList;

public class SavedImageShowActivity extends BaseActivity implements View.OnClickListener, BaseSliderView.OnSliderClickListener, ViewPagerEx.OnPageChangeListener {

    public LinearLayout deleteButton;
    public LinearLayout repostButton;

    public LinearLayout shareButton;


    /**
     * Scanned once in onCreate; the delete action removes files from this folder on disk.
     */
    public File savedImagesRootDir  = new File(Environment.getExternalStorageDirectory() + "/statussaver/Images/");

    /**
     * Entry i backs slide i; every action reads slider.getCurrentPosition() as an index into this
     * list.
     */
    public ArrayList<ImageItem> imageItems;
    public int selectedPosition;
    public SliderLayout slider;
    public File imagesDir;
    public File[] filesList;
    public TextView emptyText;


    /**
     * All three action buttons are wired to this one listener in onCreate and told apart by view
     * id.
     */
    @Override
    public void onClick(View view) {

        int id = view.getId();
        if (id == R.id.action_delete) {

            // Example: with three images and slide 1 showing, the file at imageItems[1] is deleted
            // and index 1 is dropped from both the list and the slider, leaving two aligned
            // entries.
            File fileDelete = new File(imageItems.get(slider.getCurrentPosition()).getPath());

            if(imageItems.size() != 1){
                // While more than one image remains, the list and slider entries are removed
                // whether or not delete returned true.
                fileDelete.delete();
                // Removing from the list does not move the slider, so the next line reads the same
                // current position and removes the matching slide.
                imageItems.remove(slider.getCurrentPosition());
                slider.removeSliderAt(slider.getCurrentPosition());

            }else {
                // For the last image the screen closes only when delete reports success; otherwise
                // nothing changes and no message appears.
                boolean isFileDeleted = fileDelete.delete();
                if (isFileDeleted) {
                        Toast.makeText(getApplicationContext(), "Successfully Deleted", Toast.LENGTH_SHORT).show();
                        slider.removeAllSliders();
                        imageItems.clear();
                        SavedImageShowActivity.this.finish();
                }
            }

        } else if (id == R.id.action_share) {


            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.setType("image/jpg");
            shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(imageItems.get(slider.getCurrentPosition()).getPath())));
            startActivity(Intent.createChooser(shareIntent, "Share images..."));

        } else if (id == R.id.action_repost) {

            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.setType("image/*");
            // Targets WhatsApp directly without a chooser; startActivity throws
            // ActivityNotFoundException if that package is not installed.
            shareIntent.setPackage("com.whatsapp");
            shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(imageItems.get(slider.getCurrentPosition()).getPath())));
            startActivity(shareIntent);

        }

    }


    //banner ad
    public NativeBannerAd adBanner;
    /**
     * Requests one native banner and, when it loads and is still valid, renders the HEIGHT_100
     * layout into native_ad_container; errors only hide the loading and failure views. Called only
     * from the empty-folder branch of onCreate.
     */
    public final void loadBannerAd() {

        adBanner = new NativeBannerAd(this, getResources().getString(R.string.fb_native_banner));
        adBanner.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError adError) {

                try {
                    // findViewById returns null for an id missing from the layout, and the
                    // exception that follows is caught and printed.
                    findViewById(R.id.txtLoading).setVisibility(View.GONE);
                    findViewById(R.id.loadFailed).setVisibility(View.GONE);
                }
                catch (Exception e){
                    e.printStackTrace();
                }

            }

            @Override
            public void onAdLoaded(Ad ad) {

                // An invalidated ad is skipped and the loading text stays visible.
                if(ad.isAdInvalidated()) return;

                try {
                    findViewById(R.id.txtLoading).setVisibility(View.GONE);

                }
                catch (Exception e){
                    e.printStackTrace();
                }

                NativeBannerAdView.Type adType = NativeBannerAdView.Type.HEIGHT_100;

                // Add the Audience Network ad to the native ad view
                View adView = NativeBannerAdView.render(SavedImageShowActivity.this, adBanner, adType);

                LinearLayout nativeAdContainer =  findViewById(R.id.native_ad_container);
                // Each successful load appends one view; this screen requests at most one ad per
                // onCreate.
                nativeAdContainer.addView(adView);
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
            }
        });

        // Request an ad
        adBanner.loadAd();
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_savedimageshow);

        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        Bundle b = getIntent().getExtras();
        String fileName = null;
        if(b != null){
            fileName = (String) b.get("fileName");
            // Unboxing the Integer throws a NullPointerException when extras exist but
            // "filePosition" is missing; without extras the position stays 0.
            selectedPosition = (int) b.get("filePosition");

        }


        deleteButton = findViewById(R.id.action_delete);
        shareButton = findViewById (R.id.action_share);
        repostButton = findViewById(R.id.action_repost);

        // Registering this activity as the listener routes all three buttons to onClick.
        deleteButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        repostButton.setOnClickListener(this);


        slider = findViewById(R.id.slider);
        emptyText = findViewById(R.id.emptyText);


        AppConfig.count = 0;
        AppConfig.init(true,this);

        // File normalizes away the trailing separator, so imagesDir is the same folder as
        // savedImagesRootDir.
        imagesDir = new File(savedImagesRootDir  + File.separator);


        imageItems = new ArrayList<>();


        String currentFileName;
        if(imagesDir.isDirectory()){
            // listFiles guarantees no ordering, so slides follow the order the file system
            // returns.
            filesList = imagesDir.listFiles();
            Log.e("file length",""+filesList.length);
            for(int i = 0; i < filesList.length; i++){
                String filePath = filesList[i].getAbsolutePath();
                currentFileName = filesList[i].getName();
                // Matching is case-sensitive: "b.png" is kept, "b.PNG" is not.
                if(currentFileName.endsWith(".jpg") || currentFileName.endsWith(".png") || currentFileName.endsWith(".gif")){
                    ImageItem imageModel = new ImageItem();
                    imageModel.setName(currentFileName);
                    imageModel.setPath(filePath);
                    imageItems.add(imageModel);
                }
            }
        }

        Log.e("filModelArrayLis Size 1",""+imageItems.size());
        if(imageItems.size() != 0){

            for(int i = 0; i < imageItems.size(); i++){
                Log.e("filModelArrayList Size",""+imageItems.size());
                DefaultSliderView sliderView = new DefaultSliderView(this);

                // one slide per image
                ImageItem img = imageItems.get(i);
                sliderView.description(img.getName());

                sliderView.image(new File(img.getPath()));
                sliderView.setScaleType(BaseSliderView.ScaleType.CenterCrop);

                //add your extra information
                sliderView.setOnSliderClickListener(this);
                sliderView.bundle(new Bundle());
                // The extra holds the bare file name; onSliderClick does not read it.
                sliderView.getBundle().putString("extra", img.getName());
                slider.addSlider(sliderView);
            }

            slider.setPresetTransformer(SliderLayout.Transformer.Accordion);
            // Pages change automatically every 4000 ms, using the Accordion transition.
            slider.setDuration(4000);
            slider.addOnPageChangeListener(this);
            // Applied after all slides exist, so an index inside the list lands on a real slide.
            slider.setCurrentPosition(selectedPosition);



        }else{
            // An empty folder hides the slider, shows the empty text and is the only case that
            // loads the banner ad.
            slider.setVisibility(View.GONE);
            emptyText.setVisibility(View.VISIBLE);

            loadBannerAd();
        }




    }




    @Override
    public void onStop() {
        // Stops automatic paging while the activity is hidden.
        slider.stopAutoCycle();
        super.onStop();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // adBanner is set only when the folder was empty, so it can be null here.
        if (adBanner != null) {
            adBanner.destroy();
        }
    }


    /**
     * This and the three empty methods below only satisfy the slider-click and page-change
     * listener interfaces.
     */
    @Override
    public void onSliderClick(BaseSliderView slider) {


    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {


    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }


}
