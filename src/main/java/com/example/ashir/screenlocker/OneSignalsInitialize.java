/*
 * Starts OneSignal when the app process is created and routes taps on notifications to the right
 * screen. ButtonHandler reads the payload's additional data: a Web_Url value opens a store page
 * and a Wallpaper key opens SetWallpaperFromNotification. A tap on the action button with id btn
 * also opens that screen. The wallpaper screen receives checkLocalPath yes or no from the storage
 * permission check, which is the same check that decided in OneSignalBackgroundService whether a
 * local download was queued.
 */
package com.example.ashir.screenlocker;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import com.example.ashir.screenlocker.WallPaper.SetWallpaperFromNotification;
import com.onesignal.OSNotificationAction;
import com.onesignal.OSNotificationOpenResult;
import com.onesignal.OneSignal;

import org.json.JSONObject;

public class OneSignalsInitialize extends Application{
    @Override
    public void onCreate() {
        super.onCreate();


        // The opened handler is registered during init so that OneSignal can call it for each
        // notification the user opens.
        OneSignal.startInit(this)
                .setNotificationOpenedHandler(new ButtonHandler())
                .init();

    }

    private boolean isReadStorageAllowed() {
        int result = ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return result == PackageManager.PERMISSION_GRANTED;
    }
    class ButtonHandler implements OneSignal.NotificationOpenedHandler {


        @Override
        public void notificationOpened(OSNotificationOpenResult result) {
            OSNotificationAction.ActionType actionType = result.action.type;
            JSONObject data = result.notification.payload.additionalData;


            if (data != null){

                // Web_Url takes precedence, so when it is present the Wallpaper key is not
                // examined. The value is used as a package id: "a.b" opens the store details page
                // for id a.b.
                if (data.has("Web_Url")){

                    String openURL = data.optString("Web_Url", null);
                    if (openURL != null) {
                        Log.d("OneSignalExample", "customkey set with value: " + openURL);
                        //openURL link  ko new intent main launch karo
                        Intent i = new Intent(Intent.ACTION_VIEW);
                        i.setData(Uri.parse("https://play.google.com/store/apps/details?id="+openURL));
                        // FLAG_ACTIVITY_NEW_TASK is needed because startActivity is called from
                        // the Application context, not from an Activity; CLEAR_TASK clears the
                        // target task first.
                        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK| Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(i);

                    }
                }

                else if (data.has("Wallpaper")){
                    // The yes or no value passed on reflects the same permission that decided
                    // whether OneSignalBackgroundService stored a localPath.
                    if (isReadStorageAllowed()) {
                        Intent WallpeperIntent=new Intent(getApplicationContext(),SetWallpaperFromNotification.class);
                        WallpeperIntent.putExtra("checkLocalPath","yes");
                        WallpeperIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK| Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(WallpeperIntent);

                    } else {
                        Intent WallpeperIntent=new Intent(getApplicationContext(),SetWallpaperFromNotification.class);
                        WallpeperIntent.putExtra("checkLocalPath","no");
                        WallpeperIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK| Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(WallpeperIntent);
                    }
                }
            }





            // This check runs separately from the data branches above, so a button tap on a
            // Wallpaper notification passes both and starts the wallpaper screen from each.
            if (actionType == OSNotificationAction.ActionType.ActionTaken) {
                Log.i("OneSignalExample", "Button pressed with id: " + result.action.actionID);
                // Only the button with id btn is acted on; other button ids are just logged.
                if(result.action.actionID.equals("btn")){
                    Log.i("one", result.action.actionID);
                    if (isReadStorageAllowed()) {
                        Intent WallpeperIntent=new Intent(getApplicationContext(),SetWallpaperFromNotification.class);
                        WallpeperIntent.putExtra("checkLocalPath","yes");
                        WallpeperIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK| Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(WallpeperIntent);

                    } else {
                        Intent WallpeperIntent=new Intent(getApplicationContext(),SetWallpaperFromNotification.class);
                        WallpeperIntent.putExtra("checkLocalPath","no");
                        WallpeperIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK| Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(WallpeperIntent);

                    }
                }
            }
        }

    }
}
