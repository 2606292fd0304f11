// Stand-in for the Google Mobile Ads SDK (AdMob), an ad service: only the members the app calls.
package com.google.android.gms.ads;

public class AdSize {

    public static final AdSize BANNER = new AdSize(320, 50);

    private final int height;

    public AdSize(int width, int height) {
        this.height = height;
    }

    public int getHeight() {
        return height;
    }
}
