/*
 * Shows one daily wallpaper full screen and lets the user either download it or apply it as the
 * system wallpaper. The launching intent chooses the source: a local file is decoded directly, and
 * anything else is treated as a URL and loaded with Picasso. The button's label holds the screen's
 * state. "Download" means the image is still remote, so a click queues a DownloadManager request
 * and stores the expected local path in the provider row named by the Image_id extra. Any other
 * label makes a click apply the displayed image as the wallpaper. A banner ad always loads, and an
 * interstitial is loaded and shown only while a stored counter is below 1.
 */
package com.example.ashir.screenlocker.WallPaper.OnlineWallpaper;

import android.app.Activity;
import android.app.DownloadManager;
import android.app.WallpaperManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.example.ashir.screenlocker.PrefManager;
import com.example.ashir.screenlocker.R;
import com.example.ashir.screenlocker.WallPaper.Provider;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.IOException;

public class Full_Image_Activity extends Activity {
    ImageView imageView;
    Button setwallpaper_btn;
    InterstitialAd mInterstitialAd;
    /**
     * Provider row _id passed in the "Image_id" extra; it is the selection argument when
     * DownloadImages records the local path.
     */
    String ImageId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.full_image);


        imageView = (ImageView) findViewById(R.id.full_image_view);
        setwallpaper_btn = (Button) findViewById(R.id.btn_wallpaper);


        if (Integer.parseInt(new PrefManager(getApplicationContext()).GetCounterInterstitialAdsCounter()) < 1) {
            LoadInterstitialAds();
        }

        AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        Intent i = getIntent();
        // The activity must be started with extras; "id" holds a file path when checkLocalPath is
        // "yes" and an image URL otherwise, as OnlineImageAdapter sets them.
        final String ImagePath = i.getExtras().getString("id");
        String CheckLocationPath = i.getExtras().getString("checkLocalPath");
         ImageId=i.getExtras().getString("Image_id");

        // Only the exact value "yes" selects the local branch; "no" or any other non-null value
        // loads remotely.
        if (CheckLocationPath.equals("yes")) {

            setwallpaper_btn.setText("Set as a Wallpaper");
            // BitmapFactory returns null for a missing or undecodable file, which leaves the view
            // empty.
            Bitmap bmp = BitmapFactory.decodeFile(ImagePath);
            imageView.setImageBitmap(bmp);
        } else {

            // This label is the state that onClick tests, so changing either string means changing
            // both places.
            setwallpaper_btn.setText("Download");

            Picasso.with(getApplication())
                    .load(ImagePath)
                    .into(imageView);

        }
        Log.d("imageid", "" + ImagePath);


        setwallpaper_btn.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {

                // Once DownloadImages has run, the label changes, so the next click on the same
                // screen sets the wallpaper instead of downloading again.
                if (setwallpaper_btn.getText().toString().equals("Download")) {
                    DownloadImages(ImagePath);

                } else {
                    // The drawing cache is the ImageView as rendered at its on-screen size, so the
                    // wallpaper comes from what is displayed (the Picasso image after a download),
                    // not from the saved file.
                    imageView.buildDrawingCache();
                    Bitmap bitmap = imageView.getDrawingCache();
                    WallpaperManager wallpaperManager = WallpaperManager.getInstance(getApplicationContext());

                    try {
                        wallpaperManager.setBitmap(bitmap);
                        Toast.makeText(getApplicationContext(), "Wallpaper is set on screen", Toast.LENGTH_SHORT).show();
                        if (Integer.parseInt(new PrefManager(getApplicationContext()).GetCounterInterstitialAdsCounter()) < 1) {

                            showInterstitial();
                            new PrefManager(getApplicationContext()).setCounterInterstitialAdsCounter("" + Integer.parseInt(new PrefManager(getApplicationContext()).GetCounterInterstitialAdsCounter() + "1"));

                        }
                        // The activity closes only on success; after an IOException it stays open
                        // so the user can retry.
                        finish();
                    } catch (IOException e) {
                        e.printStackTrace();
                        Toast.makeText(getApplicationContext(), "Wallpaper could not be set", Toast.LENGTH_SHORT).show();
                    }
                }

            }
        });


    }

    public void DownloadImages(String OnlineImagePath) {

        ContentValues InsertWallpaper = new ContentValues();
        // Seconds, not milliseconds, form the file name: 12345678 ms gives "12345", so two
        // downloads in the same second share one name.
        Long tsLong = System.currentTimeMillis() / 1000;
        String TimeStamp = tsLong.toString();
        File direct =new File(Environment.getExternalStorageDirectory()+"/GameLab");
        if(!direct.exists())
        {
            direct.mkdirs();
        }
        DownloadManager mgr = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);

        Uri downloadUri = Uri.parse(OnlineImagePath);
        DownloadManager.Request request = new DownloadManager.Request(
                downloadUri);

        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI
                | DownloadManager.Request.NETWORK_MOBILE)
                .setAllowedOverRoaming(false).setTitle("Demo")
                .setDescription("Something useful. No, really.")
                .setDestinationInExternalPublicDir("/GameLab", "Wallpaper_" + TimeStamp + ".png");

        // enqueue returns at once and the download runs in the background, so the file may not
        // exist yet when its path is stored below.
        mgr.enqueue(request);


        // The path must match the folder and name given to setDestinationInExternalPublicDir
        // above, or the provider row points at a file that is never written.
        String filePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/GameLab" + File.separator + "Wallpaper_" + TimeStamp + ".png";
        InsertWallpaper.put("localPath", filePath);
        // Stores the path in the row whose _id equals ImageId; OnlineImageAdapter only uses it
        // once the file actually exists.
        getContentResolver().update(Provider.DAILY_WALLPAPER_CONTENT_URI, InsertWallpaper,"_id =?",new String[]{ImageId});
        setwallpaper_btn.setText("Set as a Wallpaper");

    }


    /**
     * The listener only logs load success or failure; nothing retries a failed load.
     */
    public void LoadInterstitialAds() {

        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.add_mob_id_intertitial));
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
        mInterstitialAd.setAdListener(new AdListener() {

            @Override
            public void onAdLoaded() {

                Log.d("adsfail","no");
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                Log.d("adsfail","yes");
            }
        });

    }
    /**
     * If the ad has not finished loading, nothing is shown and the caller still continues to
     * finish.
     */
    private void showInterstitial() {
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }

}
