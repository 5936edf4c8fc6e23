/*
 * Builds two tabs and a ViewPager fed by PageAdapter, then links the two both ways so swiping
 * selects the tab and tapping a tab moves the pager.
 */
package com.example.ashir.screenlocker.WallPaper;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import com.example.ashir.screenlocker.R;

/**
 * Wallpaper gallery: the built-in wallpapers and the ones received by push, one tab each.
 */
public class WallPaperMainActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wall_paper_main_activity);

        TabLayout tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        tabLayout.addTab(tabLayout.newTab().setText("Wallpapers"));
        tabLayout.addTab(tabLayout.newTab().setText("Online"));
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

        ViewPager viewPager = (ViewPager) findViewById(R.id.pager);
        // PageAdapter is given the tab count, so both tabs must be added before this line for the
        // pager to get both pages.
        viewPager.setAdapter(new PageAdapter(getSupportFragmentManager(), tabLayout.getTabCount()));
        // Each listener covers one direction; without both, the selected tab and the shown page
        // could drift apart.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager));
    }
}
