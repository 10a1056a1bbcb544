// Stand-in for the Android support library: only the members that
// android.support.v7.app.ActionBarActivity calls, each doing the platform's own work.
package android.support.v7.app;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

/** The delegate of ActionBarActivity: forwards to its methods that reach the platform directly. */
class ActionBarActivityDelegate
{
    final ActionBarActivity activity;

    ActionBarActivityDelegate(ActionBarActivity activity)
    {
        this.activity = activity;
    }

    void setContentView(int layoutResId)
    {
        activity.superSetContentView(layoutResId);
    }

    void setContentView(View view)
    {
        activity.superSetContentView(view);
    }

    void setContentView(View view, ViewGroup.LayoutParams params)
    {
        activity.superSetContentView(view, params);
    }

    void addContentView(View view, ViewGroup.LayoutParams params)
    {
        activity.superAddContentView(view, params);
    }

    boolean onCreatePanelMenu(int featureId, Menu menu)
    {
        return activity.superOnCreatePanelMenu(featureId, menu);
    }

    boolean onMenuItemSelected(int featureId, MenuItem item)
    {
        return activity.superOnMenuItemSelected(featureId, item);
    }

    boolean onPreparePanel(int featureId, View view, Menu menu)
    {
        return activity.superOnPreparePanel(featureId, view, menu);
    }

    MenuInflater getMenuInflater()
    {
        return new MenuInflater(activity);
    }

    void supportInvalidateOptionsMenu()
    {
        activity.invalidateOptionsMenu();
    }

    boolean onBackPressed()
    {
        return false;
    }

    ActionBar getSupportActionBar()
    {
        android.app.ActionBar actionBar = activity.getActionBar();
        return actionBar == null ? null : new ActionBar(actionBar);
    }

    View onCreatePanelView(int featureId)
    {
        return null;
    }

    /**
     * Empty in this stub, so no theme is checked; the support library's delegate reads the theme
     * here and throws IllegalStateException unless it is a Theme.AppCompat theme.
     */
    void onCreate(Bundle savedInstanceState)
    {}

    void onConfigurationChanged(Configuration config)
    {}

    void onTitleChanged(CharSequence title)
    {}

    void onStop()
    {}

    void onPostResume()
    {}

    void onContentChanged()
    {}
}
