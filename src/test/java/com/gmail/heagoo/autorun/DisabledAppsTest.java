/*
 * Tests DisabledAppActivity, which lists DisabledApp records for packages that are still installed
 * and gives each row a menu. It reuses the list helpers from ProcessListsTest. setUp stores one
 * record for the installed alpha and one for an uninstalled package, so every test starts with a
 * stale record. The list must hide that record, but it stays in the database.
 */
package com.gmail.heagoo.autorun;

import static com.gmail.heagoo.autorun.Installer.app;
import static com.gmail.heagoo.autorun.ProcessListsTest.count;
import static com.gmail.heagoo.autorun.ProcessListsTest.menu;
import static com.gmail.heagoo.autorun.ProcessListsTest.open;
import static com.gmail.heagoo.autorun.ProcessListsTest.row;
import static com.gmail.heagoo.autorun.ProcessListsTest.status;
import static com.gmail.heagoo.autorun.ProcessListsTest.title;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;

import com.gmail.heagoo.autorun.db.DisabledApp;
import com.gmail.heagoo.autorun.db.DisabledAppDao;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DisabledAppsTest {

    @Before
    public void setUp() {
        Installer.install("com.example.alpha", "Alpha", false);
        record("com.example.alpha", "2026-12-01 10:00:00");
        record("com.example.gone", "2026-12-02 11:00:00");
    }

    /**
     * Inserts a record with an empty apkPath, opening and closing its own DAO for each call.
     */
    static void record(String pkg, String time) {
        DisabledApp app = new DisabledApp();
        app.packageName = pkg;
        app.disableTime = time;
        app.apkPath = "";
        DisabledAppDao dao = new DisabledAppDao(app());
        dao.insert(app);
        dao.close();
    }

    /**
     * Returns package names in the order getAll yields them; the assertions treat this as
     * insertion order.
     */
    static List<String> recorded() {
        DisabledAppDao dao = new DisabledAppDao(app());
        List<String> names = new ArrayList<>();
        for (Object obj : dao.getAll()) {
            names.add(((DisabledApp) obj).packageName);
        }
        dao.close();
        return names;
    }

    @Test
    public void listsInstalledRecordsAndRescanAddsDisabledApps() throws Exception {
        // Beta is installed disabled but has no record, so only alpha is listed at first. Rescan
        // must append a record for beta and show its row with the status text hidden.
        Installer.install("com.example.beta", "Beta", false).enabled = false;
        DisabledAppActivity activity = open(DisabledAppActivity.class, null);
        assertEquals(1, count(activity));
        assertEquals("Disabled at: 2026-12-01 10:00:00", status(activity, 0));

        shadowOf(activity).clickMenuItem(R.id.action_rescan);
        Installer.waitFor(() -> count(activity) == 2);
        assertEquals("Beta", title(activity, 1));
        assertEquals(View.GONE, row(activity, 1).findViewById(R.id.statusText).getVisibility());
        assertEquals(List.of("com.example.alpha", "com.example.gone", "com.example.beta"), recorded());
    }

    @Test
    public void rowMenuEnablesAndClearsData() throws Exception {
        Installer.install("com.example.beta", "Beta", false);
        record("com.example.beta", "2026-12-03 12:00:00");
        // Beta gets a launcher activity so the menu action that starts the app has a target.
        ComponentName main = new ComponentName("com.example.beta", "com.example.beta.Main");
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app().getPackageManager()).addActivityIfNotPresent(main);
        shadowOf(app().getPackageManager()).addIntentFilterForActivity(main, launcher);
        DisabledAppActivity activity = open(DisabledAppActivity.class, null);
        assertEquals(2, count(activity));

        // Item 1, like a plain tap, opens analysis for the row's package. Item 2 removes alpha's
        // row and record. Item 4 removes beta's and launches its main activity.
        menu(activity, 0).performIdentifierAction(1, 0);
        assertEquals("com.example.alpha", shadowOf(activity).getNextStartedActivity().getStringExtra("packagePath"));

        // A long click first must not stop the following tap from opening the analysis screen.
        row(activity, 0).performLongClick();
        row(activity, 0).performClick();
        assertEquals("com.example.alpha", shadowOf(activity).getNextStartedActivity().getStringExtra("packagePath"));

        menu(activity, 0).performIdentifierAction(2, 0);
        Installer.waitFor(() -> count(activity) == 1);
        // The stale record is kept because it was never listed.
        assertEquals(List.of("com.example.gone", "com.example.beta"), recorded());

        menu(activity, 0).performIdentifierAction(4, 0);
        Installer.waitFor(() -> count(activity) == 0);
        assertEquals(List.of("com.example.gone"), recorded());
        assertEquals(main, shadowOf(activity).getNextStartedActivity().getComponent());
    }
}
