/*
 * Robolectric tests of Setting, the launcher activity: toggle images drawn from stored prefs, the
 * screen-lock toggle and its overlay-permission round trip, the sound and vibration toggles, the
 * four ad tiles, and the wallpaper gallery with its storage-permission dialog. Each test reaches
 * Setting through the manifest's launcher intent and checks both the stored pref values and the
 * drawables shown.
 */
package com.example.ashir.screenlocker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.widget.TextView;

import com.example.ashir.screenlocker.WallPaper.WallPaperMainActivity;
import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;

import java.util.function.Supplier;

public class SettingTest extends AppTestBase {

    Setting launch() throws Exception {
        // Resolved from the manifest, so the cast to Setting also checks that Setting is the
        // launcher activity.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return (Setting) start(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch);
    }

    @Test
    public void launcherShowsTogglesFromStoredPrefs() throws Exception {
        // Checks that Robolectric created the manifest's OneSignalsInitialize as the application.
        assertEquals(OneSignalsInitialize.class, app.getClass());
        prefs.setEnableSound("1");
        Setting setting = launch();
        // Flags are "1" or "0"; only sound was set, so only its image shows enable.
        assertEquals(R.drawable.disable, imageOf(setting.getWindow().getDecorView(), R.id.screenLocker));
        assertEquals(R.drawable.enable, imageOf(setting.getWindow().getDecorView(), R.id.sound));
        assertEquals(R.drawable.disable, imageOf(setting.getWindow().getDecorView(), R.id.vibration));
        assertTrue(setting.findViewById(R.id.adView) instanceof AdView);
    }

    @Test
    public void lockToggleStartsAndStopsTheService() throws Exception {
        // The lock toggle starts the service at once only when overlays may be drawn.
        ShadowSettings.setCanDrawOverlays(true);
        Setting setting = launch();
        setting.findViewById(R.id.screenLocker).performClick();
        assertEquals("1", prefs.getScreenLockerEnable());
        assertEquals(R.drawable.enable, imageOf(setting.getWindow().getDecorView(), R.id.screenLocker));
        assertEquals(LockscreenService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        setting.findViewById(R.id.screenLocker).performClick();
        assertEquals("0", prefs.getScreenLockerEnable());
        assertEquals(R.drawable.disable, imageOf(setting.getWindow().getDecorView(), R.id.screenLocker));
        // Turning it off stores "0" and stops the service.
        assertEquals(LockscreenService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void lockWithoutOverlayPermissionAsksThenEnablesOnlyOnceGranted() throws Exception {
        ShadowSettings.setCanDrawOverlays(false);
        Setting setting = launch();
        setting.findViewById(R.id.screenLocker).performClick();
        // Without the permission the toggle opens the overlay settings for a result with request
        // code 1234 and leaves the pref at "0".
        ShadowActivity.IntentForResult asked = shadowOf(setting).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, asked.intent.getAction());
        assertEquals(1234, asked.requestCode);
        assertEquals("0", prefs.getScreenLockerEnable());
        assertNull(shadowOf(app).getNextStartedService());

        // Coming back still without the permission leaves the locker off and starts no service.
        shadowOf(setting).receiveResult(asked.intent, Activity.RESULT_CANCELED, null);
        assertEquals("0", prefs.getScreenLockerEnable());
        assertEquals(R.drawable.disable, imageOf(setting.getWindow().getDecorView(), R.id.screenLocker));
        assertNull(shadowOf(app).getNextStartedService());

        // The result is judged by the current permission, not the result code, so RESULT_CANCELED
        // with the permission now granted turns the lock on.
        setting.findViewById(R.id.screenLocker).performClick();
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(setting).receiveResult(asked.intent, Activity.RESULT_CANCELED, null);
        assertEquals("1", prefs.getScreenLockerEnable());
        assertEquals(LockscreenService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    /**
     * Each toggle goes from "0" to "1" and back, with its image following the stored value.
     */
    void assertToggles(int button, Supplier<String> stored) throws Exception {
        Setting setting = launch();
        setting.findViewById(button).performClick();
        assertEquals("1", stored.get());
        assertEquals(R.drawable.enable, imageOf(setting.getWindow().getDecorView(), button));
        setting.findViewById(button).performClick();
        assertEquals("0", stored.get());
        assertEquals(R.drawable.disable, imageOf(setting.getWindow().getDecorView(), button));
    }

    @Test
    public void soundToggles() throws Exception {
        assertToggles(R.id.sound, prefs::getEnableSound);
    }

    @Test
    public void vibrationToggles() throws Exception {
        assertToggles(R.id.vibration, prefs::getEnableVibration);
    }

    @Test
    public void tilesOpenBuiltInStoreIdsWhenNothingIsStored() throws Exception {
        // With no ad push received, the tiles fall back to store ids built into Setting and show
        // empty names.
        Setting setting = launch();
        setting.findViewById(R.id.ad1).performClick();
        assertStoreOpened("com.sampleapps.fingerliedetectorprankapp");
        setting.findViewById(R.id.ad4).performClick();
        assertStoreOpened("com.sampleapps.doorlock.lockscreen.mobile.security");
        assertEquals("", ((TextView) setting.findViewById(R.id.textView1)).getText().toString());
    }

    @Test
    public void galleryOpensWithStoragePermission() throws Exception {
        grantStorage();
        Setting setting = launch();
        press(setting, "Wallpaper");
        assertStarted(WallPaperMainActivity.class);
        // With the permission already granted, no dialog is shown.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void galleryWithoutPermissionAsksThroughTheDialog() throws Exception {
        Setting setting = launch();
        press(setting, "Wallpaper");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Allow Storage for Wallpaper ?", ((TextView) dialog.findViewById(R.id.text_id)).getText().toString());
        // Declining closes the dialog and requests nothing.
        dialog.findViewById(R.id.notAllow).performClick();
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(setting).getLastRequestedPermission());

        press(setting, "Wallpaper");
        // The dialog's Setting button requests the permission with code 888.
        ShadowDialog.getLatestDialog().findViewById(R.id.Setting).performClick();
        assertEquals(888, shadowOf(setting).getLastRequestedPermission().requestCode);
        // Consumes the prompt's intent, so the next checks see only what the result starts.
        nextStarted(); // the system's permission prompt

        // A granted result opens the gallery; a denied one sends the user to the app's details
        // settings with request code 1.
        setting.onRequestPermissionsResult(888, new String[1], new int[]{PackageManager.PERMISSION_GRANTED});
        assertStarted(WallPaperMainActivity.class);
        setting.onRequestPermissionsResult(888, new String[1], new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, nextStarted().getAction());
        assertEquals(1, shadowOf(setting).getNextStartedActivityForResult().requestCode);
    }
}
