/*
 * Shows ten theme previews in swipeable tabs, lets the user save the current tab as the
 * lock-screen theme, and shows banner and interstitial ads. onCreate builds the tabs and the pager
 * from PageAdapter and links them both ways, so swiping moves the tab and choosing a tab moves the
 * pager and records its index in position. Setastheme, bound from a layout, stores that index
 * through PrefManager and, while the stored interstitial counter is below 1, shows the
 * interstitial loaded at start, bumps the counter and closes the screen.
 */
package com.example.ashir.screenlocker.Theme;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.example.ashir.screenlocker.PrefManager;
import com.example.ashir.screenlocker.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class ThemeMainActivity extends AppCompatActivity
{
    /**
     * Index of the tab last selected; it starts at 0, so saving without touching a tab chooses the
     * first theme. Swipes count too, since the page listener selects the tab, which fires
     * onTabSelected.
     */
    int position=0;
    /**
     * Created only by LoadInterstitialAds; showInterstitial relies on it having been set.
     */
    InterstitialAd mInterstitialAd;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.theme_main_activity);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // The counter is reset on each creation, so the check below passes and an interstitial
        // loads whenever the stored value reads back as "0".
        new PrefManager(getApplicationContext()).setCounterInterstitialAdsCounter("0");

        if(Integer.parseInt(new PrefManager(getApplicationContext()).GetCounterInterstitialAdsCounter())<1) {

            LoadInterstitialAds();

        }


        toolbar.setVisibility(View.GONE);
        final TabLayout tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        tabLayout.addTab(tabLayout.newTab().setText("Theme 1"));
        tabLayout.addTab(tabLayout.newTab().setText("Theme 2"));
        tabLayout.addTab(tabLayout.newTab().setText("Theme 3"));
        tabLayout.addTab(tabLayout.newTab().setText("Theme 4"));
        tabLayout.addTab(tabLayout.newTab().setText("Theme 5"));
        tabLayout.addTab(tabLayout.newTab().setText("Theme 6"));
        tabLayout.addTab(tabLayout.newTab().setText("Theme 7"));
        tabLayout.addTab(tabLayout.newTab().setText("Theme 8"));
        tabLayout.addTab(tabLayout.newTab().setText("Theme 9"));
        tabLayout.addTab(tabLayout.newTab().setText("Theme 10"));
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);

        final ViewPager viewPager = (ViewPager) findViewById(R.id.pager);
        // Page count is taken from the tab count, ten here, so every tab has a matching case in
        // PageAdapter.
        final PageAdapter adapter = new PageAdapter(getSupportFragmentManager(), tabLayout.getTabCount());
        viewPager.setAdapter(adapter);
        // Keeps up to seven pages on each side of the current one alive; from tab 0 that is pages
        // 0 to 7.
        viewPager.setOffscreenPageLimit(7);
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
                position=tab.getPosition();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);




    }

    public void Setastheme(View v){

        new PrefManager(getApplicationContext()).setSelectScreenLocker(""+position);
        Toast.makeText(this, "You have Selected this theme", Toast.LENGTH_SHORT).show();

        if(Integer.parseInt(new PrefManager(getApplicationContext()).GetCounterInterstitialAdsCounter())<1) {

            showInterstitial();

            // Adds by string concatenation before parsing: a stored "0" becomes "01", which parses
            // to 1, so later calls skip this branch.
            new PrefManager(getApplicationContext()).setCounterInterstitialAdsCounter(""+(Integer.parseInt(new PrefManager(getApplicationContext())
                    .GetCounterInterstitialAdsCounter()+"1")));

            // The screen closes only in this branch; once the counter is 1 or more, the theme is
            // saved and the screen stays open.
            finish();
        }




    }
    public void LoadInterstitialAds(){

        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.add_mob_id_intertitial));
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
        // The listener only logs whether the load succeeded or failed.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                Log.d("adsfail","no");
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                Log.d("adsfail","yes");
            }
        });


    }
    //Dispaly Interstitial Ads

    private void showInterstitial() {
        // Show the ad if it"s ready

        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }
}
