// Plain stand-in for the ad SDK: it shows no ads and fetches nothing. Only the members that
// com.gmail.heagoo.autorun.actions.AdHelper reaches by reflection.
package com.google.android.gms.ads;

/** A banner's size in dp. */
public final class AdSize
{
    public static final AdSize BANNER = new AdSize(320, 50);

    final int width;
    final int height;

    private AdSize(int width, int height)
    {
        this.width = width;
        this.height = height;
    }
}
