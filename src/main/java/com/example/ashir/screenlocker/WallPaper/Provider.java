/*
 * A content provider over a single SQLite table, which is created the first time the database is
 * opened. Every operation passes straight to that table through one SQLiteOpenHelper made in
 * onCreate. The Uri argument selects nothing, so all callers share the same rows whatever path
 * they use.
 */
package com.example.ashir.screenlocker.WallPaper;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

/**
 * Daily wallpapers received by push: one row per wallpaper with _id, onlinePath (its URL) and
 * localPath (where its download is saved, once one is queued).
 */
public class Provider extends ContentProvider {
    static final String TABLE = "DailyWallpaper";
    public static final Uri DAILY_WALLPAPER_CONTENT_URI =
            Uri.parse("content://com.example.ashir.screenlocker.WallPaper.Provider/" + TABLE);
    /**
     * Set in onCreate, which the platform calls before any query or insert; the database file
     * itself is opened only on the first getReadableDatabase or getWritableDatabase.
     */
    SQLiteOpenHelper helper;

    @Override
    public boolean onCreate() {
        helper = new SQLiteOpenHelper(getContext(), "Wallpapers.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // AUTOINCREMENT keeps ids rising and never reuses one after a delete, so the first
                // row of a new database gets _id 1.
                db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, onlinePath TEXT, localPath TEXT)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return helper.getReadableDatabase().query(TABLE, projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // SQLite's insert gives the new row id, or -1 on failure; it is appended to the caller's
        // uri, for example id 3 gives .../DailyWallpaper/3, whose last segment callers parse back.
        return ContentUris.withAppendedId(uri, helper.getWritableDatabase().insert(TABLE, null, values));
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // Returns the number of rows changed; a null selection updates every row.
        return helper.getWritableDatabase().update(TABLE, values, selection, selectionArgs);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return helper.getWritableDatabase().delete(TABLE, selection, selectionArgs);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
