/*
 * Inflates the shared grid layout and fills it with an OnlineImageAdapter built from the host
 * activity, which supplies the cells.
 */
package com.example.ashir.screenlocker.WallPaper.OnlineWallpaper;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.example.ashir.screenlocker.R;

/**
 * The wallpapers received by push, newest first, in a grid.
 */
public class OnlineWallpaper extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        GridView grid = (GridView) inflater.inflate(R.layout.wallpaper_grid, container, false);
        // getActivity is set here because onCreateView runs only while the fragment is attached.
        grid.setAdapter(new OnlineImageAdapter(getActivity()));
        return grid;
    }
}
