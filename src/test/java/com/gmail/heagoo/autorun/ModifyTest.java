/*
 * Runs AppModifyActivity for com.example.alpha, whose APK is the sample, and checks the APK it
 * writes to external storage. The written APK must be signed and must lack the actions named in
 * the sections extra. setUp removes action index 1 from two receivers. The test then expects one
 * action left on .BootReceiver, and CONNECTIVITY_CHANGE as the first action left on NetReceiver.
 * Each test sets the storage state before open, which waits for the worker threads. With storage
 * removed, only the error text is checked.
 */
package com.gmail.heagoo.autorun;

import static com.gmail.heagoo.autorun.Installer.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import com.gmail.heagoo.apk.ApkFilesTest;
import com.gmail.heagoo.apk.AppRecord;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ModifyTest {

    /**
     * Each entry is the "begin,end" of one action element, taken from Installer.sampleSection.
     */
    private ArrayList<String> sections = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        Installer.signApp();
        Installer.install("com.example.alpha", "Alpha", false);
        // Index 1 is the receiver's second action, so its first action should remain in the
        // written manifest.
        sections.add(Installer.sampleSection(".BootReceiver", 1));
        sections.add(Installer.sampleSection("com.example.sample.NetReceiver", 1));
    }

    private AppModifyActivity open() throws Exception {
        Intent intent = new Intent(app(), AppModifyActivity.class)
                .putExtra("packagePath", "com.example.alpha").putStringArrayListExtra("sections", sections);
        AppModifyActivity activity = Robolectric.buildActivity(AppModifyActivity.class, intent).setup().get();
        // The APK is rebuilt on worker threads, so settle waits for them before any view is
        // checked.
        Installer.settle();
        return activity;
    }

    @Test
    public void writesSignedApkWithoutChosenActions() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        AppModifyActivity activity = open();
        // The progress view turning INVISIBLE is the sign that writing has finished.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.progress).getVisibility());
        File apk = new File(Environment.getExternalStorageDirectory(), "AutoRun/tmp/New.apk");
        // ApkFilesTest.assertSignedBy checks the signing of the written file; the manifest is then
        // parsed from the same path.
        ApkFilesTest.assertSignedBy(apk);
        Map components = Installer.components(apk.getPath());
        assertEquals(1, ((List) components.get(".BootReceiver")).size());
        assertEquals("android.net.conn.CONNECTIVITY_CHANGE",
                ((AppRecord) ((List) components.get("com.example.sample.NetReceiver")).get(0)).action);

        activity.findViewById(R.id.btn_refresh).performClick();
        // btn_refresh must start an installer view intent for the new file with the
        // package-archive MIME type.
        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals(Uri.fromFile(apk), install.getData());
        assertEquals("application/vnd.android.package-archive", install.getType());
        activity.findViewById(R.id.btn_uninstall).performClick();
        // btn_uninstall targets the package being modified through a package: URI.
        assertEquals("package:com.example.alpha", shadowOf(activity).getNextStartedActivity().getDataString());
        activity.findViewById(R.id.btn_cancel).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void unmountedStorageShowsError() throws Exception {
        // With storage removed, the activity is expected to show no_sdcard and hide gif2 instead
        // of writing an APK.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        AppModifyActivity activity = open();
        assertEquals(app().getString(R.string.no_sdcard),
                ((TextView) activity.findViewById(R.id.gif_message)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.gif2).getVisibility());
    }
}
