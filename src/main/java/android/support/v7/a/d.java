package android.support.v7.a;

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

/**
 * Activity that forwards content-view, menu and lifecycle calls to a delegate picked by SDK
 * version in onCreate.
 */
public class d extends android.support.v4.app.FragmentActivity
    implements TaskStackBuilder.SupportParentable, b
{
    private e delegate;
    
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
        Intent upIntent = NavUtils.getParentActivityIntent(this);
        if (upIntent != null)
        {
            if (NavUtils.shouldUpRecreateTask(this, upIntent))
            {
                TaskStackBuilder task = TaskStackBuilder.create(this);
                task.addParentStack(this);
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
        return NavUtils.getParentActivityIntent(this);
    }

    // //////////////////////////////////////////////////////////////////////////////////////////
    // Methods that call the super's corresponding methods directly.

    final void a(int resId)
    {
        // These call super directly. Calling the public setContentView or addContentView here
        // would route back into the delegate.
        super.setContentView(resId);
    }

    final void a(View view)
    {
        super.setContentView(view);
    }

    final void a(View view, ViewGroup.LayoutParams params)
    {
        super.setContentView(view, params);
    }

    final boolean a(int featureId, Menu menu)
    {
        return super.onCreatePanelMenu(featureId, menu);
    }

    final boolean a(int featureId, MenuItem item)
    {
        return super.onMenuItemSelected(featureId, item);
    }

    final boolean a(int featureId, View view, Menu menu)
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
            return delegate.a.onPrepareOptionsMenu(menu);
        }
        return delegate.a.superOnPrepareOptionsMenuCompat(view, menu);
    }

    final void b(View view, ViewGroup.LayoutParams params)
    {
        super.addContentView(view, params);
    }

    private boolean superOnPrepareOptionsMenuCompat(View view, Menu menu)
    {
        return super.onPrepareOptionsPanel(view, menu);
    }
    // ///////////////////////////////////////////////////////////////////////////////////////////

    @Override
    public void addContentView(View view, ViewGroup.LayoutParams params)
    {
        delegate.b(view, params);
    }
    
    @Override
    public final void supportInvalidateOptionsMenu()
    {
        // super.supportInvalidateOptionsMenu() runs only from ICE_CREAM_SANDWICH on; delegate.f() always runs.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)
        {
            super.supportInvalidateOptionsMenu();
        }
        
        delegate.f();
    }

    @Override
    public MenuInflater getMenuInflater()
    {
        return delegate.c();
    }
    
    @Override
    public void onBackPressed()
    {
        // Back reaches super only when delegate.g() returns false.
        if (!delegate.g())
        {
            super.onBackPressed();
        }
    }
    
    @Override
    public void onConfigurationChanged(Configuration config)
    {
        super.onConfigurationChanged(config);
        delegate.a(config);
    }

    @Override
    public final void onContentChanged()
    {
        delegate.h();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // The delegate is picked before super.onCreate and given the saved state after it. The
        // overrides below use delegate without a null check, so they must not run before this.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH)
        {
            delegate = new f(this);
        } else if (Build.VERSION.SDK_INT >= 18)
        {
            delegate = new n(this);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
        {
            delegate = new m(this);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)
        {
            delegate = new k(this);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
        {
            delegate = new j(this);
        } else {
            delegate = new h(this);
        }
        super.onCreate(savedInstanceState);
        delegate.a(savedInstanceState);
    }
    
    @Override
    public boolean onCreatePanelMenu(int featureId, Menu menu)
    {
        return delegate.a(featureId, menu);
    }
    
    @Override
    public View onCreatePanelView(int featureId)
    {
        // Only feature 0, the options panel, goes to the delegate.
        if (featureId == 0)
        {
            return delegate.b(featureId);
        }
        
        return super.onCreatePanelView(featureId);
    }

    @Override
    public final boolean onMenuItemSelected(int featureId, MenuItem item)
    {
        boolean ret = false;

        if (delegate.a(featureId, item))
        {
            return true;
        }
        
        a ab = delegate.b();
        // 4: the home-as-up display option
        if ((item.getItemId() == android.R.id.home) && ab != null && (ab.a() & 4) != 0)
        {
            ret = navigateUp();
        }
        
        return ret;
    }

    @Override
    protected void onPostResume()
    {
        super.onPostResume();
        delegate.e();
    }
    
    @Override
    public boolean onPreparePanel(int featureId, View view, Menu menu)
    {
        return delegate.a(featureId, view, menu);
    }
    
    @Override
    protected void onStop()
    {
        super.onStop();
        delegate.d();
    }
    
    @Override
    protected void onTitleChanged(CharSequence title, int color)
    {
        super.onTitleChanged(title, color);
        delegate.a(title);
    }
    
    @Override
    public void setContentView(int layoutResID)
    {
        delegate.a(layoutResID);
    }
    
    @Override
    public void setContentView(View view)
    {
        delegate.a(view);
    }
    
    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params)
    {
        delegate.a(view, params);
    }
}
