// Stand-in for the Android support library: only the members that android.support.v7.a.d calls,
// each doing the platform's own work.
package android.support.v4.app;

import android.app.Activity;
import android.app.TaskStackBuilder;
import android.content.Context;

/** A task stack built from the parents of an activity. */
public final class F
{
    private final TaskStackBuilder builder;

    private F(TaskStackBuilder builder)
    {
        this.builder = builder;
    }

    public static F a(Context context)
    {
        return new F(TaskStackBuilder.create(context));
    }

    public void a(Activity activity)
    {
        builder.addParentStack(activity);
    }

    public void a()
    {
        builder.startActivities();
    }
}
