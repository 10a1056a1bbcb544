// Plain stand-in for the ad SDK: it shows no ads and fetches nothing. Only the members that
// com.gmail.heagoo.autorun.actions.AdHelper reaches by reflection.
package com.google.android.gms.ads;

/** A request for an ad; it carries nothing. */
public final class AdRequest
{
    private AdRequest()
    {
    }

    public static class Builder
    {
        public Builder()
        {
        }

        public AdRequest build()
        {
            return new AdRequest();
        }
    }
}
