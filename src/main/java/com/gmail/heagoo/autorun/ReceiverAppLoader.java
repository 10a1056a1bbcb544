/*
 * Lists the apps that have a broadcast receiver for one intent action, including disabled
 * receivers. An app is marked selected when at least one of its receivers is enabled. The
 * PackageManager supplies both the receiver query and each component's setting. Packages that
 * can't be found are skipped, and the result is sorted with AppNameComparator. Icons load
 * separately, on request.
 */
package com.gmail.heagoo.autorun;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.gmail.heagoo.autorun.apps.AppInfo;
import com.gmail.heagoo.autorun.apps.AppNameComparator;
import com.gmail.heagoo.autorun.apps.AppSource;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ReceiverAppLoader implements AppSource {

    private PackageManager packageManager;
    private String action;

    public ReceiverAppLoader(Context context, String action) {
        packageManager = context.getPackageManager();
        this.action = action;
    }

    @Override
    public final List loadApps() {
        List result = new ArrayList();

        Intent intent = new Intent(action);
        // A package: or file: URI is attached so that receivers whose filters require that data
        // scheme can match. An intent with no data would not match such filters.
        if (action.startsWith("android.intent.action.PACKAGE_")) {
            intent.setData(Uri.parse("package:com.android.myapp"));
        } else if (action.startsWith("android.intent.action.MEDIA_")) {
            intent.setData(Uri.parse("file:///sdcard"));
        }
        List<ResolveInfo> receiverList = packageManager.queryBroadcastReceivers(intent,
                PackageManager.GET_DISABLED_COMPONENTS);
        Map<String, Boolean> appStates = new HashMap<String, Boolean>();
        for (ResolveInfo ri : receiverList) {
            String pkgName = ri.activityInfo.packageName;
            ComponentName componentName = new ComponentName(pkgName, ri.activityInfo.name);
            int enabledSetting = packageManager.getComponentEnabledSetting(componentName);
            boolean enabled = (enabledSetting != PackageManager.COMPONENT_ENABLED_STATE_DISABLED);
            // Per package, one enabled receiver wins: true overwrites false, and false is stored
            // only when nothing is recorded yet. For example, disabled then enabled gives true,
            // and enabled then disabled stays true.
            if (enabled) {
                appStates.put(pkgName, true);
            } else {
                Boolean got = appStates.get(pkgName);
                if (got == null) {
                    appStates.put(pkgName, false);
                }
            }
        }

        // HashMap key order is arbitrary, which is why the list is sorted afterwards.
        for (String pkgName : appStates.keySet()) {
            try {
                ApplicationInfo appInfo = packageManager.getApplicationInfo(pkgName, 0);
                AppInfo item = AppInfo.create(packageManager, appInfo);
                item.selected = appStates.get(pkgName);
                result.add(item);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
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
