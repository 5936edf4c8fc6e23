/*
 * Turns the additional data of incoming OneSignal pushes into stored app state before the
 * notification is shown. An AdType key makes it split four ad entries into icon, name and link and
 * save them through PrefManager, where the four ad slots live. A Wallpaper key makes it record the
 * image URL in the daily wallpaper content provider. When storage permission is granted, it also
 * queues a download into a GameLab folder and records the expected local path. Both branches can
 * run for one payload.
 */
package com.example.ashir.screenlocker;

import android.app.DownloadManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import com.example.ashir.screenlocker.WallPaper.Provider;
import com.onesignal.NotificationExtenderService;
import com.onesignal.OSNotificationReceivedResult;

import java.io.File;

import org.json.JSONObject;

public class OneSignalBackgroundService extends NotificationExtenderService {
    /**
     * Scratch values overwritten on each payload: customKey first holds the AdType value and later
     * the Wallpaper URL, and the ListApps fields hold whichever ad entry was parsed last.
     */
    String customKey;
    String ListAppsIcon;
    String ListAppsName, ListAppsLink ;
    String Positionofsound;


    /**
     * Returning false lets OneSignal go on and display the notification as usual; returning true
     * would suppress it.
     */
    @Override
    protected boolean onNotificationProcessing(OSNotificationReceivedResult receivedResult) {
        Log.d("onesignal","open");
        JSONObject data = receivedResult.payload.additionalData;
        Log.d("onesignal","han");

        if (data != null){
            Log.d("data","han");

            if (data.has("AdType")){

                customKey = data.optString("AdType",null);
                if (customKey != null){
                    Log.d("datawala","han");


                    // Each ad entry is expected as icon, name and link joined by '::'; for example
                    // "a::b::c" gives icon a, name b and link c. The payload must carry this key
                    // with at least three parts, and parts beyond the third are ignored.
                    String[] getFirstData=data.optString("FirstAd",null).split("::");

                    ListAppsIcon=getFirstData[0];
                    ListAppsName=getFirstData[1];
                    ListAppsLink=getFirstData[2];


                    // Each setter builds its own PrefManager and commits at once, so slot 1 is
                    // saved to the shared file before slot 2 is parsed.
                    new PrefManager(getApplicationContext()).setFirstAppStoreLinks(ListAppsLink);
                    new PrefManager(getApplicationContext()).setFirstAppname(ListAppsName);
                    new PrefManager(getApplicationContext()).setFirstAppIcon(ListAppsIcon);



                    String[] geSecondData=data.optString("SecondAd",null).split("::");

                    ListAppsIcon=geSecondData[0];
                    ListAppsName=geSecondData[1];
                    ListAppsLink=geSecondData[2];


                    new PrefManager(getApplicationContext()).setSecondAppStoreLinks(ListAppsLink);
                    new PrefManager(getApplicationContext()).setSecondAppname(ListAppsName);
                    new PrefManager(getApplicationContext()).setSecondAppIcon(ListAppsIcon);


                    String[] getThirdData=data.optString("ThirdAd",null).split("::");

                    ListAppsIcon=getThirdData[0];
                    ListAppsName=getThirdData[1];
                    ListAppsLink=getThirdData[2];


                    new PrefManager(getApplicationContext()).setThirdAppStoreLinks(ListAppsLink);
                    new PrefManager(getApplicationContext()).setThirdAppname(ListAppsName);
                    new PrefManager(getApplicationContext()).setThirdAppIcon(ListAppsIcon);

                    String[] getFourthData=data.optString("FourthAd",null).split("::");

                    ListAppsIcon=getFourthData[0];
                    ListAppsName=getFourthData[1];
                    ListAppsLink=getFourthData[2];


                    new PrefManager(getApplicationContext()).setFourthAppStoreLinks(ListAppsLink);
                    new PrefManager(getApplicationContext()).setFourthAppname(ListAppsName);
                    new PrefManager(getApplicationContext()).setFourthAppIcon(ListAppsIcon);


                }
            }


            // This is checked independently of AdType, so one payload can both update the ads and
            // add a wallpaper.
            if (data.has("Wallpaper")){

                customKey = data.optString("Wallpaper",null);
                if (customKey != null){
                    Log.d("datawala","han");
                    String filePath="";
                    // The row always gets onlinePath; localPath is added only when a download is
                    // queued, so rows inserted without permission carry the URL alone.
                    ContentValues InsertWallpaper = new ContentValues();
                    InsertWallpaper.put("onlinePath", customKey);
                    Log.d("Onlinepathhere",customKey);
                    if(isReadStorageAllowed()){
                        // The timestamp is in seconds since the epoch, so 1234567 ms gives the
                        // name Wallpaper_1234.png. Two wallpapers that arrive within the same
                        // second get the same name.
                        Long tsLong = System.currentTimeMillis()/1000;
                        String TimeStamp = tsLong.toString();


                        // The cursor from this query is closed immediately and its rows are never
                        // read.
                        getContentResolver().query(Provider.DAILY_WALLPAPER_CONTENT_URI,null,null,null,null).close();

                        File direct = new File(Environment.getExternalStorageDirectory()  + "/GameLab");

                        if(!direct.exists())
                        {
                            direct.mkdirs();
                        }


                        DownloadManager mgr = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);

                        Uri downloadUri = Uri.parse(customKey);
                        DownloadManager.Request request = new DownloadManager.Request(
                                downloadUri);

                        request.setAllowedNetworkTypes(
                                DownloadManager.Request.NETWORK_WIFI
                                        | DownloadManager.Request.NETWORK_MOBILE)
                                .setAllowedOverRoaming(false).setTitle("Demo")
                                .setDescription("Something useful. No, really.")
                                .setDestinationInExternalPublicDir("/GameLab", "Wallpaper_"+TimeStamp+".png");


                        // enqueue only hands the request to the system DownloadManager and
                        // returns. The file is written later, so the path stored below may not
                        // exist yet when the row is inserted.
                        mgr.enqueue(request);

                        // Built from the same folder and file name as the request's destination,
                        // so the provider row points at where the download is written.
                        filePath=Environment.getExternalStorageDirectory().getAbsolutePath() + "/GameLab" + File.separator + "Wallpaper_"+TimeStamp+".png";


                        InsertWallpaper.put("localPath",filePath);
                    }
                    // Inserted whether or not permission was granted. OneSignalsInitialize later
                    // passes the same permission result to SetWallpaperFromNotification as
                    // checkLocalPath.
                    getApplicationContext().getContentResolver().insert(Provider.DAILY_WALLPAPER_CONTENT_URI, InsertWallpaper);
                }
            }


        } else{
            Log.d("onesignal","na");

        }
        return false;
    }
    private boolean isReadStorageAllowed() {
        int result = ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return result == PackageManager.PERMISSION_GRANTED;
    }

}
