/*
 * Routes an activity's content-view, options-menu and several lifecycle callbacks through an
 * ActionBarActivityDelegate that onCreate picks by SDK level. The public overrides forward to the
 * delegate. The delegate can call back through the package-private super* methods to reach the
 * inherited FragmentActivity behaviour without looping back into itself. Lifecycle hooks run the
 * inherited handler first and then the delegate. Up navigation from the home item is handled here,
 * but only when the delegate does not consume the selection and the action bar shows home-as-up.
 */
package android.support.v7.app;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.support.v4.app.TaskStackBuilder;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

/**
 * Activity that forwards content-view, menu and lifecycle calls to a delegate picked by SDK
 * version in onCreate.
 */
public class ActionBarActivity extends android.support.v4.app.FragmentActivity
    implements TaskStackBuilder.SupportParentable, b
{
    /**
     * Assigned once in onCreate and null before that, so every override that dereferences it
     * assumes onCreate has already run.
     */
    private ActionBarActivityDelegate delegate;
    
    public static void e()
    {}
    
    public static void f()
    {}
    
    public static void g()
    {}
    
    /**
     * Returns false only when there is no parent intent. If the call after building the task stack
     * throws IllegalStateException, a plain finish() is used instead.
     */
    private boolean navigateUp()
    {
        // Null when no parent activity is declared, which makes the method return false and leaves
        // the home item unhandled.
        Intent upIntent = NavUtils.getParentActivityIntent(this);
        if (upIntent != null)
        {
            // If the parent must be recreated in a new task, the whole parent stack is built and
            // started and this task's affinity is finished. Otherwise the existing parent is
            // brought back with navigateUpTo.
            if (NavUtils.shouldUpRecreateTask(this, upIntent))
            {
                TaskStackBuilder task = TaskStackBuilder.create(this);
                task.addParentStack(this);
                // The parent stack is started before anything is finished, so the new activities
                // exist when this task goes away.
                task.startActivities();
                try
                {
                    android.support.v4.app.ActivityCompat.finishAffinity(this);
                } catch (IllegalStateException e) {
                    finish();
                }
            }
            else
            {
                NavUtils.navigateUpTo(this, upIntent);
            }
            
            return true;
        }
        return false;
    }
    
    @Override
    public final Intent getSupportParentActivityIntent()
    {
        // Required by TaskStackBuilder.SupportParentable and uses the same parent lookup as
        // navigateUp.
        return NavUtils.getParentActivityIntent(this);
    }

    // //////////////////////////////////////////////////////////////////////////////////////////
    // Methods that call the super's corresponding methods directly.

    final void superSetContentView(int resId)
    {
        // These call super directly. Calling the public setContentView or addContentView here
        // would route back into the delegate.
        super.setContentView(resId);
    }

    final void superSetContentView(View view)
    {
        super.setContentView(view);
    }

    final void superSetContentView(View view, ViewGroup.LayoutParams params)
    {
        super.setContentView(view, params);
    }

    /**
     * Lets the delegate reach the inherited panel-menu creation, because the public
     * onCreatePanelMenu override forwards to the delegate.
     */
    final boolean superOnCreatePanelMenu(int featureId, Menu menu)
    {
        return super.onCreatePanelMenu(featureId, menu);
    }

    final boolean superOnMenuItemSelected(int featureId, MenuItem item)
    {
        return super.onMenuItemSelected(featureId, item);
    }

    final boolean superOnPreparePanel(int featureId, View view, Menu menu)
    {
        return super.onPreparePanel(featureId, view, menu);
    }

    @Override
    protected final boolean onPrepareOptionsPanel(View view, Menu menu)
    {
        // Below JELLY_BEAN the plain onPrepareOptionsMenu(menu) result is used and view is
        // ignored.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN)
        {
            return delegate.activity.onPrepareOptionsMenu(menu);
        }
        return delegate.activity.superOnPrepareOptionsPanel(view, menu);
    }

    final void superAddContentView(View view, ViewGroup.LayoutParams params)
    {
        super.addContentView(view, params);
    }

    private boolean superOnPrepareOptionsPanel(View view, Menu menu)
    {
        // Private, and reached only from onPrepareOptionsPanel through delegate.activity.
        return super.onPrepareOptionsPanel(view, menu);
    }
    // ///////////////////////////////////////////////////////////////////////////////////////////

    @Override
    public void addContentView(View view, ViewGroup.LayoutParams params)
    {
        // Goes through the delegate, which can use superAddContentView for the inherited
        // behaviour.
        delegate.addContentView(view, params);
    }
    
    @Override
    public final void supportInvalidateOptionsMenu()
    {
        // super.supportInvalidateOptionsMenu() runs only from ICE_CREAM_SANDWICH on; the delegate's always runs.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)
        {
            super.supportInvalidateOptionsMenu();
        }
        
        delegate.supportInvalidateOptionsMenu();
    }

    @Override
    public MenuInflater getMenuInflater()
    {
        return delegate.getMenuInflater();
    }
    
    @Override
    public void onBackPressed()
    {
        // Back reaches super only when the delegate's onBackPressed returns false.
        if (!delegate.onBackPressed())
        {
            super.onBackPressed();
        }
    }
    
    @Override
    public void onConfigurationChanged(Configuration config)
    {
        // Configuration changes reach the inherited handler before the delegate.
        super.onConfigurationChanged(config);
        delegate.onConfigurationChanged(config);
    }

    @Override
    public final void onContentChanged()
    {
        // Content changes are reported only to the delegate; the inherited onContentChanged is not
        // called from here.
        delegate.onContentChanged();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // The delegate is picked before super.onCreate and given the saved state after it. The
        // overrides below use delegate without a null check, so they must not run before this.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH)
        {
            delegate = new ActionBarActivityDelegateAPI20(this);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2)
        {
            delegate = new ActionBarActivityDelegateJBMR2(this);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
        {
            delegate = new ActionBarActivityDelegateJB(this);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)
        {
            delegate = new ActionBarActivityDelegateICS(this);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
        {
            delegate = new ActionBarActivityDelegateHC(this);
        } else {
            delegate = new ActionBarActivityDelegateBase(this);
        }
        super.onCreate(savedInstanceState);
        delegate.onCreate(savedInstanceState);
    }
    
    @Override
    public boolean onCreatePanelMenu(int featureId, Menu menu)
    {
        // Every panel's menu creation goes to the delegate, unlike onCreatePanelView, which
        // forwards only the options panel.
        return delegate.onCreatePanelMenu(featureId, menu);
    }
    
    @Override
    public View onCreatePanelView(int featureId)
    {
        // Only the options panel goes to the delegate.
        if (featureId == Window.FEATURE_OPTIONS_PANEL)
        {
            return delegate.onCreatePanelView(featureId);
        }
        
        return super.onCreatePanelView(featureId);
    }

    @Override
    public final boolean onMenuItemSelected(int featureId, MenuItem item)
    {
        boolean ret = false;

        // A selection that the delegate handles returns here and never triggers Up navigation.
        if (delegate.onMenuItemSelected(featureId, item))
        {
            return true;
        }
        
        ActionBar ab = delegate.getSupportActionBar();
        // Up is attempted only for the home item, only when an action bar exists, and only when
        // its display options include DISPLAY_HOME_AS_UP. For example, options 0x04 gives a
        // nonzero AND, so navigation runs.
        if ((item.getItemId() == android.R.id.home) && ab != null
                && (ab.getDisplayOptions() & android.app.ActionBar.DISPLAY_HOME_AS_UP) != 0)
        {
            ret = navigateUp();
        }
        
        // False means that neither the delegate nor Up navigation handled the item.
        return ret;
    }

    @Override
    protected void onPostResume()
    {
        super.onPostResume();
        delegate.onPostResume();
    }
    
    @Override
    public boolean onPreparePanel(int featureId, View view, Menu menu)
    {
        // The delegate can use superOnPreparePanel when it wants the inherited handling.
        return delegate.onPreparePanel(featureId, view, menu);
    }
    
    @Override
    protected void onStop()
    {
        // onPostResume, onStop and onTitleChanged all keep the same order: the inherited handler
        // first, then the delegate.
        super.onStop();
        delegate.onStop();
    }
    
    @Override
    protected void onTitleChanged(CharSequence title, int color)
    {
        super.onTitleChanged(title, color);
        // The delegate receives only the title; color goes to the inherited handler alone.
        delegate.onTitleChanged(title);
    }
    
    @Override
    public void setContentView(int layoutResID)
    {
        // All three setContentView forms defer to the delegate, which reaches the real window
        // content only through superSetContentView.
        delegate.setContentView(layoutResID);
    }
    
    @Override
    public void setContentView(View view)
    {
        delegate.setContentView(view);
    }
    
    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params)
    {
        delegate.setContentView(view, params);
    }
}
