/*
 * Feeds the wallpaper ViewPager: position 0 gets a new StaticWallpaper fragment and position 1 a
 * new OnlineWallpaper fragment.
 */
package com.example.ashir.screenlocker.WallPaper;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.example.ashir.screenlocker.WallPaper.OnlineWallpaper.OnlineWallpaper;
import com.example.ashir.screenlocker.WallPaper.StaticWallpapers.StaticWallpaper;

public class PageAdapter extends FragmentStatePagerAdapter {
    /**
     * Returned as the page count; positions other than 0 and 1 get null from getItem, so the count
     * passed in is expected to be at most 2.
     */
    int mNumOfTabs;

    public PageAdapter(FragmentManager fm, int NumOfTabs) {
        super(fm);

        this.mNumOfTabs = NumOfTabs;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return new StaticWallpaper();
            case 1:
                return new OnlineWallpaper();

            default:
                return null;
        }

    }

    @Override
    public int getCount() {
        return mNumOfTabs;
    }

}
