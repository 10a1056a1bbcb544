// Stand-in for the Android support library: only the members that android.support.v7.a.d calls,
// each doing the platform's own work.
package android.support.v4.app;

import android.app.Activity;

public final class a
{
    public static void a(Activity activity)
    {
        activity.finishAffinity();
    }
}
