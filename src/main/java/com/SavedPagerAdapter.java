package com;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.zenroro.statusdownloader.SavedImageShowActivity;

/**
 * Pages of the Saved Album screen: one "Images" page listing the saved folder.
 */
public class SavedPagerAdapter extends RecentPagerAdapter {

    public SavedPagerAdapter(FragmentManager fm, Context context) {
        super(fm, context);
    }

    @Override
    public Fragment getItem(int position) {
        return ImagesFragment.newInstance("/statussaver/Images/", SavedImageShowActivity.class);
    }
}
