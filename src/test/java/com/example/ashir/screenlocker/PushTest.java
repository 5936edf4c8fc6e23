/*
 * Robolectric tests of push handling through the OneSignal library. Payloads are built in the
 * shape the SDK parses, then either delivered to the extender service the manifest declares or
 * opened through OneSignal.handleNotificationOpen. The tests check what the app stored in prefs
 * and in the provider, which downloads it queued, and which activity an opened push started.
 */
package com.example.ashir.screenlocker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Service;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.widget.TextView;

import com.example.ashir.screenlocker.WallPaper.Provider;
import com.example.ashir.screenlocker.WallPaper.SetWallpaperFromNotification;
import com.onesignal.OneSignal;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;
import java.util.UUID;

public class PushTest extends AppTestBase {

    JSONObject push(JSONObject data) throws Exception {
        // Each push gets its own random "i" id, so pushes sent within one test are distinct
        // notifications.
        JSONObject custom = new JSONObject().put("i", UUID.randomUUID().toString());
        if (data != null) {
            // App data goes under "a"; push(null) makes a push with no data at all.
            custom.put("a", data);
        }
        // custom is stored as a JSON string, not as a nested object.
        return new JSONObject().put("custom", custom.toString()).put("alert", "New").put("title", "Screen Locker");
    }

    /** Delivers a push as the SDK does: to the service that the manifest declares for its action. */
    void receive(JSONObject push) throws Exception {
        // Finds the service declared for the extender action in this package, so the test follows
        // the manifest instead of naming the class; the first match is used.
        List<ResolveInfo> extenders = app.getPackageManager().queryIntentServices(
                new Intent("com.onesignal.NotificationExtender").setPackage(app.getPackageName()), 0);
        // The whole payload goes into the json_payload extra as one JSON string.
        Intent intent = new Intent().putExtra("json_payload", push.toString());
        Robolectric.buildService(Class.forName(extenders.get(0).serviceInfo.name).asSubclass(Service.class), intent)
                .create().startCommand(0, 1);
    }

    int rows() {
        // The sort order does not change the count.
        try (Cursor c = app.getContentResolver().query(Provider.DAILY_WALLPAPER_CONTENT_URI, null, null, null, "_id DESC")) {
            return c.getCount();
        }
    }

    @Test
    public void adPushFillsTheFourTilesThatOpenStoredLinks() throws Exception {
        // Each ad value is an icon URL, a name and a store id joined by "::".
        receive(push(new JSONObject().put("AdType", "apps")
                .put("FirstAd", "https://example.org/1.png::First App::org.example.first")
                .put("SecondAd", "https://example.org/2.png::Second App::org.example.second")
                .put("ThirdAd", "https://example.org/3.png::Third App::org.example.third")
                .put("FourthAd", "https://example.org/4.png::Fourth App::org.example.fourth")));
        // Waits for the fourth icon, the last stored field, as the sign that the extender has
        // finished writing.
        await(() -> prefs.GetFourthAppIcon().equals("https://example.org/4.png"));
        assertEquals("org.example.first", prefs.GetFirstAppStoreLinks());
        assertEquals("Third App", prefs.GetThirdAppName());

        Setting setting = start(Setting.class, null);
        assertEquals("First App", ((TextView) setting.findViewById(R.id.textView1)).getText().toString());
        assertEquals("Fourth App", ((TextView) setting.findViewById(R.id.textView4)).getText().toString());
        setting.findViewById(R.id.ad2).performClick();
        // A tile opens the store for the id its push carried.
        assertStoreOpened("org.example.second");
    }

    @Test
    public void wallpaperPushWithStorageStoresItsDownloadPath() throws Exception {
        grantStorage();
        receive(push(new JSONObject().put("Wallpaper", "https://example.org/w.png")));
        await(() -> rows() == 1);
        assertEquals(1, downloadsQueued());
        // Row 1 is the first row of the new database, and its local path lies under a GameLab
        // folder.
        assertTrue(localPathOf(1).contains("/GameLab/Wallpaper_"));
    }

    @Test
    public void wallpaperPushWithoutStorageStoresTheUrlOnly() throws Exception {
        // A push without data stores no row, so only the wallpaper push adds one.
        receive(push(null));
        receive(push(new JSONObject().put("Wallpaper", "https://example.org/w.png")));
        await(() -> rows() == 1);
        assertEquals(1, rows());
        // Without storage permission no download is queued and localPath stays null.
        assertNull(localPathOf(1));
        assertEquals(0, downloadsQueued());
    }

    void open(JSONObject push) {
        OneSignal.handleNotificationOpen(app, new JSONArray().put(push), false, UUID.randomUUID().toString());
        // Idling the main looper lets work that the open handler posted run before the test reads
        // started intents.
        idleFor(0);
    }

    @Test
    public void openedPushOpensTheStoreOrTheWallpaper() throws Exception {
        // Web_Url carries a store id, not a full URL.
        open(push(new JSONObject().put("Web_Url", "org.example.app")));
        assertStoreOpened("org.example.app");

        open(push(new JSONObject().put("Wallpaper", "https://example.org/w.png")));
        Intent wallpaper = nextStarted();
        assertEquals(SetWallpaperFromNotification.class.getName(), wallpaper.getComponent().getClassName());
        // Without storage permission the wallpaper screen is told "no"; after granting it, the
        // same push gives "yes".
        assertEquals("no", wallpaper.getStringExtra("checkLocalPath"));

        grantStorage();
        open(push(new JSONObject().put("Wallpaper", "https://example.org/w.png")));
        assertEquals("yes", nextStarted().getStringExtra("checkLocalPath"));
    }

    @Test
    public void pressingTheButtonOfAPushOpensTheWallpaper() throws Exception {
        // A push with an actionId, as when a button was pressed, opens the wallpaper screen even
        // with no data, and only one activity is started.
        open(push(null).put("actionId", "btn"));
        Intent wallpaper = nextStarted();
        assertEquals(SetWallpaperFromNotification.class.getName(), wallpaper.getComponent().getClassName());
        assertEquals("no", wallpaper.getStringExtra("checkLocalPath"));
        assertNull(nextStarted());
    }
}
