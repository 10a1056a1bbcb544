/*
 * Embeds a banner ad into the activity's mainLayout and forwards pause, resume and destroy to it,
 * all through reflection, so the ad classes are looked up by name at run time. create runs the
 * constructor, which builds the AdView, sets its unit id and banner size, adds it to the layout
 * and asks it to load a request. Packages whose name ends in ".pro" skip all of this. Any
 * exception along the way is printed and swallowed, so construction always returns a helper. The
 * static showRateDialog builds a separate three-button rating prompt, and each of its buttons ends
 * the app's process.
 */
package com.gmail.heagoo.autorun.actions;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gmail.heagoo.autorun.R;

/**
 * Helper for google ads
 *
 */
public class AdHelper {

    /**
     * Stays null when ads are skipped for ".pro" packages, and the lifecycle methods make no call
     * while it is null; it stays set if a later setup step throws.
     */
    private Object adView = null;

    private AdHelper(Activity activity){
        // if it's pro version, don't show ad
        if( activity.getPackageName().endsWith(".pro") )
            return;

        try {
            // create ad view
            adView = Utils.newInstance("com.google.android.gms.ads.AdView",
                    new Class[]{Context.class}, new Object[]{activity});
            // set ad unit id
            String adUnitId = "ca-app-pub-0000000000000000/0000000000";
            Utils.invokeMethod("com.google.android.gms.ads.AdView", "setAdUnitId", adView,
                    new Class[]{String.class}, new Object[]{adUnitId});
            // set banner size
            Object bannerSize = Utils.getStaticField("com.google.android.gms.ads.AdSize", "BANNER");
            // The parameter type passed is the BANNER value's own runtime class.
            Utils.invokeMethod("com.google.android.gms.ads.AdView", "setAdSize", adView,
                    new Class[]{bannerSize.getClass()}, new Object[]{bannerSize});

            // add to layout
            LinearLayout mainLayout = (LinearLayout) activity.findViewById(R.id.mainLayout);
            mainLayout.addView((View) adView);

            // make request
            Class<?> builderClass = Class.forName("com.google.android.gms.ads.AdRequest$Builder");
            // The builder is made through its no-argument constructor, and its build() result is
            // the request handed to loadAd.
            Object requestObj = builderClass.newInstance();
            Object adRequest = Utils.invokeMethod(builderClass.getName(), "build",
                    requestObj, new Class[0], new Object[0]);
            Utils.invokeMethod("com.google.android.gms.ads.AdView", "loadAd",
                    adView, new Class[]{adRequest.getClass()}, new Object[]{adRequest});

        } catch ( Exception e ){
            // A failure in any reflective or layout step ends up here and is only printed, so the
            // activity keeps running without a working ad.
            e.printStackTrace();
        }
    }

    public static AdHelper create(Activity activity){
        return new AdHelper(activity);
    }

    public static void showRateDialog(Context context, SharedPreferences.Editor editor) {
        Dialog dialog = new Dialog(context);
        dialog.setTitle("Rate Autorun Manager");
        LinearLayout ll = new LinearLayout(context);
        ll.setOrientation(LinearLayout.VERTICAL);

        TextView tv = new TextView(context);
        tv.setText("If you enjoy using Autorun Manager, please take a moment to rate it. Thanks for your support!");
        tv.setPadding(4, 0, 4, 10);
        ll.addView(tv);

        Button b1 = new Button(context);
        b1.setText("Rate Autorun Manager");
        b1.setOnClickListener(new RateClickListener(context, dialog));

        Button b2 = new Button(context);
        b2.setText("Remind me later");
        b2.setOnClickListener(new DismissClickListener(dialog));

        Button b3 = new Button(context);
        b3.setText("No, thanks");
        b3.setOnClickListener(new DontAskAgainListener(editor, dialog));

        // Buttons are added in reverse order of creation, so "No, thanks" sits at the top and the
        // rate button at the bottom.
        ll.addView(b3);
        ll.addView(b2);
        ll.addView(b1);

        dialog.setContentView(ll);
        dialog.show();
    }

    /**
     * Calls the AdView method of the same name with no arguments; resume and destroy below work
     * the same way.
     */
    public final void pause() {
        if (adView != null) {
            Utils.invokeMethod("com.google.android.gms.ads.AdView", "pause", adView,
                    new Class[0], new Object[0]);
        }
    }

    public final void resume() {
        if (adView != null) {
            Utils.invokeMethod("com.google.android.gms.ads.AdView", "resume", adView,
                    new Class[0], new Object[0]);
        }
    }

    public final void destroy() {
        if (adView != null) {
            Utils.invokeMethod("com.google.android.gms.ads.AdView", "destroy", adView,
                    new Class[0], new Object[0]);
        }
    }
}
