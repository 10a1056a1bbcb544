/*
 * Reads the component list from the manifest of the APK at the activity's sourceDir, looks up each
 * component's enabled setting through PackageManager, and hands both maps to
 * AnalysisActivity.showComponents. The package name and path are copied in the constructor, and
 * the activity is held weakly.
 */
package com.gmail.heagoo.autorun;

import android.content.ComponentName;
import android.content.pm.PackageManager;

import com.gmail.heagoo.apk.ManifestReader;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

final class ScanComponentsThread extends Thread
{

	private WeakReference activityRef;
	private String apkPath;
	private String packageName;

	public ScanComponentsThread(AnalysisActivity aContext)
	{
		this.activityRef = new WeakReference(aContext);
		this.packageName = aContext.packageName;
		this.apkPath = aContext.sourceDir;

	}

	@Override
	public final void run()
	{
		try 
		{
			AnalysisActivity activity = (AnalysisActivity)activityRef.get();
			// Nothing to report to once the activity is gone.
			if (activity == null)
				return;
			InputStream fis = ManifestReader.openManifest(apkPath);
			ManifestReader parser = new ManifestReader(fis);
			parser.read();
			LinkedHashMap receivers = parser.getComponents();
			Map componentStates = new HashMap();
			PackageManager pm = activity.getPackageManager();
			for (String name : (Set<String>)receivers.keySet()) {
                // A name starting with "." is relative to the package: ".Boot" in com.example.app
                // becomes com.example.app.Boot.
                String fullName = name.startsWith(".") ? 
                        (packageName + name) : name;
                ComponentName cn = new ComponentName(packageName, fullName);
                // Only an explicit DISABLED setting counts as off; the default state counts as
                // enabled.
                boolean enabled = (pm.getComponentEnabledSetting(cn) != 
                                          PackageManager.COMPONENT_ENABLED_STATE_DISABLED);
                // Keyed by the name as written in the manifest, matching the keys of receivers.
                componentStates.put(name, enabled);
            }
			activity.showComponents(receivers, componentStates);
		} catch (IOException e) {
            e.printStackTrace();
        }
	}

}
