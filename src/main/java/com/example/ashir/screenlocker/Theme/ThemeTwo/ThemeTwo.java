package com.example.ashir.screenlocker.Theme.ThemeTwo;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * One theme preview page: its view is the layout it was made with.
 */
public class ThemeTwo extends Fragment {
    int Layout;

    public ThemeTwo(int layout) {
        Layout = layout;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(Layout, container, false);
    }
}
