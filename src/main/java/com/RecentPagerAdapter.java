/*
 * Supplies a single page titled "Images": a fresh ImagesFragment over the statuses folder whose
 * taps open RecentImageShowActivity. getItem ignores the position, since getCount is 1.
 * SavedPagerAdapter inherits the count and title and swaps only the page.
 */
package com;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.zenroro.statusdownloader.RecentImageShowActivity;

/**
 * Pages of the WhatsApp Story screen: one "Images" page listing the statuses folder.
 */
public class RecentPagerAdapter extends FragmentPagerAdapter {

    public RecentPagerAdapter(FragmentManager fm, Context context) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        return ImagesFragment.newInstance("/Whatsapp/Media/.Statuses/", RecentImageShowActivity.class);
    }

    @Override
    public int getCount() {
        return 1;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return "Images";
    }
}
