/*
 * Builds the list of installed apps that have a running process. It matches packages from
 * ActivityManager's running processes against the PackageManager's installed applications. Each
 * match is tagged with its process id as the description, and the list is sorted by name.
 */
package com.gmail.heagoo.autorun;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.gmail.heagoo.autorun.apps.AppInfo;
import com.gmail.heagoo.autorun.apps.AppNameComparator;
import com.gmail.heagoo.autorun.apps.AppSource;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class RunningAppLoader implements AppSource {

    private PackageManager packageManager;
    private Context context;

    public RunningAppLoader(Context context) {
        this.context = context;
        packageManager = context.getPackageManager();
    }

    @Override
    public final List loadApps() {
        List<ApplicationInfo> applicationInfos = packageManager.getInstalledApplications(0);
        List<ActivityManager.RunningAppProcessInfo> processInfos =
                ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getRunningAppProcesses();
        // Maps every package named by a process to that process. A package in several processes
        // keeps the last one listed; for example, pid 100 then pid 200 leaves 200.
        Map<String, ActivityManager.RunningAppProcessInfo> map = new HashMap<String, ActivityManager.RunningAppProcessInfo>();
        for (ActivityManager.RunningAppProcessInfo info : processInfos) {
            for (int i = 0; i < info.pkgList.length; i++) {
                map.put(info.pkgList[i], info);
            }
        }

        List result = new ArrayList();

        for (ApplicationInfo appInfo : applicationInfos) {
            ActivityManager.RunningAppProcessInfo procInfo = map.get(appInfo.packageName);
            if (procInfo != null) {
                AppInfo item = AppInfo.create(packageManager, appInfo);
                // The pid is stored as text, and KillProcessMenuListener later passes this
                // description to killProcess.
                item.description = "" + procInfo.pid;
                result.add(item);
            }
        }
        Collections.sort(result, new AppNameComparator());
        return result;
    }

    @Override
    public final void loadIcon(AppInfo appInfo) {
        appInfo.icon = appInfo.appInfo.loadIcon(packageManager);
    }
}
