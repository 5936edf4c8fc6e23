/*
 * Robolectric tests of the lock flow: picking a theme in ThemeMainActivity, the screen-off
 * receiver of LockscreenService, and the two lock activities that add an overlay view through
 * WindowManager and unlock after a delay. Before each test the window manager is fetched and every
 * MediaPlayer source gets a 300 ms length, so playback can start. Lock screens are started through
 * startRotated, which re-creates them once and checks the first overlay was removed, so each lock
 * test also covers rotation.
 */
package com.example.ashir.screenlocker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.WindowManager;

import com.example.ashir.screenlocker.Theme.ThemeMainActivity;
import com.example.ashir.screenlocker.Theme.ThemeTwo.ThemeTwo;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.function.Function;

public class LockTest extends AppTestBase {
    /**
     * The application's window manager; its shadow lists the views currently added, which is how
     * tests see whether an overlay is on screen.
     */
    WindowManager wm;

    @Before
    public void overlays() {
        wm = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
        // Without media info the shadow player cannot prepare a source; a 300 ms length and no
        // preparation delay let the fire sound reach STARTED at once.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(300, 0));
    }

    ShadowWindowManagerImpl overlay() {
        return (ShadowWindowManagerImpl) shadowOf(wm);
    }

    /** Starts a lock screen and recreates it as a rotation does: the first overlay goes with the first screen. */
    <T extends Activity> T startRotated(Class<T> lock, Intent intent, Function<T, View> overlayOf) {
        // overlayOf picks the overlay from the first instance, read before recreate since
        // afterwards the controller holds the new screen.
        ActivityController<T> controller = Robolectric.buildActivity(lock, intent).setup();
        View first = overlayOf.apply(controller.get());
        controller.recreate();
        // Proves the first instance removed its overlay when destroyed, so a rotation leaves no
        // old lock view on top.
        assertFalse(overlay().getViews().contains(first));
        idleFor(100);
        return controller.get();
    }

    @Test
    public void pickedThemeTabIsStoredAndTheScreenFinishes() {
        // Uses the intent Setting actually started to build the picker, so the test follows the
        // real navigation.
        press(start(Setting.class, null), "Theme");
        Intent opened = nextStarted();
        assertEquals(ThemeMainActivity.class.getName(), opened.getComponent().getClassName());
        ActivityController<ThemeMainActivity> controller = Robolectric.buildActivity(ThemeMainActivity.class, opened).setup();
        controller.recreate(); // as a rotation does: the pages come back from their saved state
        ThemeMainActivity picker = controller.get();
        idleFor(100);
        TabLayout tabs = picker.findViewById(R.id.tab_layout);
        ViewPager pager = picker.findViewById(R.id.pager);
        // Ten tabs, one per stored value "0" to "9"; the selected tab's index is what gets stored,
        // as tab 4 stores "4" below.
        assertEquals(10, tabs.getTabCount());
        assertTrue(((FragmentStatePagerAdapter) pager.getAdapter()).getItem(9) instanceof ThemeTwo);
        // More than one child shows the pager holds neighbouring pages besides the current one
        // after re-creation.
        assertTrue(pager.getChildCount() > 1);

        tabs.getTabAt(4).select();
        assertEquals(4, pager.getCurrentItem());
        // instantiateItem returns the fragment already held for page 4, here the one restored
        // after recreate, so its view shows restored pages inflate the right layout.
        Fragment restored = (Fragment) pager.getAdapter().instantiateItem(pager, 4);
        assertEquals(R.drawable.gun_4, imageOf(restored.getView(), R.id.fireguns));
        press(picker, "Set as Theme");
        assertEquals("4", prefs.getSelectScreenLocker());
        assertTrue(picker.isFinishing());
    }

