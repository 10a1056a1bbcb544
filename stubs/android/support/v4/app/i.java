// Stand-in for the Android support library: only the members that android.support.v7.a.d calls,
// each doing the platform's own work.
package android.support.v4.app;

import android.app.Activity;
import android.view.Menu;
import android.view.View;
import android.view.Window;

public class i extends Activity
{
    /** The platform's onPreparePanel for the options panel. */
    protected boolean a(View view, Menu menu)
    {
        return super.onPreparePanel(Window.FEATURE_OPTIONS_PANEL, view, menu);
    }

    public void b()
    {
        invalidateOptionsMenu();
    }
}
