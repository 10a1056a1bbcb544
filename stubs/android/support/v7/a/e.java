// Stand-in for the Android support library: only the members that android.support.v7.a.d calls,
// each doing the platform's own work.
package android.support.v7.a;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

/** The delegate of d: forwards to d's methods that reach the platform directly. */
class e
{
    final d a;

    e(d activity)
    {
        this.a = activity;
    }

    void a(int layoutResId)
    {
        a.a(layoutResId);
    }

    void a(View view)
    {
        a.a(view);
    }

    void a(View view, ViewGroup.LayoutParams params)
    {
        a.a(view, params);
    }

    void b(View view, ViewGroup.LayoutParams params)
    {
        a.b(view, params);
    }

    boolean a(int featureId, Menu menu)
    {
        return a.a(featureId, menu);
    }

    boolean a(int featureId, MenuItem item)
    {
        return a.a(featureId, item);
    }

    boolean a(int featureId, View view, Menu menu)
    {
        return a.a(featureId, view, menu);
    }

    MenuInflater c()
    {
        return new MenuInflater(a);
    }

    void f()
    {
        a.invalidateOptionsMenu();
    }

    boolean g()
    {
        return false;
    }

    a b()
    {
        android.app.ActionBar actionBar = a.getActionBar();
        return actionBar == null ? null : new a(actionBar);
    }

    View b(int featureId)
    {
        return null;
    }

    void a(Bundle savedInstanceState)
    {}

    void a(Configuration config)
    {}

    void a(CharSequence title)
    {}

    void d()
    {}

    void e()
    {}

    void h()
    {}
}
