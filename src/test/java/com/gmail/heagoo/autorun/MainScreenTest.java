/*
 * Checks MainActivity and the screens it leads to: the working mode stored on first launch, the
 * buttons and options menu, the ad banner, the exit button with its rate dialog, the settings list
 * preference, and the help page. setUp gives the app its bundled signing certificate before every
 * test. The tests read the default shared preferences and the rateThisApp file directly, so they
 * depend on those key names.
 */
package com.gmail.heagoo.autorun;

import static com.gmail.heagoo.autorun.Installer.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.Process;
import android.preference.ListPreference;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.preference.PreferenceManager;
import android.view.Window;
import android.widget.Button;

import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;


@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    @Before
    public void setUp() throws Exception {
        Installer.signApp();
    }

    /**
     * Null until a launch or Installer.mode stores a working mode.
     */
    private static String storedMode() {
        return PreferenceManager.getDefaultSharedPreferences(app()).getString("working_mode", null);
    }

    @Test
    public void firstLaunchDetectsModeAndButtonsOpenScreens() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        String mode = storedMode();
        // Either detected value is accepted; the mode is passed as the message so an unexpected
        // value shows in the failure.
        assertTrue(mode, "root".equals(mode) || "nonroot".equals(mode));

        ShadowActivity shadow = shadowOf(activity);
        // Parallel arrays: the button at index i must start the screen at index i. btnRate is left
        // out because it exits instead, as the exit test shows.
        int[] buttons = {R.id.btnApp, R.id.btnEvent, R.id.btnDisApp};
        Class[] screens = {RunningAppActivity.class, EventListActivity.class, DisabledAppActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            ((Button) activity.findViewById(buttons[i])).performClick();
            assertEquals(screens[i].getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        }
        assertNotNull(activity.findViewById(R.id.btnRate));

        RoboMenu menu = new RoboMenu(activity);
        // The options menu is built into a RoboMenu by hand; it must hold exactly the settings and
        // help items.
        assertTrue(activity.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu));
        assertEquals(2, menu.size());
        assertTrue(shadow.clickMenuItem(R.id.action_settings));
        assertEquals(SettingActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        shadow.clickMenuItem(R.id.action_help);
        assertEquals(HelpActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void bannerIsAddedToMainLayout() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewGroup mainLayout = activity.findViewById(R.id.mainLayout);
        // The banner must be the layout's last child, so it comes after all of the layout's own
        // views.
        assertTrue(mainLayout.getChildAt(mainLayout.getChildCount() - 1) instanceof AdView);
    }

    @Test
    public void laterLaunchKeepsStoredMode() {
        // A mode stored before launch is expected to stay as it is rather than be replaced by
        // detection.
        Installer.mode("nonroot");
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals("nonroot", storedMode());
    }

    @Test
    public void exitEndsProcessUntilSeventhClickADayLaterShowsRateDialog() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Button exit = activity.findViewById(R.id.btnRate);
        // Six clicks within the first day: each one ends the process and no rate dialog appears.
        for (int i = 0; i < 6; i++) {
            exit.performClick();
        }
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        assertNull(ShadowDialog.getLatestDialog());

        // Cleared so the next check sees only what the seventh click does.
        ShadowProcess.clearKilledProcesses();
        // A day passes since the first click.
        SharedPreferences prefs = app().getSharedPreferences("rateThisApp", 0);
        // Moves firstLaunchTime back 86400000 ms, one day, so the seventh click has both enough
        // clicks and enough elapsed time to ask for a rating.
        prefs.edit().putLong("firstLaunchTime", prefs.getLong("firstLaunchTime", 0) - 86400000L).commit();
        exit.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // While the dialog is showing, the process is left running.
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));

        // No thanks: stored, the process ends, and later clicks only end it.
        clickButton(dialog, "No, thanks");
        assertTrue(app().getSharedPreferences("rateThisApp", 0).getBoolean("dontShowAgain", false));
        // Reset so the latest dialog stays null unless the next click shows a new one.
        ShadowDialog.reset();
        ShadowProcess.clearKilledProcesses();
        exit.performClick();
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    private static void clickButton(Dialog dialog, String text) {
        // Looks only at the direct children of the content view's first child and clicks the first
        // Button whose text matches exactly; a button nested deeper is not found.
        ViewGroup buttons = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        for (int i = 0; i < buttons.getChildCount(); i++) {
            View child = buttons.getChildAt(i);
            if (child instanceof Button && text.equals(((Button) child).getText().toString())) {
                child.performClick();
                return;
            }
        }
        throw new AssertionError("no button " + text);
    }

    @Test
    public void settingsStoreChosenModeAndAnalysisFollowsIt() {
        Installer.mode("root");
        Installer.install("com.example.one", "One", false);
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        ListPreference preference = (ListPreference) settings.findPreference("working_mode");
        assertEquals("root", preference.getValue());
        // Opens the choice dialog; item 1 is expected to store nonroot.
        preference.performClick(settings.getPreferenceScreen());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        shadowOf(dialog.getListView()).performItemClick(1);
        // The preference posts the dismiss to its dialog's window, which is not attached here.
        dialog.dismiss();
        // The value is checked only after the looper runs the work the choice and the dismiss
        // posted.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("nonroot", storedMode());
        assertEquals("nonroot", preference.getValue());

        Intent intent = new Intent(app(), AnalysisActivity.class).putExtra("packagePath", "com.example.one");
        AnalysisActivity analysis = Robolectric.buildActivity(AnalysisActivity.class, intent).setup().get();
        // With nonroot stored, the analysis screen must show second_button and hide the whole
        // button panel.
        assertEquals(View.VISIBLE, analysis.findViewById(R.id.second_button).getVisibility());
        assertEquals(View.GONE, analysis.findViewById(R.id.button_panel).getVisibility());
    }

    @Test
    public void helpShowsBundledPage() throws Exception {
        HelpActivity help = Robolectric.buildActivity(HelpActivity.class).setup().get();
        WebView page = help.findViewById(R.id.webpage);
        // getLastLoadedUrl reports only the URL handed to the WebView, so the asset is opened as
        // well; open throws if help.htm is not bundled.
        assertEquals("file:///android_asset/help.htm", shadowOf(page).getLastLoadedUrl());
        help.getAssets().open("help.htm").close();
    }
}
