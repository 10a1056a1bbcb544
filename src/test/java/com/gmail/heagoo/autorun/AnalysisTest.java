/*
 * Drives AnalysisActivity under Robolectric against fake packages set up through Installer. It
 * checks how receivers are listed and how taps and buttons act in root and non-root mode. setUp
 * installs com.example.alpha with its sample receivers, and each test picks a mode before opening
 * the activity. open waits for the adapter because the analysis finishes after setup returns.
 * Effects of clicks are polled with Installer.waitFor on component states, toasts or DisabledApp
 * records rather than asserted at once. Rows are built straight from the adapter, so text checks
 * don't depend on the list having laid them out.
 */
package com.gmail.heagoo.autorun;

import static com.gmail.heagoo.autorun.Installer.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.gmail.heagoo.autorun.db.DisabledApp;
import com.gmail.heagoo.autorun.db.DisabledAppDao;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AnalysisTest {

    /**
     * Kept so a test can clear alpha.enabled and make the activity see the package as disabled
     * without reinstalling it.
     */
    private ApplicationInfo alpha;
    /**
     * Receivers in sample order: BootReceiver, NetReceiver, Quiet. The tests address them as
     * indices 0 to 2, matching the group positions.
     */
    private List<ComponentName> receivers;

    @Before
    public void setUp() throws Exception {
        alpha = Installer.install("com.example.alpha", "Alpha", false);
        receivers = Installer.sampleReceivers("com.example.alpha");
        // Done in setUp so that every test may switch component states.
        Installer.grantComponentChanges();
    }

    /**
     * The packagePath extra holds a package name here. setup() runs the activity through resume,
     * and the wait covers the adapter being assigned later.
     */
    static AnalysisActivity open(String pkg) throws Exception {
        Intent intent = new Intent(app(), AnalysisActivity.class).putExtra("packagePath", pkg);
        AnalysisActivity activity = Robolectric.buildActivity(AnalysisActivity.class, intent).setup().get();
        Installer.waitFor(() -> activity.adapter != null);
        return activity;
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Builds a fresh view with convertView null, so it reflects the adapter's current data even if
     * the list has not redrawn.
     */
    static View group(AnalysisActivity activity, int g) {
        return activity.adapter.getGroupView(g, true, null, activity.expandableList);
    }

    static View child(AnalysisActivity activity, int g, int c) {
        return activity.adapter.getChildView(g, c, false, null, activity.expandableList);
    }

    /**
     * Converts the packed group and child position to the list's flat index, and performItemClick
     * then reaches the child click handling.
     */
    static void tapChild(AnalysisActivity activity, int g, int c) {
        ExpandableListView list = activity.expandableList;
        int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(g, c));
        list.performItemClick(null, flat, list.getItemIdAtPosition(flat));
    }

    /**
     * Polls until all three receivers report the given state, since the change is not visible
     * right after the click.
     */
    private void waitForStates(int state) throws Exception {
        Installer.waitFor(() -> receivers.stream().allMatch(cn -> Installer.state(cn) == state));
    }

    @Test
    public void showsReceiversGroupedWithActionDescriptions() throws Exception {
        Installer.mode("nonroot");
        // Disabling NetReceiver before opening makes only group 1 show "disabled".
        Installer.setState(receivers.get(1), PackageManager.COMPONENT_ENABLED_STATE_DISABLED);
        AnalysisActivity activity = open("com.example.alpha");
        assertEquals("Alpha", text(activity.findViewById(R.id.mainLayout), R.id.name));
        assertEquals("com.example.alpha", text(activity.findViewById(R.id.mainLayout), R.id.package_name));

        // Headers show the short class name. Children show the action with a readable subtitle.
        // .Quiet has no actions and so no children.
        assertEquals(3, activity.adapter.getGroupCount());
        String[] headers = {"BootReceiver", "NetReceiver", "Quiet"};
        String[] statuses = {"", "disabled", ""};
        for (int g = 0; g < 3; g++) {
            assertEquals(headers[g], text(group(activity, g), R.id.rowHeader));
            assertEquals(statuses[g], text(group(activity, g), R.id.rowGroupStatus));
        }
        assertEquals(2, activity.adapter.getChildrenCount(0));
        assertEquals("android.intent.action.BOOT_COMPLETED", text(child(activity, 0, 0), R.id.rowTitle));
        assertEquals("Boot completed", text(child(activity, 0, 0), R.id.rowSubtitle));
        assertEquals("com.example.sample.CUSTOM", text(child(activity, 0, 1), R.id.rowTitle));
        assertEquals("Connectivity change", text(child(activity, 1, 0), R.id.rowSubtitle));
        assertEquals("Power connected", text(child(activity, 1, 1), R.id.rowSubtitle));
        assertEquals(0, activity.adapter.getChildrenCount(2));
    }

    @Test
    public void rootModeSwitchesAllComponentsOneComponentAndThePackage() throws Exception {
        Installer.mode("root");
        // Quiet starts disabled, so both disable-all and enable-all have something to change.
        Installer.setState(receivers.get(2), PackageManager.COMPONENT_ENABLED_STATE_DISABLED);
        AnalysisActivity activity = open("com.example.alpha");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.button_panel).getVisibility());

        activity.findViewById(R.id.btn_disable_all).performClick();
        waitForStates(PackageManager.COMPONENT_ENABLED_STATE_DISABLED);
        Installer.waitFor(() -> "disabled".equals(text(group(activity, 0), R.id.rowGroupStatus)));
        activity.findViewById(R.id.btn_enable_all).performClick();
        waitForStates(PackageManager.COMPONENT_ENABLED_STATE_ENABLED);
        // The success toast must arrive before the second enable-all, whose nothing-to-change
        // toast is then checked right after the click.
        Installer.waitFor(() -> app().getString(R.string.set_ok).equals(ShadowToast.getTextOfLatestToast()));
        activity.findViewById(R.id.btn_enable_all).performClick();
        assertEquals("No change detected.", ShadowToast.getTextOfLatestToast());

        // Child 1 of group 1 opens the dialog for NetReceiver. Its toggler changes only that
        // receiver and leaves BootReceiver enabled.
        tapChild(activity, 1, 1);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("com.example.sample.NetReceiver", ((TextView) dialog.findViewById(R.id.rowHeader)).getText());
        assertEquals("enabled", ((TextView) dialog.findViewById(R.id.state)).getText());
        dialog.findViewById(R.id.toggler).performClick();
        Installer.waitFor(() -> Installer.state(receivers.get(1)) == PackageManager.COMPONENT_ENABLED_STATE_DISABLED);
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, Installer.state(receivers.get(0)));

        // For an enabled package the button reads Disable. Clicking it must store a DisabledApp
        // record and enable the button again when done.
        TextView packageButton = activity.findViewById(R.id.action_button);
        assertEquals("Disable", packageButton.getText().toString());
        packageButton.performClick();
        Installer.waitFor(() -> !records().isEmpty() && packageButton.isEnabled());
        // disableTime must be digits shaped as yyyy-MM-dd HH:mm:ss.
        assertTrue(records().get(0).disableTime.matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));

        // Changing the installed ApplicationInfo and calling updateToggleButton makes the button
        // read Enable; clicking it must remove the record again.
        alpha.enabled = false;
        activity.updateToggleButton();
        assertEquals("Enable", packageButton.getText().toString());
        packageButton.performClick();
        Installer.waitFor(() -> records().isEmpty());
    }

    /**
     * Copies all rows into a new list before closing the DAO, so callers can use the result after
     * the close.
     */
    private static List<DisabledApp> records() {
        DisabledAppDao dao = new DisabledAppDao(app());
        List<DisabledApp> list = new ArrayList<>(dao.getAll());
        dao.close();
        return list;
    }

    @Test
    public void nonRootModeChecksActionsAndModifyHandsThemOn() throws Exception {
        Installer.mode("nonroot");
        AnalysisActivity activity = open("com.example.alpha");
        // In non-root mode a child's dot shows whether the action is selected: blue while checked,
        // grey once a tap unchecks it.
        ImageView dot = child(activity, 0, 0).findViewById(R.id.rowIcon);
        assertEquals(R.drawable.circle_blue, shadowOf(dot.getDrawable()).getCreatedFromResId());
        tapChild(activity, 0, 0);
        dot = child(activity, 0, 0).findViewById(R.id.rowIcon);
        assertEquals(R.drawable.circle_grey, shadowOf(dot.getDrawable()).getCreatedFromResId());

        // Known actions start checked: uncheck the other two, and nothing is left to modify.
        tapChild(activity, 1, 0);
        tapChild(activity, 1, 1);
        // With nothing checked, Modify shows the no_selected toast and starts no activity.
        View modify = activity.findViewById(R.id.second_button);
        modify.performClick();
        assertEquals(app().getString(R.string.no_selected), ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());

        // Checking CUSTOM and re-checking POWER_CONNECTED selects child 1 of groups 0 and 1.
        // Modify must pass exactly those, as Installer.sampleSection strings in group order.
        tapChild(activity, 0, 1);
        tapChild(activity, 1, 1);
        modify.performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(AppModifyActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("com.example.alpha", started.getStringExtra("packagePath"));
        assertEquals(List.of(Installer.sampleSection(".BootReceiver", 1),
                Installer.sampleSection("com.example.sample.NetReceiver", 1)),
                started.getStringArrayListExtra("sections"));
    }

    @Test
    public void closesWhenThePackageIsMissingOrNotNamed() throws Exception {
        // An uninstalled package name and a missing packagePath must both make the activity finish
        // during create; destroy releases each controller.
        Intent[] intents = {new Intent(app(), AnalysisActivity.class).putExtra("packagePath", "com.example.gone"),
                new Intent(app(), AnalysisActivity.class)};
        for (Intent intent : intents) {
            ActivityController<AnalysisActivity> controller = Robolectric.buildActivity(AnalysisActivity.class, intent);
            assertTrue(controller.create().get().isFinishing());
            controller.destroy();
        }
    }

    @Test
    public void nonRootSystemAppShowsNoteInsteadOfModify() throws Exception {
        Installer.mode("nonroot");
        // The third argument installs Core as a system app. Without root it gets a note instead of
        // the Modify button, and rootMode stays false.
        Installer.install("com.example.core", "Core", true);
        AnalysisActivity activity = open("com.example.core");
        assertEquals(View.GONE, activity.findViewById(R.id.second_button).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.disabled_note).getVisibility());
        assertFalse(activity.rootMode);
    }
}
