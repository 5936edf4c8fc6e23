/*
 * A Robolectric base that every app test extends: it fetches the application and a PrefManager
 * before each test and offers helpers that start activities, read what was started, count queued
 * downloads, write and read provider rows, tap views by text and drive the main looper. The
 * @Config shadows replace two platform classes for every subclass. Helpers that read started
 * intents consume them in order, so each assertion takes the next one.
 */
package com.example.ashir.screenlocker;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.DownloadManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.example.ashir.screenlocker.WallPaper.Provider;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** What the app's tests share: the app, its prefs, started intents, rows and drawn images. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {PlatformShadows.LegacyStorageRequest.class, PlatformShadows.Wallpaper.class})
public abstract class AppTestBase {
    // Set anew by setUpApp before each test.
    Application app;
    PrefManager prefs;

    @Before
    public void setUpApp() {
        app = RuntimeEnvironment.getApplication();
        prefs = new PrefManager(app);
    }

    void grantStorage() {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    <T extends Activity> T start(Class<T> activity, Intent intent) {
        // setup drives create, start, postCreate, resume and visible, so the returned activity is
        // already on screen.
        T started = Robolectric.buildActivity(activity, intent).setup().get();
        idleFor(100); // the first frame lays the views out
        return started;
    }

    // Removes the intent from Robolectric's queue; gives null when nothing more was started.
    Intent nextStarted() {
        return shadowOf(app).getNextStartedActivity();
    }

    void assertStarted(Class<?> activity) {
        assertEquals(activity.getName(), nextStarted().getComponent().getClassName());
    }

    void assertStoreOpened(String appId) {
        // Compares the whole store URL, so the id must match exactly; it consumes the next started
        // intent.
        assertEquals(Uri.parse("https://play.google.com/store/apps/details?id=" + appId), nextStarted().getData());
    }

    int downloadsQueued() {
        // Counts the requests enqueued on the shadowed DownloadManager during the test.
        return shadowOf((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE)).getRequestCount();
    }

    long insertRow(String onlinePath, String localPath) {
        ContentValues row = new ContentValues();
        row.put("onlinePath", onlinePath);
        row.put("localPath", localPath);
        // The provider returns the uri with the new row id appended, and its last segment is
        // parsed back to a number.
        return Long.parseLong(app.getContentResolver().insert(Provider.DAILY_WALLPAPER_CONTENT_URI, row).getLastPathSegment());
    }

    String localPathOf(long id) {
        // The id is turned into a string for the selection argument; for example 1 becomes "1".
        try (Cursor c = app.getContentResolver().query(Provider.DAILY_WALLPAPER_CONTENT_URI, null, "_id =?", new String[]{"" + id}, null)) {
            c.moveToFirst();
            // The row must exist; getString gives null for a null localPath, which the push tests
            // rely on.
            return c.getString(c.getColumnIndex("localPath"));
        }
    }

    /** Taps the view that shows this text, as a user would find it. */
    static void press(Activity activity, String text) {
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        // Taps the first match, so when several views show the text, the one the search reaches
        // first wins; no match throws IndexOutOfBoundsException.
        found.get(0).performClick();
    }

    static int imageOf(View root, int id) {
        // Gives the resource id the ImageView's drawable was created from, so tests can compare it
        // with R.drawable values.
        return shadowOf(((ImageView) root.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    static void idleFor(long millis) {
        // Advances the paused main looper's clock by millis and runs whatever falls due, so
        // postDelayed work runs without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(millis, TimeUnit.MILLISECONDS);
    }

    /** Lets background threads (Picasso's, the push SDK's) finish and post back to the main looper. */
    static void await(BooleanSupplier done) throws InterruptedException {
        // Polls at most 100 times 50 ms apart, about five seconds, then returns without failing;
        // the caller's next assertion reports a timeout.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
