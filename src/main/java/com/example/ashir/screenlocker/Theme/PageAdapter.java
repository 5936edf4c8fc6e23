/*
 * Supplies the theme-preview pages for a tabbed pager, one fragment per tab position, each a
 * ThemeTwo built around a different layout. The page count comes from the constructor, so any
 * position past the last switch case gets null.
 */
package com.example.ashir.screenlocker.Theme;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.example.ashir.screenlocker.R;
import com.example.ashir.screenlocker.Theme.ThemeTwo.ThemeTwo;

public class PageAdapter extends FragmentStatePagerAdapter {
    /**
     * Number of pages the pager asks for; with ten tabs it matches the ten cases in getItem.
     */
    int mNumOfTabs;

    public PageAdapter(FragmentManager fm, int NumOfTabs) {
        super(fm);
        this.mNumOfTabs = NumOfTabs;
    }

    @Override
    public Fragment getItem(int position) {

        // Position maps to layout in order: 0 uses simple_of_theme1, and 1 to 9 use theme_two to
        // theme_ten.
        switch (position) {
            case 0:
                return new ThemeTwo(R.layout.simple_of_theme1);
            case 1:
                return new ThemeTwo(R.layout.theme_two);
            case 2:
                return new ThemeTwo(R.layout.theme_three);
            case 3:
                return new ThemeTwo(R.layout.theme_four);
            case 4:
                return new ThemeTwo(R.layout.theme_five);
            case 5:


                return new ThemeTwo(R.layout.theme_six);


            case 6:


                return new ThemeTwo(R.layout.theme_seven);


            case 7:


                return new ThemeTwo(R.layout.theme_eight);

            case 8:


                return new ThemeTwo(R.layout.theme_nine);
            case 9:


                return new ThemeTwo(R.layout.theme_ten);
            default:
                return null;
        }
    }

    @Override
    public int getCount() {
        return mNumOfTabs;
    }
}
