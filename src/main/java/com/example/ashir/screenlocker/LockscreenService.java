/*
 * A started service that listens for the screen turning off and, on each event, reads the stored
 * theme from PrefManager and launches the matching lock activity. The receiver is registered in
 * onCreate and removed in onDestroy, so lock screens start only while a service instance lives.
 * START_STICKY asks the system to re-create the service after it is killed, which registers the
 * receiver again.
 */
package com.example.ashir.screenlocker;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

/**
 * Keeps running while the locker is enabled and, each time the screen turns off, starts the lock
 * screen of the stored theme: "0" the default scene, "1" to "9" a ThemeLockScreenTwo layout.
 */
public class LockscreenService extends Service {

    /**
     * Built once per service instance, so the same object is passed to both registerReceiver and
     * unregisterReceiver.
     */
    BroadcastReceiver ScreenOffReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Read on every broadcast rather than cached, so a theme stored after the service
            // started takes effect at the next screen-off; any value other than "0" goes to
            // ThemeLockScreenTwo as it is.
            String theme = new PrefManager(getApplicationContext()).getSelectScreenLocker();
            Intent lockIntent;
            if (theme.equals("0")) {
                lockIntent = new Intent(getApplicationContext(), StartApp.class);
            } else {
                lockIntent = new Intent(getApplicationContext(), ThemeLockScreenTwo.class);
                // The theme travels as a string extra; for example a stored "4" arrives as
                // position "4".
                lockIntent.putExtra("position", theme);
            }
            // Needed because startActivity is called from a service context, which has no task of
            // its own to start the activity in.
            lockIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(lockIntent);
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        registerReceiver(ScreenOffReceiver, new IntentFilter(Intent.ACTION_SCREEN_OFF));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(ScreenOffReceiver);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
