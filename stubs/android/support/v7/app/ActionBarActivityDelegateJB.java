// Stand-in for the Android support library: only the members that
// android.support.v7.app.ActionBarActivity calls, each doing the platform's own work.
package android.support.v7.app;

class ActionBarActivityDelegateJB extends ActionBarActivityDelegate
{
    ActionBarActivityDelegateJB(ActionBarActivity activity)
    {
        super(activity);
    }
}
