// Stand-in for the Android support library: only the members that android.support.v7.a.d calls,
// each doing the platform's own work.
package android.support.v4.app;

import android.app.Activity;
import android.content.Intent;

/** Up navigation. */
public final class A
{
    public static Intent a(Activity activity)
    {
        return activity.getParentActivityIntent();
    }

    public static boolean a(Activity activity, Intent upIntent)
    {
        return activity.shouldUpRecreateTask(upIntent);
    }

    public static void b(Activity activity, Intent upIntent)
    {
        activity.navigateUpTo(upIntent);
    }
}
