// Stand-in for the Android support library: only the members that
// android.support.v7.app.ActionBarActivity calls, each doing the platform's own work.
package android.support.v7.app;

/** Declared by ActionBarActivity; none of its members are called. */
public interface b
{
}
