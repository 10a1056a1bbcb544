/*
 * Holds one installed application's display data, built from the platform's ApplicationInfo by
 * create. create sets the label, package name, system flag and source object. icon, description
 * and selected keep their defaults, so icon stays null until something loads it.
 */
package com.gmail.heagoo.autorun.apps;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

/**
 * Application info
 */
public final class AppInfo {

    public String description;

    public boolean selected;

    /**
     * Application's package name
     */
    public String packageName;

    /**
     * Application's label
     */
    public String label;

    /**
     * Application's icon
     */
    public Drawable icon;

    /**
     * Indicates whether the application is an system app
     */
    public boolean system;

    public ApplicationInfo appInfo;

    public static AppInfo create(PackageManager pm, ApplicationInfo applicationInfo) {
        AppInfo appInfo = new AppInfo();

        appInfo.appInfo = applicationInfo;

        appInfo.label = applicationInfo.loadLabel(pm).toString();
        appInfo.packageName = applicationInfo.packageName;

        // True whenever the FLAG_SYSTEM bit is set in flags; other bits do not change the result.
        appInfo.system = (applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0;

        return appInfo;
    }

}
