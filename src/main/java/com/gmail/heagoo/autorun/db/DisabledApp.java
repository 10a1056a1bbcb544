package com.gmail.heagoo.autorun.db;

/**
 * App that has been disabled.
 */
public final class DisabledApp {

    public String packageName;

    /**
     * Holds the text stored in the disable_time column.
     */
    public String disableTime;

    public String apkPath;

}
