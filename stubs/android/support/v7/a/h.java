// Stand-in for the Android support library: only the members that android.support.v7.a.d calls,
// each doing the platform's own work.
package android.support.v7.a;

class h extends e
{
    h(d activity)
    {
        super(activity);
    }
}
