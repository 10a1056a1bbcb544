// Stand-in for the Android support library: only the members that android.support.v7.a.d calls,
// each doing the platform's own work.
package android.support.v7.a;

import android.app.ActionBar;

/** Wraps the platform action bar. */
public class a
{
    private final ActionBar actionBar;

    a(ActionBar actionBar)
    {
        this.actionBar = actionBar;
    }

    /** The action bar's display options. */
    public int a()
    {
        return actionBar.getDisplayOptions();
    }
}
