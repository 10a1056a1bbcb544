/*
 * Drives Robolectric's shadow package manager, activity manager and preferences so tests can set
 * up the device state the app reads. That state covers packages all backed by one sample APK,
 * receivers with one action filter per call, component states, running processes and the
 * working_mode preference. The app's own ManifestReader parses the sample APK, so tests can match
 * what they register with what the manifest declares. Tests set state first, then start an
 * activity, then call settle or waitFor, because the app loads on its own threads and posts its
 * results to the main looper.
 */
package com.gmail.heagoo.autorun;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.gmail.heagoo.apk.AppRecord;
import com.gmail.heagoo.apk.ManifestReader;
import com.gmail.heagoo.autorun.apps.AppListLoader;

import java.io.File;
import java.io.FileInputStream;
import java.security.cert.CertificateFactory;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;

/**
 * Plays the installer's part for the tests: installed apps, their receivers and processes, the
 * app's own signing certificate and its working mode. Also waits for the app's worker threads.
 */
final class Installer {

    /**
     * Resolved against the working directory; every package installed through install points its
     * sourceDir at this file.
     */
    static final String SAMPLE_APK = new File("target/sample.apk").getAbsolutePath();

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    static PackageManager pm() {
        return app().getPackageManager();
    }

    /** Sets the app's signing certificate to the one shipped in src/main/assets. */
    static void signApp() throws Exception {
        // Takes the first file ending in .x509.pem; listFiles gives no set order, so with several
        // such files any one of them may be used.
        File[] pems = new File("src/main/assets").listFiles((dir, name) -> name.endsWith(".x509.pem"));
        // getEncoded yields the certificate's DER bytes, the form a Signature is built from.
        byte[] der = CertificateFactory.getInstance("X.509")
                .generateCertificate(new FileInputStream(pems[0])).getEncoded();
        // Replaces the signatures on the package info the shadow manager holds for the app's own
        // package, so later signature lookups see this certificate.
        shadowOf(pm()).getInternalMutablePackageInfo(app().getPackageName()).signatures =
                new Signature[] {new Signature(der)};
    }

    /** Installs an app whose APK is the sample built from src/test/sample. */
    static ApplicationInfo install(String pkg, String label, boolean system) {
        ApplicationInfo ai = new ApplicationInfo();
        ai.packageName = pkg;
        ai.nonLocalizedLabel = label;
        // FLAG_SYSTEM is the only flag ever set, and only when system is true.
        ai.flags = system ? ApplicationInfo.FLAG_SYSTEM : 0;
        ai.enabled = true;
        ai.sourceDir = SAMPLE_APK;
        PackageInfo pi = new PackageInfo();
        pi.packageName = pkg;
        pi.applicationInfo = ai;
        shadowOf(pm()).installPackage(pi);
        // Returns the application info the shadow manager keeps for pkg; ProcessListsTest edits
        // the label on it after install.
        return shadowOf(pm()).getInternalMutablePackageInfo(pkg).applicationInfo;
    }

    static ComponentName receiver(String pkg, String cls, String action) {
        ComponentName cn = new ComponentName(pkg, cls);
        // An existing receiver is left alone, so calling again for the same class only adds
        // another intent filter.
        shadowOf(pm()).addReceiverIfNotPresent(cn);
        shadowOf(pm()).addIntentFilterForReceiver(cn, new IntentFilter(action));
        return cn;
    }

    /** The receivers of an APK's manifest with their actions. */
    static Map components(String apk) throws Exception {
        // getComponents maps each receiver name, as written in the manifest, to a list of
        // AppRecord with one entry per action, carrying action, begin and end.
        ManifestReader reader = new ManifestReader(ManifestReader.openManifest(apk));
        reader.read();
        return reader.getComponents();
    }

    /** "begin,end" of an action element of the sample APK, as ModifyClickListener hands it on. */
    static String sampleSection(String receiver, int action) throws Exception {
        // action indexes the receiver's list of action records, so 1 picks its second action;
        // begin and end are joined with a comma.
        AppRecord record = (AppRecord) ((List) components(SAMPLE_APK).get(receiver)).get(action);
        return record.begin + "," + record.end;
    }

    /** Registers the receivers of the sample APK, as its manifest declares them, for pkg. */
    static List<ComponentName> sampleReceivers(String pkg) throws Exception {
        List<ComponentName> list = new ArrayList<>();
        for (Object name : components(SAMPLE_APK).keySet()) {
            String cls = (String) name;
            // Names starting with a dot are relative to the package, so .BootReceiver under
            // com.example.alpha becomes com.example.alpha.BootReceiver; full names are kept as
            // they are.
            ComponentName cn = new ComponentName(pkg, cls.startsWith(".") ? pkg + cls : cls);
            // No intent filter is added here, unlike in receiver.
            shadowOf(pm()).addReceiverIfNotPresent(cn);
            list.add(cn);
        }
        return list;
    }

    static void setState(ComponentName cn, int state) {
        pm().setComponentEnabledSetting(cn, state, 0);
    }

    static int state(ComponentName cn) {
        // Gives COMPONENT_ENABLED_STATE_DEFAULT for a receiver whose state was never set.
        return pm().getComponentEnabledSetting(cn);
    }

    /** pkgAndPid: package name, pid, package name, pid, ... */
    static void processes(Object... pkgAndPid) {
        List<ActivityManager.RunningAppProcessInfo> list = new ArrayList<>();
        // Reads pairs; ("com.example.beta", 201) gives a process named com.example.beta with pid
        // 201 and that package as its only one. An odd count throws
        // ArrayIndexOutOfBoundsException, and a pid that is not an Integer throws
        // ClassCastException.
        for (int i = 0; i < pkgAndPid.length; i += 2) {
            ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo(
                    (String) pkgAndPid[i], (Integer) pkgAndPid[i + 1], new String[] {(String) pkgAndPid[i]});
            list.add(info);
        }
        ActivityManager am = (ActivityManager) app().getSystemService(Application.ACTIVITY_SERVICE);
        // Sets the whole list the shadow activity manager reports, so a later call must repeat
        // every process that should stay.
        shadowOf(am).setProcesses(list);
    }

    static void mode(String workingMode) {
        // commit writes synchronously, so the mode is stored before an activity started next reads
        // it.
        PreferenceManager.getDefaultSharedPreferences(app()).edit()
                .putString("working_mode", workingMode).commit();
    }

    static void grantComponentChanges() {
        // Grants the permission to the application for the rest of the test.
        shadowOf(app()).grantPermissions("android.permission.CHANGE_COMPONENT_ENABLED_STATE");
    }

    /** Waits for the app's loader and scanner threads, then runs what they posted. */
    static void settle() throws InterruptedException {
        // Only threads alive at this scan are joined, each for at most 20 seconds; a thread that
        // has already ended returns at once.
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (t instanceof AppListLoader || t instanceof ScanComponentsThread
                    || t instanceof ResignThread) {
                t.join(20000);
            }
        }
        // The workers hand their results to the UI as posted messages, so the main looper is idled
        // only after the joins.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs posted work until done holds, for tasks that end on other threads. */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Up to 2000 rounds with 10 ms sleeps, plus each settle's own time, before it gives up
        // with an AssertionError.
        for (int i = 0; i < 2000; i++) {
            settle();
            if (done.getAsBoolean()) {
                return;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("timed out");
    }
}
