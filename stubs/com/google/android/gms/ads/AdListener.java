// Stand-in for Google's mobile ads listener (an ad service, not rebuilt here): callbacks that no
// ad ever fires.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
