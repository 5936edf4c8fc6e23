/*
 * Shows the drawable resources in Wallpapers as a grid and, when a cell is tapped, decodes that
 * resource and hands the bitmap to WallpaperManager. The adapter list and the click handler both
 * index the same array, so a grid position maps straight to the resource to set.
 */
package com.example.ashir.screenlocker.WallPaper.StaticWallpapers;

import android.app.WallpaperManager;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import com.example.ashir.screenlocker.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * The wallpapers built into the app, in a grid; tapping one sets it as the wallpaper.
 */
public class StaticWallpaper extends Fragment {
    /**
     * The order here is the grid order; adding an entry adds a cell and a tappable wallpaper with
     * no other change.
     */
    static final int[] Wallpapers = {R.drawable.wallpaper_1, R.drawable.wallpaper_2, R.drawable.wallpaper_3, R.drawable.wallpaper_4};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        GridView grid = (GridView) inflater.inflate(R.layout.wallpaper_grid, container, false);
        List<Map<String, Integer>> images = new ArrayList<>();
        for (int wallpaper : Wallpapers) {
            // SimpleAdapter binds each map's "image" value to the cell's imageView, and an Integer
            // value is taken as an image resource id.
            images.add(Collections.singletonMap("image", wallpaper));
        }
        grid.setAdapter(new SimpleAdapter(getContext(), images, R.layout.image_custom_view, new String[]{"image"}, new int[]{R.id.imageView}));
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // setBitmap can throw IOException; it is caught so the tap reports failure
                    // with a toast instead of ending the app.
                    WallpaperManager.getInstance(getContext()).setBitmap(BitmapFactory.decodeResource(getResources(), Wallpapers[position]));
                    Toast.makeText(getContext(), "Wallpaper is set on screen", Toast.LENGTH_SHORT).show();
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(getContext(), "Wallpaper could not be set", Toast.LENGTH_SHORT).show();
                }
            }
        });
        return grid;
    }
}
