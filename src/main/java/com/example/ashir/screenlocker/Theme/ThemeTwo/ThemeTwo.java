/*
 * A preview fragment that inflates whatever layout resource id is stored under LAYOUT in its
 * arguments.
 */
package com.example.ashir.screenlocker.Theme.ThemeTwo;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * One theme preview page: its view is the layout it was made with. The layout travels in the
 * arguments, so a page that the fragment manager restores shows the same preview.
 */
public class ThemeTwo extends Fragment {
    static final String LAYOUT = "layout";

    /**
     * Used when the framework re-creates the fragment; the arguments it restores with the page
     * supply the layout.
     */
    public ThemeTwo() {
    }

    public ThemeTwo(int layout) {
        Bundle arguments = new Bundle();
        arguments.putInt(LAYOUT, layout);
        setArguments(arguments);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Requires arguments that hold LAYOUT, as set by the int constructor or restored with a
        // saved page.
        return inflater.inflate(getArguments().getInt(LAYOUT), container, false);
    }
}
