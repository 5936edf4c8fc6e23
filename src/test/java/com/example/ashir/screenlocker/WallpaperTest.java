/*
 * Robolectric tests for the wallpaper screens: the tabbed gallery, the online grid adapter, the
 * full-image screen and the screen opened from a notification. Each test seeds rows with
 * insertRow, giving a URL and an optional local path, then starts an activity and clicks a view.
 * Results are read back through the next started intent, the queued download count, the row's
 * stored local path, button labels, toasts, dialogs, or the bitmap kept in
 * PlatformShadows.Wallpaper. Images come from imageFile, so screens given checkLocalPath "yes"
 * have a real file to decode.
 */
package com.example.ashir.screenlocker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.ashir.screenlocker.WallPaper.OnlineWallpaper.Full_Image_Activity;
import com.example.ashir.screenlocker.WallPaper.OnlineWallpaper.OnlineImageAdapter;
import com.example.ashir.screenlocker.WallPaper.SetWallpaperFromNotification;
import com.example.ashir.screenlocker.WallPaper.WallPaperMainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

public class WallpaperTest extends AppTestBase {

    /**
     * Writes a blank 40x60 ARGB bitmap as PNG into a temp file that is removed when the JVM exits,
     * and returns its path. The file must decode, because the tests assert that the ImageView of a
     * "yes" screen got a drawable. The quality 100 has no effect for lossless PNG.
     */
    String imageFile() throws Exception {
        File file = File.createTempFile("Wallpaper_", ".png");
        file.deleteOnExit();
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    /**
     * Non-null once a screen under test has set a wallpaper; the tests only assert that it is
     * present, not which image it is.
     */
    Bitmap wallpaper() {
        return PlatformShadows.Wallpaper.bitmap;
    }

    @Test
    public void galleryShowsBothPagesAndSetsABuiltInWallpaper() {
        // The single row has only a URL, so the online tab's adapter counts exactly 1; the
        // built-in grid's 4 items do not come from the database.
        insertRow("https://example.org/a.png", null);
        WallPaperMainActivity gallery = start(WallPaperMainActivity.class, null);
        assertEquals(2, ((TabLayout) gallery.findViewById(R.id.tab_layout)).getTabCount());
        ViewPager pager = gallery.findViewById(R.id.pager);
        GridView builtIn = (GridView) pager.getChildAt(0);
        GridView online = (GridView) pager.getChildAt(1);
        assertTrue(online.getAdapter() instanceof OnlineImageAdapter);
        assertEquals(1, online.getAdapter().getCount());

        assertEquals(4, builtIn.getAdapter().getCount());
        // Clicking a built-in cell sets the wallpaper and shows the toast on the spot, with no
        // full-image screen started.
        builtIn.performItemClick(null, 2, 0);
        assertNotNull(wallpaper());
        assertEquals("Wallpaper is set on screen", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void onlineGridOpensNewestFirstLocalFileOrUrl() throws Exception {
        String file = imageFile();
        // The local row is inserted first, so it is older; the adapter lists newest first, putting
        // the remote row at position 0 and the local row at position 1.
        long local = insertRow("https://example.org/local.png", file);
        long remote = insertRow("https://example.org/remote.png", null);
        WallPaperMainActivity gallery = start(WallPaperMainActivity.class, null);
        // The adapter is built directly so that getView can be called with a null convertView and
        // parent.
        OnlineImageAdapter adapter = new OnlineImageAdapter(gallery);

        adapter.getView(0, null, null).performClick();
        Intent opened = nextStarted();
        assertEquals(Full_Image_Activity.class.getName(), opened.getComponent().getClassName());
        assertEquals("no", opened.getStringExtra("checkLocalPath"));
        assertEquals("https://example.org/remote.png", opened.getStringExtra("id"));
        // Image_id carries the row id as a string, built with "" + remote.
        assertEquals("" + remote, opened.getStringExtra("Image_id"));

        adapter.getView(1, null, null).performClick();
        opened = nextStarted();
        assertEquals("yes", opened.getStringExtra("checkLocalPath"));
        assertEquals(file, opened.getStringExtra("id"));
        assertEquals("" + local, opened.getStringExtra("Image_id"));
    }

    @Test
    public void fullImageDownloadsIntoItsRowThenSetsTheWallpaper() throws Exception {
        // The screen starts with "no" and the row id, so its button reads "Download". One click
        // queues one download and stores a path under the external GameLab folder in that same
        // row, then relabels the button.
        long id = insertRow("https://example.org/remote.png", null);
        Full_Image_Activity full = start(Full_Image_Activity.class, new Intent(app, Full_Image_Activity.class)
                .putExtra("id", "https://example.org/remote.png").putExtra("checkLocalPath", "no").putExtra("Image_id", "" + id));
        Button button = full.findViewById(R.id.btn_wallpaper);
        assertEquals("Download", button.getText().toString());
        button.performClick();
        assertEquals(1, downloadsQueued());
        String path = localPathOf(id);
        assertTrue(path.startsWith(Environment.getExternalStorageDirectory() + "/GameLab/Wallpaper_"));
        assertEquals("Set as a Wallpaper", button.getText().toString());

        // A second start with "yes" and a real file shows the image; the click sets the wallpaper
        // and finishes the activity.
        full = start(Full_Image_Activity.class, new Intent(app, Full_Image_Activity.class)
                .putExtra("id", imageFile()).putExtra("checkLocalPath", "yes").putExtra("Image_id", "" + id));
        assertNotNull(((ImageView) full.findViewById(R.id.full_image_view)).getDrawable());
        full.findViewById(R.id.btn_wallpaper).performClick();
        assertNotNull(wallpaper());
        assertTrue(full.isFinishing());
    }

    /**
     * Only checkLocalPath is passed, with no id or Image_id, so the screen picks its row by
     * itself; the tests below show it takes the newest one.
     */
    SetWallpaperFromNotification fromPush(String checkLocalPath) {
        return start(SetWallpaperFromNotification.class,
                new Intent(app, SetWallpaperFromNotification.class).putExtra("checkLocalPath", checkLocalPath));
    }

    @Test
    public void pushedWallpaperIsDownloadedIntoTheNewestRow() {
        grantStorage();
        // The older row is a decoy; the download must land in the newest row's path.
        insertRow("https://example.org/old.png", null);
        long newest = insertRow("https://example.org/new.png", null);
        SetWallpaperFromNotification screen = fromPush("no");
        Button button = screen.findViewById(R.id.btn_wallpaper);
        assertEquals("Download", button.getText().toString());
        button.performClick();
        assertEquals(1, downloadsQueued());
        assertTrue(localPathOf(newest).contains("/GameLab/Wallpaper_"));
        assertEquals("Set as a Wallpaper", button.getText().toString());
    }

    @Test
    public void pushedLocalWallpaperIsSetThenTheGalleryOpens() throws Exception {
        grantStorage();
        // The newest row holds a decodable local file, so the "yes" screen can load it before the
        // click.
        insertRow("https://example.org/new.png", imageFile());
        SetWallpaperFromNotification screen = fromPush("yes");
        assertNotNull(((ImageView) screen.findViewById(R.id.full_image_view)).getDrawable());
        screen.findViewById(R.id.btn_wallpaper).performClick();
        assertNotNull(wallpaper());
        assertStarted(WallPaperMainActivity.class);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void pushedWallpaperAsksForStorageAndBackOpensTheGallery() {
        // No storage grant here, so the "no" screen shows no image. The click raises the
        // permission dialog, queues no download and leaves the screen open.
        SetWallpaperFromNotification screen = fromPush("no");
        assertNull(((ImageView) screen.findViewById(R.id.full_image_view)).getDrawable());
        screen.findViewById(R.id.btn_wallpaper).performClick();
        assertEquals("Allow Storage for Wallpaper ?",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.text_id)).getText().toString());
        assertEquals(0, downloadsQueued());
        assertFalse(screen.isFinishing());

        // Back from this screen opens the gallery.
        screen.onBackPressed();
        assertStarted(WallPaperMainActivity.class);
    }
}
