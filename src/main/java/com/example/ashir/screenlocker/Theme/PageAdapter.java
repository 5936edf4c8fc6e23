package com.example.ashir.screenlocker.Theme;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.example.ashir.screenlocker.R;
import com.example.ashir.screenlocker.Theme.ThemeTwo.ThemeTwo;

/**
 * Pager for the theme previews, one ThemeTwo page per position.
 */
public class PageAdapter extends FragmentStatePagerAdapter {
    int mNumOfTabs;

    /**
     * NumOfTabs must not exceed 10, since getItem builds pages only for positions 0 to 9.
     */
    public PageAdapter(FragmentManager fm, int NumOfTabs) {
        super(fm);
        this.mNumOfTabs = NumOfTabs;
    }

    @Override
    public Fragment getItem(int position) {

        // Position 0 uses a separate preview layout. Positions 1 to 9 match the layouts
        // ThemeLockScreenTwo inflates for the same numbers.
        switch (position) {
            case 0:
                ThemeTwo tab1 = new ThemeTwo(R.layout.simple_of_theme1);
                return tab1;
            case 1:
                ThemeTwo tab2 = new ThemeTwo(R.layout.theme_two);
                return tab2;
            case 2:
                ThemeTwo tab3 = new ThemeTwo(R.layout.theme_three);
                return tab3;
            case 3:
                ThemeTwo tab4 = new ThemeTwo(R.layout.theme_four);
                return tab4;
            case 4:
                ThemeTwo tab5 = new ThemeTwo(R.layout.theme_five);
                return tab5;
            case 5:


                ThemeTwo tab6 = new ThemeTwo(R.layout.theme_six);
                return tab6;


            case 6:


                ThemeTwo tab7 = new ThemeTwo(R.layout.theme_seven);
                return tab7;


            case 7:


                ThemeTwo tab8 = new ThemeTwo(R.layout.theme_eight);
                return tab8;

            case 8:


                ThemeTwo tab9 = new ThemeTwo(R.layout.theme_nine);
                return tab9;
            case 9:


                ThemeTwo tab10 = new ThemeTwo(R.layout.theme_ten);
                return tab10;
            default:
                // Returning null here fails when the pager adds the page, so out-of-range
                // positions must never be requested.
                return null;
        }
    }

    @Override
    public int getCount() {
        return mNumOfTabs;
    }
}
