/*
 * A diagnostic test that launches the app through the manifest's launcher intent and prints the
 * activity's view tree, one line per view, indented two spaces per level. It asserts nothing; each
 * printed line names the view's class, id entry, visibility, text and image source.
 */
package com.example.ashir.screenlocker;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as Android does: the Application named by the manifest (Robolectric creates it),
 * then the activity the manifest marks MAIN/LAUNCHER, and prints what its screen holds.
 * Run with: mvn -q test -Dtest=LaunchApp (its name keeps it out of the test run).
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {
    @Test
    public void launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("Application: " + app.getClass().getName());
        // The package manager resolves the MAIN/LAUNCHER activity from the manifest, and its class
        // is then loaded by name, so the test needs no compile-time reference to it.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity activity = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        System.out.println("Launcher activity: " + activity.getClass().getName() + " \"" + activity.getTitle() + "\"");
        // Starting at android.R.id.content prints only the app's own layout, not the window decor.
        print(activity.getWindow().getDecorView().findViewById(android.R.id.content), "");
    }

    static void print(View view, String indent) {
        StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            // Views with an id print its entry name, for example #screenLocker, instead of a
            // number.
            line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
        }
        // VISIBLE adds nothing, while GONE and INVISIBLE are told apart.
        line.append(view.getVisibility() == View.VISIBLE ? "" : view.getVisibility() == View.GONE ? " (gone)" : " (invisible)");
        if (view instanceof TextView) {
            line.append(" \"").append(((TextView) view).getText()).append('"');
        }
        if (view instanceof ImageView) {
            Drawable image = ((ImageView) view).getDrawable();
            // A value above 0 means the drawable came from a resource, whose entry name is
            // printed; otherwise the drawable's own text form is used.
            int res = image == null ? 0 : shadowOf(image).getCreatedFromResId();
            line.append(image == null ? " no image" : res > 0 ? " image @drawable/" + view.getResources().getResourceEntryName(res) : " image " + image);
        }
        System.out.println(line);
        // Recurses depth first, so children print right under their parent with two more spaces.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
