/*
 * Full-image wallpaper screen opened from a notification. Instead of taking a path from the
 * intent, it reads the newest provider row (highest _id) and shows that row's online image or
 * local file, according to the checkLocalPath extra. As in Full_Image_Activity, the button label
 * decides between downloading and setting the wallpaper. Every click first requires write storage
 * permission. If that permission is missing, a custom dialog leads to the runtime request. A grant
 * resumes DownloadAndSet directly, and a denial sends the user to app settings, with
 * onActivityResult resuming on return. Setting the wallpaper and pressing back both open
 * WallPaperMainActivity.
 */
package com.example.ashir.screenlocker.WallPaper;

import android.Manifest;
import android.app.ActionBar;
import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.app.WallpaperManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.ashir.screenlocker.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.IOException;

public class SetWallpaperFromNotification extends Activity {
    ImageView imageView;
    Button setwallpaper_btn;
    /**
     * Used only within onCreate and closed there; the fields below keep the values read from it.
     */
    Cursor cursor;
    /**
     * Set only in the remote branch; the local branch leaves OnlinePath and Id null and labels the
     * button so that DownloadImages is not reached.
     */
    String OnlinePath;
    String Id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.full_image);


        imageView = (ImageView) findViewById(R.id.full_image_view);
        setwallpaper_btn = (Button) findViewById(R.id.btn_wallpaper);

        AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);


        // Sorting by _id descending makes moveToFirst land on the newest row, which is the one
        // this screen shows.
        cursor = getContentResolver().query(Provider.DAILY_WALLPAPER_CONTENT_URI, null,
                null, null,
                "_id DESC");

        Intent i = getIntent();
        // Here only "no" selects the remote branch and any other value the local one, the reverse
        // of the test in Full_Image_Activity.
        if (i.getExtras().getString("checkLocalPath").equals("no")) {
            if (cursor.moveToFirst()) {
                OnlinePath = cursor.getString(cursor.getColumnIndex("onlinePath"));
                Id = cursor.getString(cursor.getColumnIndex("_id"));
                setwallpaper_btn.setText("Download");
                Picasso.with(getApplication())
                        .load(OnlinePath)
                        .into(imageView);

            }
        } else {
            if (cursor.moveToFirst()) {
                setwallpaper_btn.setText("Set as a Wallpaper");
                String i_LocalPath = cursor.getString(cursor.getColumnIndex("localPath"));
                Bitmap bmp = BitmapFactory.decodeFile(i_LocalPath);
                imageView.setImageBitmap(bmp);
            }
        }
        cursor.close();


        setwallpaper_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Both actions are gated, so even setting a local wallpaper needs the permission
                // first.
                if (isReadStorageAllowed()){
                    DownloadAndSet();
                } else {
                    AskStoragePermissionForUser(false,"Allow Storage for Wallpaper ?");
                }



            }
        });


    }

    /**
     * Entry point reused after a permission grant or a return from settings; the current label
     * decides the action.
     */
    public void DownloadAndSet() {

        if (setwallpaper_btn.getText().toString().equals("Download")) {

            DownloadImages(OnlinePath);


        } else {

            // Uses the ImageView as rendered at its size, not the file on disk.
            imageView.buildDrawingCache();
            Bitmap bitmap = imageView.getDrawingCache();
            WallpaperManager wallpaperManager = WallpaperManager.getInstance(getApplicationContext());

            try {
                wallpaperManager.setBitmap(bitmap);
                Toast.makeText(getApplicationContext(), "Wallpaper is set on screen", Toast.LENGTH_SHORT).show();
                // On success the main wallpaper screen is opened and this one closed; on failure
                // the user stays here.
                Intent i = new Intent(getApplicationContext(), WallPaperMainActivity.class);
                startActivity(i);
                finish();
            } catch (IOException e) {
                e.printStackTrace();
                Toast.makeText(getApplicationContext(), "Wallpaper could not be set", Toast.LENGTH_SHORT).show();
            }
        }

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    /**
     * super finishes this activity, and the main screen is then started so that back leads there
     * rather than to whatever lay underneath.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent i = new Intent(getApplicationContext(), WallPaperMainActivity.class);
        startActivity(i);
    }

    /**
     * Same steps as Full_Image_Activity.DownloadImages: queue the download to a seconds-stamped
     * name, record the expected path on row Id (the newest row read in onCreate), then relabel the
     * button.
     */
    public void DownloadImages(String OnlineImagePath) {

        ContentValues InsertWallpaper = new ContentValues();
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

        mgr.enqueue(request);


        // Must match the folder and file name given to setDestinationInExternalPublicDir above.
        String filePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/GameLab" + File.separator + "Wallpaper_" + TimeStamp + ".png";
        InsertWallpaper.put("localPath", filePath);
        getContentResolver().update(Provider.DAILY_WALLPAPER_CONTENT_URI, InsertWallpaper, "_id =?", new String[]{Id});
        setwallpaper_btn.setText("Set as a Wallpaper");

    }

    // Asks the user for the storage permission.

    public void AskStoragePermissionForUser(boolean SmsOrCall, String Description) {

        // Description becomes the dialog text. Allow starts the system request before dismissing,
        // and Not Allow only dismisses, leaving the click without effect.
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.flash_light_access_dailog);
        dialog.getWindow().setLayout(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT);
        // Touches outside the dialog don't close it, so the user has to pick one of the two
        // buttons.
        dialog.setCanceledOnTouchOutside(false);
        ImageView view = (ImageView) dialog.findViewById(R.id.Title_Icon);
        TextView Title = (TextView) dialog.findViewById(R.id.text_id);
        Title.setText(Description);
        Button Allow = (Button) dialog.findViewById(R.id.Setting);
        Button NotAllow = (Button) dialog.findViewById(R.id.notAllow);
        Allow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestStoragePermission();

                dialog.dismiss();
            }
        });

        NotAllow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();


            }
        });
        dialog.show();
    }

    private boolean isReadStorageAllowed() {

        // Only WRITE_EXTERNAL_STORAGE is checked, and the result is true only when it is granted.
        int result = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        return (result == PackageManager.PERMISSION_GRANTED);
    }
    private void requestStoragePermission() {
        try {

            if (ActivityCompat.shouldShowRequestPermissionRationale(SetWallpaperFromNotification.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            }

            // The request is asynchronous; the answer arrives in onRequestPermissionsResult under
            // code 888, which must match the case there.
            ActivityCompat.requestPermissions(SetWallpaperFromNotification.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 888);
        } catch (Exception e) {

            Toast.makeText(this, "first", Toast.LENGTH_LONG).show();
        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        try {
            switch (requestCode) {
                // The grant resumes the clicked action at once; an empty result array, as on a
                // cancelled request, falls through to the last branch.
                case 888: {
                    // If request is cancelled, the result arrays are empty.
                    if (grantResults.length > 0
                            && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        DownloadAndSet();
                        Toast.makeText(this, "Permission granted now you can use Flash on CALL", Toast.LENGTH_LONG).show();
                    } else if (grantResults.length > 0
                            && grantResults[0] == PackageManager.PERMISSION_DENIED) {

                        startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + "com.ezitools.pistollockscreen")));
                        // Request code 1 ties this settings screen to case 1 in onActivityResult.
                        startActivityForResult(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + getPackageName())), 1);
                    } else {
                        Toast.makeText(this, "Never show the permission", Toast.LENGTH_LONG).show();
                    }
                    return;

                }
            }
        } catch (Exception e) {
            // Any exception thrown while resuming, including one from DownloadAndSet, is caught
            // here and only shown as a generic message.
            Toast.makeText(this, "Something went wrong, please try again", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onActivityResult(final int requestCode, int resultCode, Intent intent) {
        Log.e("", "OnActivity Result...");
        super.onActivityResult(requestCode, resultCode, intent);
        // Settings returns no result of its own; the step resumes once storage was granted there.
        if (isReadStorageAllowed()) {
            // Only code 1, from the settings screen, resumes the action, and only when the
            // permission check above passes; returning without granting does nothing.
            switch (requestCode) {
                case 1:
                    DownloadAndSet();
                    break;
            }
        }
    }


}
