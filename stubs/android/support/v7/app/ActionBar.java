// Stand-in for the Android support library: only the members that
// android.support.v7.app.ActionBarActivity calls, each doing the platform's own work.
package android.support.v7.app;

/** Wraps the platform action bar. */
public class ActionBar
{
    private final android.app.ActionBar actionBar;

    ActionBar(android.app.ActionBar actionBar)
    {
        this.actionBar = actionBar;
    }

    /**
     * Only getDisplayOptions is present here; the support library's abstract ActionBar declares
     * many more methods.
     */
    public int getDisplayOptions()
    {
        return actionBar.getDisplayOptions();
    }
}