    @Test
    public void secondThemePressStoresAndStays() {
        ThemeMainActivity picker = start(ThemeMainActivity.class, null);
        // With the counter at "1" before the press, the theme is still stored but the picker stays
        // open, unlike the test above.
        prefs.setCounterInterstitialAdsCounter("1");
        ((TabLayout) picker.findViewById(R.id.tab_layout)).getTabAt(2).select();
        press(picker, "Set as Theme");
        assertEquals("2", prefs.getSelectScreenLocker());
        assertFalse(picker.isFinishing());
    }

    @Test
    public void screenOffStartsTheStoredThemesLockScreen() {
        // create registers the screen-off receiver; startCommand starts the service as a normal
        // start would.
        ServiceController<LockscreenService> service = Robolectric.buildService(LockscreenService.class).create().startCommand(0, 1);
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        // Broadcasts are delivered on the main looper, so it is idled before checking what was
        // started.
        idleFor(0);
        // Before any theme is stored the receiver starts StartApp, the activity it opens for "0".
        assertStarted(StartApp.class);

        prefs.setSelectScreenLocker("4");
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        idleFor(0);
        Intent lock = nextStarted();
        assertEquals(ThemeLockScreenTwo.class.getName(), lock.getComponent().getClassName());
        assertEquals("4", lock.getStringExtra("position"));

        // destroy unregisters the receiver, so a later screen-off starts nothing.
        service.destroy();
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        idleFor(0);
        assertNull(nextStarted());
    }

    @Test
    public void defaultSceneUnlocksWithSoundAndVibration() {
        prefs.setEnableSound("1");
        prefs.setEnableVibration("1");
        StartApp lock = startRotated(StartApp.class, null, started -> started.view);
        assertTrue(overlay().getViews().contains(lock.view));
        // Back is swallowed: the lock screen stays until it is unlocked.
        lock.onBackPressed();
        assertFalse(lock.isFinishing());

        // One tap plays R.raw.fire, vibrates, starts LockscreenService again and disables the
        // button so it cannot fire twice.
        lock.view.findViewById(R.id.Gunbutton).performClick();
        assertEquals(R.raw.fire, shadowOf(lock.mp).getSourceResId());
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(lock.mp).getState());
        assertTrue(shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());
        assertFalse(lock.view.findViewById(R.id.Gunbutton).isEnabled());
        assertEquals(LockscreenService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        // The default scene unlocks after 3000 ms: at 2900 the screen is still up, and 100 ms
        // later the overlay is gone and the activity finishes.
        idleFor(2900);
        assertFalse(lock.isFinishing());
        idleFor(100);
        assertFalse(overlay().getViews().contains(lock.view));
        assertTrue(lock.isFinishing());
    }

    @Test
    public void themedLockFiresAndUnlocksSilentlyWhenSoundAndVibrationAreOff() {
        // The themed lock reads its position extra, here "3", to pick gun_3 and the firing image
        // fire_gune_3; its view is a static field, so the lambda ignores the instance.
        ThemeLockScreenTwo lock = startRotated(ThemeLockScreenTwo.class,
                new Intent(app, ThemeLockScreenTwo.class).putExtra("position", "3"), started -> ThemeLockScreenTwo.view);
        assertTrue(overlay().getViews().contains(ThemeLockScreenTwo.view));
        assertEquals(R.drawable.gun_3, imageOf(ThemeLockScreenTwo.view, R.id.fireguns));

        ThemeLockScreenTwo.view.findViewById(R.id.guns).performClick();
        assertEquals(R.drawable.fire_gune_3, imageOf(ThemeLockScreenTwo.view, R.id.fireguns));
        // Sound and vibration were never enabled, so no MediaPlayer is made and the vibrator stays
        // off.
        assertNull(lock.mp);
        assertFalse(shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());
        assertEquals(LockscreenService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        // After 1000 ms the idle gun is shown again, the overlay is removed and the activity
        // finishes.
        idleFor(1000);
        assertEquals(R.drawable.gun_3, imageOf(ThemeLockScreenTwo.view, R.id.fireguns));
        assertFalse(overlay().getViews().contains(ThemeLockScreenTwo.view));
        assertTrue(lock.isFinishing());
    }
}
