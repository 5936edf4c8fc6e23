// Stand-in for Google's mobile ads banner (an ad service, not rebuilt here): a plain, empty view
// that can be placed in layouts. No ad is ever loaded.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The real AdView extends ViewGroup, not View.
 */
public class AdView extends View {
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest request) {
    }
}
