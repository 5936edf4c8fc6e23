/*
 * An activity screen holding three on/off switches (screen locker, sound, vibration) and four
 * promo tiles under a banner ad. Each switch state is stored through PrefManager as the string "0"
 * for off and any other value for on, and its icon is drawn from that value. The tiles use
 * built-in store ids and icon addresses when the stored first app name is "0"; otherwise their
 * labels, icons and store ids are read from PrefManager. Turning the locker on from API 23 needs
 * the overlay permission, which goes through the settings screen under code 1234. The wallpaper
 * screen needs storage permission, which goes through a dialog, a runtime request under code 888
 * and, after a denial, the app settings screen under code 1.
 */
package com.example.ashir.screenlocker;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.ashir.screenlocker.Theme.ThemeMainActivity;
import com.example.ashir.screenlocker.WallPaper.WallPaperMainActivity;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

public class Setting extends AppCompatActivity {
     /**
      * Switch icons whose drawable mirrors the stored flag: disable for "0", enable for anything
      * else. onCreate sets them once, and the toggle methods swap them on each tap.
      */
     ImageButton ScreenLocker,Sound,Vibration;
     /**
      * The four promo tiles; onCreate fills their images and click targets from one of two sources
      * chosen by the stored first app name.
      */
     ImageView ads1,ads2,ads3,ads4;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        ScreenLocker=(ImageButton)findViewById(R.id.screenLocker);
        Sound=(ImageButton)findViewById(R.id.sound);
        Vibration=(ImageButton)findViewById(R.id.vibration);
        TextView adsTextone=(TextView)findViewById(R.id.textView1);
        TextView adsTexttwo=(TextView)findViewById(R.id.textView2);
        TextView adsTextthree=(TextView)findViewById(R.id.textView3);
        TextView adsTextfour=(TextView)findViewById(R.id.textView4);
        ads1=(ImageView)findViewById(R.id.ad1);
        ads2=(ImageView)findViewById(R.id.ad2);
        ads3=(ImageView)findViewById(R.id.ad3);
        ads4=(ImageView)findViewById(R.id.ad4);
        // One Animation instance is set on all four tiles, so they share a single timing and zoom
        // in together.
        Animation zoomInAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoom_in_animation);

        ads2.setAnimation(zoomInAnimation);
        ads1.setAnimation(zoomInAnimation);
        ads3.setAnimation(zoomInAnimation);
        ads4.setAnimation(zoomInAnimation);

        // The banner is loaded with a default AdRequest, and nothing else on this screen waits for
        // it.
        AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        // The literal "0" selects built-in store ids and icon addresses, and the four text labels
        // keep their layout text. Any other value is taken as a real name, and all four labels,
        // icons and store ids are then read from PrefManager.
        if (new PrefManager(getApplicationContext()).GetFirstAppName().equals("0")){
            ads1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each tile passes a bare package id, and GoPlayStore builds the store details
                    // address from it.
                    GoPlayStore("com.sampleapps.fingerliedetectorprankapp");
                }
            });
            ads2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GoPlayStore("com.sampleapps.bloodpressure.bp.check.simulator");
                }
            });
            ads3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GoPlayStore("com.sampleapps.fingerweightmachine");
                }
            });
            ads4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GoPlayStore("com.sampleapps.doorlock.lockscreen.mobile.security");
                }
            });
            // Picasso loads the icon asynchronously into the tile. Only this first tile logs a
            // failed load; the second has an empty callback, and the last two pass no callback.
            Picasso.with(this).load("https://lh3.googleusercontent.com/iHUr7gto5DzH5Ti1_kPNleFjA-4SwMhfKzldBJKWdJHUc6DlvKlaeSF2xbfnx3QTbIu2=w300-rw").into(ads1, new Callback() {
                @Override
                public void onSuccess() {

                }

                @Override
                public void onError() {
                    Log.d("ErrorImageloading", "yes");
                }
            });
            Picasso.with(this).load("https://lh3.googleusercontent.com/DvLFZ8HDeNuqn3ZtpsrEkqW2mxoI_mB5bbGc8OGcOGCjr3lUlULc9RubsLgLu5Oz5aI=w300-rw").into(ads2, new Callback() {
                @Override
                public void onSuccess() {

                }

                @Override
                public void onError() {

                }
            });
            Picasso.with(this).load("https://lh3.googleusercontent.com/0TNXTvS_hKSlpOZadNI8Fotxrik8mxPnKuSqQmKu0yX1aSzTOAkPjrT7OyHXHW7YUM0=w300-rw").into(ads3);
            Picasso.with(this).load("https://lh3.googleusercontent.com/niB_fk-wmBvwZvhRs-GCMvCiTZqkig9zZGV7A3nFrRHl8qKyO0gNrUkKvWqmAnU_UDat=w300-rw").into(ads4);

        }else {
            // Each getter runs on a fresh PrefManager built from the application context. Only
            // this branch fills the labels.
            adsTextone.setText(new PrefManager(getApplicationContext()).GetFirstAppName());
            adsTexttwo.setText(new PrefManager(getApplicationContext()).GetSecondAppName());
            adsTextthree.setText(new PrefManager(getApplicationContext()).GetThirdAppName());
            adsTextfour.setText(new PrefManager(getApplicationContext()).GetFourthAppName());
            ads1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The store id is read again when the tile is clicked, not when the listener
                    // is made, so a value saved after onCreate is still used.
                    GoPlayStore(new PrefManager(getApplicationContext()).GetFirstAppStoreLinks());
                }
            });
            ads2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GoPlayStore(new PrefManager(getApplicationContext()).GetSecondAppStoreLinks());
                }
            });
            ads3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GoPlayStore(new PrefManager(getApplicationContext()).GetThirdAppStoreLinks());
                }
            });
            ads4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GoPlayStore(new PrefManager(getApplicationContext()).GetFourthAppStoreLinks());
                }
            });
            // The stored icon value is passed to Picasso as it is, so its form is whatever was
            // saved through PrefManager.
            Picasso.with(this).load(new PrefManager(getApplicationContext()).GetFirstAppIcon()).into(ads1, new Callback() {
                @Override
                public void onSuccess() {

                }

                @Override
                public void onError() {

                }
            });
            Picasso.with(this).load(new PrefManager(getApplicationContext()).GetSecondAppIcon()).into(ads2, new Callback() {
                @Override
                public void onSuccess() {

                }

                @Override
                public void onError() {

                }
            });
            Picasso.with(this).load(new PrefManager(getApplicationContext()).GetThirdAppIcon()).into(ads3);
            Picasso.with(this).load(new PrefManager(getApplicationContext()).GetFourthAppIcon()).into(ads4);
        }
        // For all three flags only the exact string "0" counts as off; any other stored string
        // shows the enable icon.
        if (new PrefManager(getApplicationContext()).getScreenLockerEnable().equals("0")){
            ScreenLocker.setImageResource(R.drawable.disable);
        }else{
            ScreenLocker.setImageResource(R.drawable.enable);
        }
        if (new PrefManager(getApplicationContext()).getEnableSound().equals("0")){
            Sound.setImageResource(R.drawable.disable);
        }else{
            Sound.setImageResource(R.drawable.enable);
        }
        if (new PrefManager(getApplicationContext()).getEnableVibration().equals("0")){
            Vibration.setImageResource(R.drawable.disable);
        }else{
            Vibration.setImageResource(R.drawable.enable);
        }
    }

    /**
     * Toggles the locker. Going from off to on below API 23 saves "1" and starts LockscreenService
     * at once. From API 23 it does so only if overlay drawing is already allowed; otherwise it
     * opens the overlay permission screen under code 1234 and leaves the flag at "0" until
     * onActivityResult decides. Going from on to off saves "0" and stops the service.
     */
    public void SetLock(View V){
       if(new PrefManager(getApplicationContext()).getScreenLockerEnable().equals("0")) {
           if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
               // The icon flips to enable before the permission is known. onActivityResult sets it
               // back to disable if the permission is still missing.
               ScreenLocker.setImageResource(R.drawable.enable);
               if (!Settings.canDrawOverlays(this)) {
                   Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName()));
                   startActivityForResult(intent, 1234);

               }
               else {
                   ScreenLocker.setImageResource(R.drawable.enable);
                   new PrefManager(getApplicationContext()).setScreenLockerEnable("1");
                   startService(new Intent(getApplicationContext(), LockscreenService.class));
               }
           } else {
               ScreenLocker.setImageResource(R.drawable.enable);
               new PrefManager(getApplicationContext()).setScreenLockerEnable("1");
               startService(new Intent(getApplicationContext(), LockscreenService.class));
               
           }
       }else {
               // Turning the locker off needs no permission check, so this branch runs the same on
               // every API level.
               ScreenLocker.setImageResource(R.drawable.disable);
               new PrefManager(getApplicationContext()).setScreenLockerEnable("0");
               stopService(new Intent(getApplicationContext(), LockscreenService.class));

       }
    }

    /**
     * Toggles the sound flag between "0" and "1". StartApp reads it on each gun button tap to
     * decide whether to play the shot sound.
     */
    public void SetSound(View V){
       if(new PrefManager(getApplicationContext()).getEnableSound().equals("0")) {
           Sound.setImageResource(R.drawable.enable);
           new PrefManager(getApplicationContext()).setEnableSound("1");

       }else {
           Sound.setImageResource(R.drawable.disable);
           new PrefManager(getApplicationContext()).setEnableSound("0");

       }
    }

    /**
     * Toggles the vibration flag between "0" and "1". StartApp reads it on each gun button tap to
     * decide whether to vibrate.
     */
    public void SetVibration(View V){
       if(new PrefManager(getApplicationContext()).getEnableVibration().equals("0")) {
           Vibration.setImageResource(R.drawable.enable);
           new PrefManager(getApplicationContext()).setEnableVibration("1");

       }else {
           Vibration.setImageResource(R.drawable.disable);
           new PrefManager(getApplicationContext()).setEnableVibration("0");

       }
    }


    /**
     * The wallpaper screen opens directly when storage permission is held. Otherwise the
     * explanation dialog is shown, and its Allow button starts the runtime request that
     * onRequestPermissionsResult handles.
     */
    public void Wallpaper(View V) {
        if (isReadStorageAllowed()) {
            Intent mainIntent = new Intent(getApplicationContext(), WallPaperMainActivity.class);
            startActivity(mainIntent);

        } else {
            AskStoragePermissionForUser(false, "Allow Storage for Wallpaper ?");
        }
    }

    /**
     * The theme screen opens with no permission check.
     */
    public void Theme(View V) {
        startActivity(new Intent(getApplicationContext(),ThemeMainActivity.class));
    }

    /**
     * Builds a store details address from a package id and opens it with ACTION_VIEW. If no
     * installed app can handle it, startActivity throws ActivityNotFoundException. The new-task
     * flag starts the viewer as its own task.
     */
    public void GoPlayStore(String AppID){
        Log.d("AppID",AppID);
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + AppID));
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(i);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // This method handles the returns of the two settings screens this activity starts for a
        // result: code 1234 from SetLock and code 1 from onRequestPermissionsResult.
        super.onActivityResult(requestCode, resultCode, data);
        // A return from the overlay settings screen enables the locker only if the permission was
        // granted there, whatever resultCode holds; otherwise the icon goes back to off.
        if (requestCode==1234){
            // Code 1234 is only started from the API 23+ branch of SetLock, so canDrawOverlays is
            // available here.
            if (Settings.canDrawOverlays(this)) {
                ScreenLocker.setImageResource(R.drawable.enable);
                new PrefManager(getApplicationContext()).setScreenLockerEnable("1");
                startService(new Intent(getApplicationContext(), LockscreenService.class));
            } else {
                ScreenLocker.setImageResource(R.drawable.disable);
            }
        }
        // Request code 1 comes from the app-details screen opened after a denial. Settings returns
        // no result of its own, so the wallpaper screen opens once storage was granted there.
        if (isReadStorageAllowed()) {
            // Any request code other than 1 matches no case and does nothing here.
            switch (requestCode) {
                case 1:

                    Intent mainIntent = new Intent(getApplicationContext(), WallPaperMainActivity.class);
                    startActivity(mainIntent);
                    break;
            }
        }
    }

    /**
     * Shows a title-less custom dialog with the given text and the storage icon. Allow starts the
     * system permission request and closes the dialog; the other button only closes it.
     */
    public void AskStoragePermissionForUser(boolean SmsOrCall, String Description) {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.flash_light_access_dailog);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Outside touches do not close the dialog, so the user has to pick one of the two buttons
        // to dismiss it.
        dialog.setCanceledOnTouchOutside(false);
        ImageView TitleImage = (ImageView) dialog.findViewById(R.id.Title_Icon);
        TextView Title = (TextView) dialog.findViewById(R.id.text_id);
        Title.setText(Description);
        TitleImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_storage));
        Button Allow = (Button) dialog.findViewById(R.id.Setting);
        Button NotAllow = (Button) dialog.findViewById(R.id.notAllow);
        Allow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The result of this request arrives later in onRequestPermissionsResult under
                // code 888, after the dialog has closed.
                requestStoragePermission();
                dialog.dismiss();
            }
        });
        NotAllow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Checks WRITE_EXTERNAL_STORAGE. Wallpaper and onActivityResult both use this check to decide
     * whether to open the wallpaper screen.
     */
    private boolean isReadStorageAllowed() {
        // Getting the permission status
        int result = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        // If permission is granted returning true
        if (result == PackageManager.PERMISSION_GRANTED)
            return true;

        // If permission is not granted returning false
        return false;
    }

    // Requests the storage permission needed for wallpapers.
    private void requestStoragePermission() {
        {
            // Any exception raised while requesting is caught and shown as a long toast instead of
            // ending the activity.
            try {
                // No rationale is shown; the permission is requested either way
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

                }
                // Code 888 ties the user's answer to onRequestPermissionsResult.
                ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 888);
            } catch (Exception e) {
                Toast.makeText(this, "first", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Only one permission is requested, so only grantResults[0] is checked. An empty array, which
     * the system can return when the request is interrupted, matches neither test and reaches the
     * final toast.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        try {
            // Checking the request code of our request
            if (requestCode == 888) {
                // If permission is granted
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // When permission is granted, the wallpaper screen opens straight away, before
                    // the toast is shown.
                    Intent mainIntent = new Intent(getApplicationContext(), WallPaperMainActivity.class);
                    startActivity(mainIntent);
                    Toast.makeText(this, "Permission granted now you can use Flash on CALL", Toast.LENGTH_LONG).show();
                } else if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_DENIED) {
                    // On denial two settings screens are launched: the details page for a fixed
                    // package, then this app's details page under code 1, whose result is handled
                    // in onActivityResult.
                    startActivity(new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                            Uri.parse("package:com.sampleapps.pistollockscreen")));
                    // The user comes back from this app's details page into onActivityResult with
                    // code 1. There, the wallpaper screen opens if storage was granted in the
                    // meantime.
                    startActivityForResult(new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                            Uri.parse("package:" + getPackageName())), 1);

                }
                //Displaying another toast if permission is not granted
                else {

                    // A single result is either granted or denied, so this branch runs only for an
                    // empty result array.
                    Toast.makeText(this, "Never show the permission", Toast.LENGTH_LONG).show();
                }
            }
        }catch (Exception e){
            // Exceptions from the settings launches above, such as a missing settings activity,
            // end here and are reported with a toast.
            Toast.makeText(this, "Something went wrong, please try again", Toast.LENGTH_LONG).show();
        }

    }


}
