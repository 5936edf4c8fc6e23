/*
 * Scales positions and sizes drawn for a 760 by 1280 design canvas to the real display in pixels,
 * and applies them to views. The constructor reads the screen size once from the activity's
 * default display. GetDesignWidth, GetDesignHeight, GetX and GetY convert design units, and the
 * Set methods write the results into a view's layout params.
 */
package com.example.ashir.screenlocker;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public class SetLayout {
    float ScreenWidth;
    float ScreenHeight;
    public static final float CANVAS_WIDTH = 760;
    public static final float CANVAS_HEIGHT = 1280;
    private Context context;

    public SetLayout(Context c, Activity activity){
        context=c;
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        ScreenHeight=dm.heightPixels;
        ScreenWidth=dm.widthPixels;
    }
    public SetLayout(FragmentActivity c, Activity activity){
        context=c;
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        ScreenHeight=dm.heightPixels;
        ScreenWidth=dm.widthPixels;
    }

    /**
     * The view's parent must be a RelativeLayout or the cast fails. The height is cut by 5
     * percent, so 200 becomes 190.
     */
    public void SetRelativeLayout(View view, int marginleft, int margintop, int marginright, int marginbottom,int width , int Height){
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)  view.getLayoutParams();
        layoutParams.width = width;
        float percent = (float) 5/100;
        layoutParams.height = (int) (Height - (Height*percent));
        layoutParams.setMargins(marginleft,margintop,marginright,marginbottom);
        view.setLayoutParams(layoutParams);
    }
    public void SetLinearLayout(View view, int Width, int Height, int Left, int Top, int Right , int Bottom){
        // Requires a LinearLayout parent, and unlike SetRelativeLayout it applies the height
        // unchanged.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)  view.getLayoutParams();
        layoutParams.width = Width;
        layoutParams.height = Height;
        layoutParams.leftMargin = Left;
        layoutParams.topMargin = Top;
        layoutParams.rightMargin = Right;
        layoutParams.bottomMargin = Bottom;
        view.setLayoutParams(layoutParams);
    }
    public int GetDesignWidth(float DesignWidth){
        // For example, on a 1520-pixel-wide screen a design width of 100 gives 1520/760*100 = 200.
        return (int) ((ScreenWidth/CANVAS_WIDTH)*DesignWidth);
    }
    public int GetDesignHeight(float Designheight){
        return (int) ((ScreenHeight/CANVAS_HEIGHT)*Designheight);
    }
    public int GetX(float DesignWidth){
        // Uses the same scaling as GetDesignWidth, computed through a percentage of the screen
        // width.
        return (int) (((DesignWidth*100/CANVAS_WIDTH)*ScreenWidth)/100);
    }
    public int GetY(float DesignHeight){
        // Scales against the height below the status bar. With a 1280-pixel screen and an 80-pixel
        // status bar, design 640 is 50 percent of 1200, which is 600.
        return (int) (((DesignHeight*100/CANVAS_HEIGHT)*(ScreenHeight-getStatusBarHeight()))/100);

    }

    public int getStatusBarHeight() {
        int result = 0;
        // Looks up the platform's status_bar_height dimension by name; if the lookup yields no id,
        // the height is 0.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }
}
