/*
 * Shows the saved-files screen as tabs: a ViewPager backed by SavedPagerAdapter, a TabLayout bound
 * to it and a native banner ad requested once per create. Its back and up-arrow handling resets
 * the same two "PrefData" flags as the recent-status screen before finishing.
 */
package com.zenroro.statusdownloader;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.facebook.ads.NativeBannerAdView;
import com.google.android.material.tabs.TabLayout;
import com.SavedPagerAdapter;
import com.BaseActivity;

public class SavedActivity extends BaseActivity {


    @Override
    public void onBackPressed() {

        // Sets "checkBox" and "longClickState" to false in the private "PrefData" preferences; the
        // up arrow routes here too, so both ways out reset them.
        SharedPreferences.Editor editor = getSharedPreferences("PrefData", MODE_PRIVATE).edit();
        editor.putBoolean("checkBox", false);
        editor.putBoolean("longClickState", false);
        editor.apply();

        finish();
    }

    //banner ad
    public NativeBannerAd adBanner;
    public final void loadBannerAd() {

        // Loads one native banner ad; a successful, still-valid load renders a HEIGHT_50 view into
        // native_ad_container, while an error just hides the loading and failure views.
        adBanner = new NativeBannerAd(this, getResources().getString(R.string.fb_native_banner));
        adBanner.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError adError) {

                // A layout without either id makes findViewById return null, and the resulting
                // exception is caught and printed.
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

                // Invalidated ads are dropped before anything is rendered.
                if(ad.isAdInvalidated()) return;

                try {
                    findViewById(R.id.txtLoading).setVisibility(View.GONE);

                }
                catch (Exception e){
                    e.printStackTrace();
                }

                NativeBannerAdView.Type adType = NativeBannerAdView.Type.HEIGHT_50;

                // Add the Audience Network ad to the native ad view
                View adView = NativeBannerAdView.render(SavedActivity.this, adBanner, adType);
                LinearLayout nativeAdContainer =  findViewById(R.id.native_ad_container);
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

        getSupportActionBar().setTitle("Saved Album");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setElevation(0);

        setContentView(R.layout.activity_saved);

        ViewPager viewPager = findViewById(R.id.viewpager);
        viewPager.setAdapter(new SavedPagerAdapter(getSupportFragmentManager(),this));
        // Two off-screen pages per side stay created, so nearby tabs keep their state while
        // swiping.
        viewPager.setOffscreenPageLimit(2);

        TabLayout tabLayout = findViewById(R.id.tablayout);
        // Tabs and their titles come from the adapter and follow the pager as pages change.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setSmoothScrollingEnabled(true);

        loadBannerAd();

    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                // The up arrow takes the same path as the back key, so the preference reset also
                // runs here.
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Frees the banner if loadBannerAd got far enough to create it.
        if (adBanner != null) {
            adBanner.destroy();
        }

    }
}
