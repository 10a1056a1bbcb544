/*
 * Turns the records stored through DisabledAppDao into displayable app items, in the order the DAO
 * returns them. Each record's disable time becomes the description, and icons load on request.
 */
package com.gmail.heagoo.autorun;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.gmail.heagoo.autorun.apps.AppInfo;
import com.gmail.heagoo.autorun.apps.AppSource;
import com.gmail.heagoo.autorun.db.DisabledApp;
import com.gmail.heagoo.autorun.db.DisabledAppDao;

import java.util.ArrayList;
import java.util.List;

public final class SavedAppLoader implements AppSource {

    private PackageManager packageManager;
    private Context context;

    public SavedAppLoader(Context context) {
        this.context = context;
        packageManager = context.getPackageManager();
    }

    @Override
    public final List loadApps() {
        List result = new ArrayList();

        DisabledAppDao dao = new DisabledAppDao(context);
        List<DisabledApp> apps = dao.getAll();
        // The DAO is closed right after reading, before any PackageManager lookup.
        dao.close();

        for (DisabledApp pkg : apps) {
            try {
                ApplicationInfo appInfo = packageManager.getApplicationInfo(pkg.packageName, 0);
                AppInfo item = AppInfo.create(packageManager, appInfo);
                item.description = pkg.disableTime;
                result.add(item);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    @Override
    public final void loadIcon(AppInfo appInfo) {
        appInfo.icon = appInfo.appInfo.loadIcon(packageManager);
    }
}
