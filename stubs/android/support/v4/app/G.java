// Stand-in for the Android support library: only the members that android.support.v7.a.d calls,
// each doing the platform's own work.
package android.support.v4.app;

import android.content.Intent;

/** Supplies the intent of the parent activity. */
public interface G
{
    Intent a();
}
