/*
 * Tests the running-apps list and its row menu with an activity manager shadow that records kills
 * instead of performing them. setUp installs four apps and reports processes for three of them,
 * among them a system app and one with a styled label, so that order, colour and kill rules can be
 * checked. Idle has no process until a test adds one. The static helpers open a list activity,
 * wait for it to load and read its rows, statuses and context menus; EventsTest reuses them. The
 * root test starts a real sleep process and expects the app to kill it by pid.
 */
package com.gmail.heagoo.autorun;

import static com.gmail.heagoo.autorun.Installer.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Intent;
import android.provider.Settings;
import android.text.SpannableString;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.android.internal.view.menu.ContextMenuBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityManager;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ProcessListsTest.RecordingActivityManager.class)
public class ProcessListsTest {

    /** Records every package whose background processes were killed. */
    @Implements(ActivityManager.class)
    public static class RecordingActivityManager extends ShadowActivityManager {
        /**
         * Static, so the shadow the app reaches and the test share one list; setUp clears it
         * because static state outlives each test.
         */
        static final List<String> killed = new ArrayList<>();

        @Implementation
        @Override
        protected void killBackgroundProcesses(String packageName) {
            // Only records the package; no process is ended.
            killed.add(packageName);
        }
    }

    @Before
    public void setUp() {
        RecordingActivityManager.killed.clear();
        Installer.install("com.example.beta", "Beta", false);
        // A styled label, as an app's resources may give it.
        Installer.install("com.example.alpha", "Alpha", false).nonLocalizedLabel = new SpannableString("Alpha");
        Installer.install("com.example.core", "Core", true);
        Installer.install("com.example.idle", "Idle", false);
        // Idle is installed without a process, so the first load lists three apps.
        Installer.processes("com.example.beta", 201, "com.example.alpha", 202, "com.example.core", 203);
    }

    static <T extends ProcessListActivity> T open(Class<T> cls, Intent intent) throws Exception {
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        // The kill button is expected to be enabled once loading is done, so waitFor keeps
        // settling until it is.
        Installer.waitFor(() -> activity.killButton.isEnabled());
        return activity;
    }

    static View row(ProcessListActivity activity, int position) {
        ListView list = activity.findViewById(R.id.app_list);
        // populateItems makes the ListView create its child views without a real layout pass, so
        // getChildAt can reach the row at that position.
        shadowOf(list).populateItems();
        return list.getChildAt(position);
    }

    static String title(ProcessListActivity activity, int position) {
        return ((TextView) row(activity, position).findViewById(R.id.titleText)).getText().toString();
    }

    static String status(ProcessListActivity activity, int position) {
        return ((TextView) row(activity, position).findViewById(R.id.statusText)).getText().toString();
    }

    static ContextMenuBuilder menu(ProcessListActivity activity, int position) {
        // Builds the row's context menu as a long press would, so tests can call
        // performIdentifierAction with item ids 1 to 3.
        ContextMenuBuilder menu = new ContextMenuBuilder(activity);
        row(activity, position).createContextMenu(menu);
        return menu;
    }

    static int count(ProcessListActivity activity) {
        return ((ListView) activity.findViewById(R.id.app_list)).getAdapter().getCount();
    }

    @Test
    public void runningAppsListUserAppsFirstAndRefreshReloads() throws Exception {
        RunningAppActivity activity = open(RunningAppActivity.class, null);
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.app_list_progress).getVisibility());
        assertEquals(3, count(activity));
        // Processes were reported beta first, but user apps must come first in label order,
        // followed by the system app Core.
        assertEquals("Alpha", title(activity, 0));
        assertEquals("Beta", title(activity, 1));
        assertEquals("Core", title(activity, 2));
        // A running app's status line shows its package name.
        assertEquals("com.example.alpha", status(activity, 0));
        TextView user = row(activity, 0).findViewById(R.id.titleText);
        TextView system = row(activity, 2).findViewById(R.id.titleText);
        assertEquals(0xff0028c6, user.getCurrentTextColor());
        assertEquals(0xfff75343, system.getCurrentTextColor());

        Installer.processes("com.example.beta", 201, "com.example.alpha", 202, "com.example.core", 203,
                "com.example.idle", 204);
        // Refresh reloads on a worker thread, so settle comes before counting; Idle must then sit
        // between Beta and Core.
        activity.findViewById(R.id.refresh).performClick();
        Installer.settle();
        assertEquals(4, count(activity));
        assertEquals("Idle", title(activity, 2));
    }

    @Test
    public void killAllKillsOnlyUserApps() throws Exception {
        RunningAppActivity activity = open(RunningAppActivity.class, null);
        activity.findViewById(R.id.kill).performClick();
        Installer.settle();
        // Core is a system app and is skipped; the recorded order matches the list order, not the
        // order processes were reported.
        assertEquals(List.of("com.example.alpha", "com.example.beta"), RecordingActivityManager.killed);
    }

    @Test
    public void rowMenuHibernatesAndOpensAnalysisAndSystemSetting() throws Exception {
        // In nonroot mode, hibernate is expected to go through killBackgroundProcesses, which the
        // shadow records.
        Installer.mode("nonroot");
        RunningAppActivity activity = open(RunningAppActivity.class, null);
        // Row 1 is Beta in the sorted list; item 1 is hibernate.
        menu(activity, 1).performIdentifierAction(1, 0);
        assertEquals(List.of("com.example.beta"), RecordingActivityManager.killed);
        Installer.settle();

        menu(activity, 1).performIdentifierAction(2, 0);
        Intent analysis = shadowOf(activity).getNextStartedActivity();
        assertEquals(AnalysisActivity.class.getName(), analysis.getComponent().getClassName());
        assertEquals("com.example.beta", analysis.getStringExtra("packagePath"));

        menu(activity, 1).performIdentifierAction(3, 0);
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, details.getAction());
        assertEquals("package:com.example.beta", details.getDataString());

        View row = row(activity, 0);
        row.performLongClick();
        // The plain click after a long click must still start analysis for the row's package.
        row.performClick();
        assertEquals("com.example.alpha", shadowOf(activity).getNextStartedActivity().getStringExtra("packagePath"));
    }

    @Test
    public void rootHibernateKillsThePidThroughSu() throws Exception {
        // A real process gives a pid the root path can kill; sleep 60 outlasts the 10 second wait
        // below.
        Process sleep = new ProcessBuilder("sleep", "60").start();
        try {
            // Only alpha runs, with the sleep's real pid, so alpha is row 0; pid() is a long and
            // is cast to int.
            Installer.processes("com.example.alpha", (int) sleep.pid());
            Installer.mode("root");
            RunningAppActivity activity = open(RunningAppActivity.class, null);
            menu(activity, 0).performIdentifierAction(1, 0);
            assertTrue(sleep.waitFor(10, TimeUnit.SECONDS));
            // 137 is 128 plus signal 9, the exit status of a process ended by SIGKILL.
            assertEquals(137, sleep.exitValue());
            // In root mode the kill must not go through the activity manager.
            assertTrue(RecordingActivityManager.killed.isEmpty());
        } finally {
            // Ends the sleep if the app did not, so no process outlives the test.
            sleep.destroyForcibly();
        }
    }
}
