/*
 * Robolectric shadows that the test base installs through @Config, each replacing one platform
 * method so the app's code can run under test.
 */
package com.example.ashir.screenlocker;

import android.app.DownloadManager;
import android.app.IWallpaperManager;
import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Handler;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.annotation.Resetter;
import org.robolectric.shadows.ShadowDownloadManager;

import java.io.File;

/** Two places where Robolectric 4.18.1 on SDK 35 does not act as the platform does for this app. */
public class PlatformShadows {

    /**
     * The platform keeps the legacy storage path for apps that target below 29, as this one does:
     * any folder of shared storage is a destination. Robolectric's shadow allows only the standard ones.
     */
    @Implements(DownloadManager.Request.class)
    public static class LegacyStorageRequest extends ShadowDownloadManager.ShadowRequest {
        /**
         * The real Request this shadow belongs to, returned so calls can be chained as with the
         * platform method.
         */
        @RealObject DownloadManager.Request request;

        @Implementation
        @Override
        protected DownloadManager.Request setDestinationInExternalPublicDir(String dirType, String subPath) {
            // mkdirs makes the folder if it is absent and its result is ignored, so an existing
            // folder works too; the file is then placed at subPath under it.
            File dir = Environment.getExternalStoragePublicDirectory(dirType);
            dir.mkdirs();
            setDestinationFromBase(dir, subPath);
            return request;
        }
    }

    /** Robolectric's own WallpaperManager shadow names an SDK 36 class and cannot load on SDK 35. */
    @Implements(WallpaperManager.class)
    public static class Wallpaper {
        static Bitmap bitmap;

        /**
         * Empty, so building a WallpaperManager contacts no system service.
         */
        @Implementation
        protected void __constructor__(IWallpaperManager service, Context context, Handler handler) {
        }

        @Implementation
        protected void setBitmap(Bitmap wallpaper) {
            // Keeps the last bitmap set so a test can inspect it; reset clears it between tests
            // because the field is static.
            bitmap = wallpaper;
        }

        @Resetter
        public static void reset() {
            bitmap = null;
        }
    }
}
