/*
 * Shows the image statuses found in WhatsApp's hidden status folder in a full-screen slider,
 * starting at the position passed in the launching intent, and offers actions on the slide
 * currently showing. onCreate scans the folder once, keeps .jpg, .png and .gif files in imageItems
 * in listing order and builds one slide per entry. Each of the five buttons uses
 * slider.getCurrentPosition() as an index into imageItems, so the two must stay in the same order.
 * Download puts the current file name into the static selectedNames list, and copyFiles copies
 * just that name from the status folder into the saved images folder. A native banner ad is loaded
 * only when no image is found.
 */
package com.zenroro.statusdownloader;

import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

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
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class RecentImageShowActivity extends BaseActivity  implements BaseSliderView.OnSliderClickListener, ViewPagerEx.OnPageChangeListener {


    public LinearLayout downloadButton;
    public LinearLayout shareButton;
    public LinearLayout wallpaperButton;
    public LinearLayout profileButton;
    public LinearLayout wpStoryButton;

    /**
     * Both folders are built by appending a fixed relative path to the external storage root; this
     * one is scanned in onCreate and is also the source directory that copyFiles reads from.
     */
    public File whatsappStatusDir = new File(Environment.getExternalStorageDirectory() + "/Whatsapp/Media/.Statuses/");
    /**
     * Destination of the download button; copyFiles creates it with mkdirs when it does not exist
     * yet, and a file already there with the same name is overwritten.
     */
    public File savedImagesDir  = new File(Environment.getExternalStorageDirectory() + "/statussaver/Images/");

    /**
     * Filled once in onCreate in directory listing order; entry i backs slide i, which is why
     * every button indexes it with slider.getCurrentPosition().
     */
    public ArrayList<ImageItem> imageItems;
    /**
     * Start slide taken from the intent extra "filePosition"; stays 0 when the intent carries no
     * extras at all.
     */
    public int selectedPosition;
    public SliderLayout slider;
    public File statusDir;
    public File[] filesList;
    public TextView emptyText;

    /**
     * After the scan this holds the path of the last listed file; the button handlers take their
     * paths from imageItems instead.
     */
    public String currentFilePath;


    //banner ad
    public NativeBannerAd adBanner;
    /**
     * Requests one native banner using the placement id from string resources; when it loads and
     * is still valid it is rendered in the HEIGHT_100 layout into native_ad_container, and on
     * error only the loading and failure views are hidden. Here it is called only from the
     * empty-folder branch of onCreate.
     */
    public final void loadBannerAd() {
        adBanner = new NativeBannerAd(this, getResources().getString(R.string.fb_native_banner));

        adBanner.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError adError) {

                    // findViewById returns null when the layout has no view with that id, so the
                    // resulting NullPointerException is caught and printed instead of escaping the
                    // ad callback.
                    try {
                        findViewById(R.id.txtLoading).setVisibility(View.GONE);
                        findViewById(R.id.loadFailed).setVisibility(View.GONE);
                    }
                    catch (Exception e){
                        e.printStackTrace();
                    }

            }

            @Override
            public void onAdLoaded(Ad ad) {

                // An ad the SDK reports as invalidated is not rendered, and the loading text stays
                // visible.
                if(ad.isAdInvalidated()) return;

                        try {
                            findViewById(R.id.txtLoading).setVisibility(View.GONE);

                        }
                        catch (Exception e){
                            e.printStackTrace();
                        }

                NativeBannerAdView.Type adType = NativeBannerAdView.Type.HEIGHT_100;

                // Add the Audience Network ad to the native ad view
                View adView = NativeBannerAdView.render(RecentImageShowActivity.this, adBanner, adType);

                LinearLayout nativeAdContainer =  findViewById(R.id.native_ad_container);
                // Each successful load appends one more view to the container; loadBannerAd runs
                // at most once per onCreate here.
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
        setContentView(R.layout.activity_recentimageshow);

        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        Bundle b = getIntent().getExtras();
        String fileName = null;
        if(b != null)
        {
            fileName = (String) b.get("fileName");
            // The cast unboxes an Integer, so extras that lack "filePosition" throw a
            // NullPointerException here even when "fileName" is present.
            selectedPosition = (int) b.get("filePosition");
        }

        AppConfig.count = 0;
        AppConfig.init(true,this);


        downloadButton = findViewById(R.id.action_downloads);
        shareButton = findViewById (R.id.action_share);
        wallpaperButton = findViewById (R.id.action_setWallpaper);
        profileButton = findViewById (R.id.action_setProfile);
        wpStoryButton = findViewById (R.id.action_wpStory);

        slider = findViewById(R.id.slider);
        emptyText = findViewById(R.id.emptyText);
        // File drops a trailing separator when it normalizes the path, so statusDir names the same
        // folder as whatsappStatusDir.
        statusDir = new File(whatsappStatusDir  + File.separator);

        imageItems = new ArrayList<ImageItem>();


        String currentFileName;
        if(statusDir.isDirectory()){
            // listFiles guarantees no ordering, so slide order follows whatever order the file
            // system returns.
            filesList = statusDir.listFiles();
            Log.e("file length",""+filesList.length);
            for(int i = 0; i < filesList.length; i++){
                currentFilePath = filesList[i].getAbsolutePath();
                currentFileName = filesList[i].getName();
                // Suffix checks are case-sensitive: "a.jpg" is kept, while "a.JPG" and videos such
                // as "a.mp4" are skipped.
                if(currentFileName.endsWith(".jpg") || currentFileName.endsWith(".png") || currentFileName.endsWith(".gif")){
                    ImageItem imageModel = new ImageItem();
                    imageModel.setName(currentFileName);
                    imageModel.setPath(currentFilePath);
                    imageItems.add(imageModel);
                }
            }
        }


        downloadButton.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {

                // selectedNames is static and shared, so it is cleared first; otherwise names left
                // from an earlier download would be copied again.
                selectedNames.clear();
                // Takes the text after the last slash of the current path, e.g.
                // ".../.Statuses/abc.jpg" gives "abc.jpg"; copyFiles looks this name up inside
                // whatsappStatusDir.
                selectedNames.add(imageItems.get(slider.getCurrentPosition()).getPath().substring(imageItems.get(slider.getCurrentPosition()).getPath().lastIndexOf("/")+1));
                try {
                    // With a directory as source, copyFiles copies only the names in
                    // selectedNames, here the single current file, to savedImagesDir/abc.jpg.
                    copyFiles(whatsappStatusDir,savedImagesDir);
                    Toast.makeText(getApplicationContext(), "Successfully downloaded", Toast.LENGTH_SHORT).show();
                } catch(IOException e) {
                    // Any IOException, such as the source file having disappeared since the scan,
                    // ends up here and the success toast is skipped.
                    Toast.makeText(getApplicationContext(), "Something went wrong", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }

            }
        });


        shareButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("image/*");
                // The authority must equal the FileProvider declared as packageName + ".provider";
                // getUriForFile throws IllegalArgumentException if the file lies outside that
                // provider's configured paths.
                shareIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(RecentImageShowActivity.this, RecentImageShowActivity.this.getPackageName() + ".provider",new File(imageItems.get(slider.getCurrentPosition()).getPath())));
                shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(Intent.createChooser(shareIntent, "Share Image using"));
            }
        });


        wallpaperButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                WallpaperManager wallpaperManager = WallpaperManager.getInstance(getApplicationContext());
                try {

                    // Set image
                    wallpaperManager.setBitmap(BitmapFactory.decodeFile(imageItems.get(slider.getCurrentPosition()).getPath()));
                    Toast.makeText(RecentImageShowActivity.this,"Wallpaper Set Successfully",Toast.LENGTH_SHORT).show();
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }

        });


        profileButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // ACTION_ATTACH_DATA asks the user to pick an app that will use the image, for
                // example as a contact photo; the "mimeType" extra is always image/jpeg, whatever
                // the file's suffix.
                Intent shareIntent = new Intent(Intent.ACTION_ATTACH_DATA);
                shareIntent.addCategory(Intent.CATEGORY_DEFAULT);
                shareIntent.setType("image/*");
                shareIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(RecentImageShowActivity.this, RecentImageShowActivity.this.getPackageName() + ".provider",new File(imageItems.get(slider.getCurrentPosition()).getPath())));
                shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                shareIntent.putExtra("mimeType", "image/jpeg");
                startActivity(Intent.createChooser(shareIntent, "Set as:"));

            }
        });


        wpStoryButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                shareIntent.setType("image/*");
                // Restricting the package skips the chooser; startActivity throws
                // ActivityNotFoundException when no app with that package is installed.
                shareIntent.setPackage("com.whatsapp");
                shareIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(RecentImageShowActivity.this, RecentImageShowActivity.this.getPackageName() + ".provider",new File(imageItems.get(slider.getCurrentPosition()).getPath())));

                shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(shareIntent);

            }
        });


        Log.e("filModelArrayLis Size 1",""+imageItems.size());
        // With images, one slide is built per entry; with none, the slider is hidden, the empty
        // text is shown and only then is the banner ad loaded.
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
                // Each slide carries a bundle with "path:" plus the file name; onSliderClick here
                // does not read it.
                sliderView.bundle(new Bundle());
                sliderView.getBundle().putString("extra", "path:"+img.getName());
                slider.addSlider(sliderView);
            }

            slider.setPresetTransformer(SliderLayout.Transformer.DepthPage);
            slider.addOnPageChangeListener(this);
            // Set only after every slide is added, so an index inside the list already has its
            // slide.
            slider.setCurrentPosition(selectedPosition);



        }else{
            slider.setVisibility(View.GONE);
            emptyText.setVisibility(View.VISIBLE);

            loadBannerAd();
        }




    }
    /**
     * Static, so all instances of this activity share one list; copyFiles iterates over it
     * whenever it is given a directory.
     */
    public static ArrayList<String> selectedNames = new ArrayList<>();
    /**
     * Directory source: creates the target folder if needed, then recurses once per name in
     * selectedNames, pairing source/name with target/name. File source: streams the bytes across;
     * try-with-resources closes both streams even when a read or write throws. A name missing from
     * the source makes FileInputStream throw FileNotFoundException, which stops any names after
     * it.
     */
    public void copyFiles(File sourceLocation, File targetLocation) throws IOException {


        if (sourceLocation.isDirectory()) {
            if (!targetLocation.exists()) {
                // If mkdirs fails, the failure surfaces later when the FileOutputStream for a
                // target file cannot be opened.
                targetLocation.mkdirs();
            }
            for (int i = 0; i < selectedNames.size(); i++) {
                File f1 = new File(sourceLocation, selectedNames.get(i));
                File f2 = new File(targetLocation, selectedNames.get(i));
                copyFiles(f1, f2);
            }
        } else {
            try (InputStream in = new FileInputStream(sourceLocation);
                 OutputStream out = new FileOutputStream(targetLocation)) {

                // Copy the bits from instream to outstream
                byte[] buf = new byte[1024];
                int len;
                // read returns -1 at end of stream; a 2500-byte file is written as 1024, 1024 and
                // then 452 bytes.
                while ((len = in.read(buf)) > 0) {
                    out.write(buf, 0, len);
                }
            }

        }

    }


    @Override
    public void onStop() {
        // Stops the slider's automatic paging while the activity is not visible.
        slider.stopAutoCycle();
        super.onStop();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // adBanner is assigned only when loadBannerAd ran, that is when no image was found, so it
        // can be null here.
        if (adBanner != null) {
            adBanner.destroy();
        }
    }
    /**
     * This and the three empty methods below satisfy the slider-click and page-change listener
     * interfaces; taps and page changes trigger nothing extra.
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
