// Plain stand-in for the ad SDK: it shows no ads and fetches nothing. Only the members that
// com.gmail.heagoo.autorun.actions.AdHelper reaches by reflection.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

/** The banner's place on the screen: a solid light grey box of the banner's size. */
public class AdView extends View
{
    public AdView(Context context)
    {
        super(context);
        setBackgroundColor(0xFFDDDDDD);
    }

    /**
     * Ignores the id, where the SDK's view keeps it for loading ads.
     */
    public void setAdUnitId(String adUnitId)
    {
    }

    /** Gives the view the size, in dp, as its minimum. */
    public void setAdSize(AdSize adSize)
    {
        float density = getResources().getDisplayMetrics().density;
        setMinimumWidth(Math.round(adSize.width * density));
        setMinimumHeight(Math.round(adSize.height * density));
    }

    /** Wraps to that minimum, where a plain View would take all the room it is offered. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        setMeasuredDimension(resolveSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(getSuggestedMinimumHeight(), heightMeasureSpec));
    }

    public void loadAd(AdRequest adRequest)
    {
    }

    public void pause()
    {
    }

    public void resume()
    {
    }

    /**
     * Frees nothing, where the SDK's view releases the resources it holds for its ad.
     */
    public void destroy()
    {
    }
}
