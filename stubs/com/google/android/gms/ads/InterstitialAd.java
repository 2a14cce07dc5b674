// Stand-in for the Google Mobile Ads SDK, which is not rebuilt here: no ad is ever loaded, so
// none is shown and the listener is never called.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest adRequest) {
    }

    /**
     * Returns a fixed false, whereas the real SDK returns true once a requested ad has finished
     * loading.
     */
    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }

    public void setAdListener(AdListener adListener) {
    }
}
