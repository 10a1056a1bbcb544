/*
 * Tests the event screens against Robolectric's shadow package manager: the event list's rows, the
 * pro dialog's store link, and the list of apps that have receivers for the boot action. setUp
 * installs three apps and gives each a different mix of boot receivers. Alpha has one boot
 * receiver left in its default state. Beta has both of its boot receivers disabled. Gamma has one
 * disabled and one default boot receiver, plus a receiver for another action. The row helpers come
 * from ProcessListsTest. Tests wait through them or through Installer.settle for the app's worker
 * threads before reading rows.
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

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class EventsTest {

    static final String BOOT = "android.intent.action.BOOT_COMPLETED";

    /**
     * Kept so the toggle test can read back the state of alpha's only boot receiver after each
     * menu action.
     */
    private ComponentName alphaBoot;

    @Before
    public void setUp() {
        Installer.install("com.example.alpha", "Alpha", false);
        Installer.install("com.example.beta", "Beta", false);
        Installer.install("com.example.gamma", "Gamma", false);
        alphaBoot = Installer.receiver("com.example.alpha", "com.example.alpha.Boot", BOOT);
        Installer.setState(Installer.receiver("com.example.beta", "com.example.beta.Boot", BOOT),
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED);
        Installer.setState(Installer.receiver("com.example.beta", "com.example.beta.Late", BOOT),
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED);
        Installer.setState(Installer.receiver("com.example.gamma", "com.example.gamma.Boot", BOOT),
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED);
        // Gamma keeps one boot receiver out of the disabled state, so of the three apps only beta
        // has every boot receiver disabled.
        Installer.receiver("com.example.gamma", "com.example.gamma.Late", BOOT);
        Installer.receiver("com.example.gamma", "com.example.gamma.Net", "android.net.conn.CONNECTIVITY_CHANGE");
    }

    /**
     * Filters the app list by the boot action through the searchEvent extra. open returns only
     * once the list's kill button is enabled, which it takes as loading being done.
     */
    private static AutoRunAppActivity autoRunList() throws Exception {
        Intent intent = new Intent(app(), AutoRunAppActivity.class).putExtra("searchEvent", BOOT);
        return open(AutoRunAppActivity.class, intent);
    }

    @Test
    public void eventListOpensAutoRunListAndProDialogOpensStore() {
        EventListActivity activity = Robolectric.buildActivity(EventListActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.list);
        // Expected order of the adapter's rows; the last one opens the pro dialog instead of a
        // search, as the click on index 4 below shows.
        String[] labels = {"Boot completed", "Connectivity change", "Power connected", "Download complete", "More events"};
        assertEquals(labels.length, list.getAdapter().getCount());
        for (int i = 0; i < labels.length; i++) {
            assertEquals(labels[i], ((EventItem) list.getAdapter().getItem(i)).label);
        }

        // The first row must start AutoRunAppActivity with the boot action as its searchEvent
        // extra.
        shadowOf(list).performItemClick(0);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(AutoRunAppActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(BOOT, started.getStringExtra("searchEvent"));

        shadowOf(list).performItemClick(4);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // An AlertDialog runs its button listener from a posted message, so the main looper is
        // idled before the started intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("market://details?id=com.gmail.heagoo.autorun.pro", started.getDataString());
    }

    @Test
    public void autoRunListShowsMatchedUnlessAllReceiversDisabled() throws Exception {
        AutoRunAppActivity activity = autoRunList();
        // All three apps with a boot receiver are listed, even the one whose boot receivers are
        // all disabled; only the status text tells it apart.
        assertEquals(3, count(activity));
        assertEquals("Alpha", title(activity, 0));
        assertEquals("Receivers: matched", status(activity, 0));
        assertEquals("Receivers: unmatched", status(activity, 1));
        assertEquals("Receivers: matched", status(activity, 2));
    }

    @Test
    public void rowMenuTogglesReceiversOfTheEvent() throws Exception {
        // Granted before the list opens, so the row menu's receiver toggles run with the
        // change-component permission held.
        Installer.grantComponentChanges();
        AutoRunAppActivity activity = autoRunList();
        // Item id 1 toggles the row's receivers for the event. Alpha's boot receiver starts in the
        // default state, becomes disabled on this call and enabled on the second.
        menu(activity, 0).performIdentifierAction(1, 0);
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, Installer.state(alphaBoot));
        assertEquals(app().getString(R.string.set_ok), ShadowToast.getTextOfLatestToast());
        // settle waits for the app's worker threads and idles the looper, so the row is redrawn
        // from the new receiver state before its status is read.
        Installer.settle();
        assertEquals("Receivers: unmatched", status(activity, 0));

        menu(activity, 0).performIdentifierAction(1, 0);
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, Installer.state(alphaBoot));

        // Item 2 opens analysis for the row's package, item 3 the system app details screen.
        menu(activity, 0).performIdentifierAction(2, 0);
        assertEquals("com.example.alpha", shadowOf(activity).getNextStartedActivity().getStringExtra("packagePath"));
        menu(activity, 0).performIdentifierAction(3, 0);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
        // A plain click after a long click must still start analysis, here for beta in row 1.
        row(activity, 1).performLongClick();
        row(activity, 1).performClick();
        assertEquals("com.example.beta", shadowOf(activity).getNextStartedActivity().getStringExtra("packagePath"));
    }
}
