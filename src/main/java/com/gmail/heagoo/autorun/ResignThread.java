/*
 * Runs off the UI thread and keeps only a weak reference to the activity, holding a strong one for
 * the length of run. Files are staged in AutoRun/tmp/ under external storage: the extracted
 * AndroidManifest.old.xml, the edited AndroidManifest.new.xml and the signed New.apk. The outcome
 * goes to activity.handler as NOTICE_SUCCEED or NOTICE_FAIL. After a failure getError gives the
 * exception message, and outputDir tells the activity where New.apk is.
 */
package com.gmail.heagoo.autorun;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.os.Environment;

import com.gmail.heagoo.apk.ManifestEditor;
import com.gmail.heagoo.apk.signer.ApkSigner;
import com.gmail.heagoo.autorun.actions.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.jar.JarFile;
import java.util.zip.Deflater;
import java.util.zip.ZipEntry;

/**
 * Copies the installed APK's manifest out, rewrites it for the given component names, and signs a
 * copy with the rewritten manifest as New.apk. The result is reported through the activity's
 * handler.
 */
final class ResignThread extends Thread
{

	private List sections;
	private WeakReference activityRef;
	private String errorMessage;
	private String sourceDir;
	/**
	 * Set at the start of run, so it is null until run has begun; it is package-visible so the
	 * activity can read it.
	 */
	String outputDir;

	public ResignThread(AppModifyActivity aActivity, String packageName, List aSections)
	{
		this.activityRef = new WeakReference(aActivity);
		this.sections = aSections;
		PackageManager pm = aActivity.getPackageManager();
		try {
            ApplicationInfo aInfo = pm.getApplicationInfo(packageName, 0);
            // If the package is not found, the trace is printed and sourceDir stays null, so run
            // later fails inside its try and reports NOTICE_FAIL.
            sourceDir = aInfo.sourceDir;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
	}

	private static void  copyStream(InputStream in, OutputStream out) throws IOException {
	    // Copies in 4 KB chunks until read returns -1 at end of stream; a read of 0 also ends the
	    // copy.
	    byte []buf = new byte[4 * 1024];
	    while (true) {
	        int cnt = in.read(buf);
	        if (cnt <= 0) 
	            break;
	        out.write(buf, 0, cnt);
	    }
	}

	public final String getError()
	{
		return this.errorMessage;
	}

	@Override
	public final void run()
	{
        AppModifyActivity activity = (AppModifyActivity)activityRef.get();
        // With the activity collected there is no handler to report to, so nothing is sent.
        if (activity == null) 
            return;
        final AssetManager assetManager = activity.getAssets();
        try{
            boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
            // Without mounted external storage it fails early with the localized no_sdcard text,
            // which becomes errorMessage.
            if (!sdCardExist) 
                throw new Exception(activity.getResources().getString(R.string.no_sdcard));
            
            File sdDir = Environment.getExternalStorageDirectory();
            String sdPath = sdDir.getPath();
            this.outputDir = (sdPath + "/AutoRun/tmp/");
            File dir = new File(this.outputDir);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            
            //解压出AndroidManifest.xml
            JarFile apkFile = new JarFile(new File(sourceDir), false);
            ZipEntry entry = apkFile.getEntry("AndroidManifest.xml");
            InputStream in = apkFile.getInputStream(entry); 
            // These streams are closed before ManifestEditor opens the old file, so it reads the
            // complete copy.
            OutputStream out = new FileOutputStream(outputDir + "AndroidManifest.old.xml");
            copyStream(in, out);
            in.close();
            out.close();
            apkFile.close();

            ManifestEditor manifestEditor = 
                    new ManifestEditor(outputDir+"AndroidManifest.old.xml",
                                       outputDir+"AndroidManifest.new.xml");
            manifestEditor.apply(sections);
            
            //new apk path
            final String apkPath = this.outputDir + "New.apk";
            
            // 修改AndroidManifest.xml
            Map replacements = new HashMap();
            String newFile = outputDir+"AndroidManifest.new.xml";
            // The key is the entry name inside the APK and the value is a file path, telling
            // ApkSigner where to take that entry from.
            replacements.put("AndroidManifest.xml", newFile);
            
            // The returned name is the base for both asset files below, with the .x509.pem and
            // .pk8 suffixes.
            String sigFile = Utils.decryptString(activity, "testkey");
            // 签名
            ApkSigner.sign(
                   assetManager.open(sigFile+".x509.pem"), 
                   assetManager.open(sigFile+".pk8"), 
                   sourceDir, apkPath, replacements, Deflater.BEST_COMPRESSION);
            // Reached only if signing returned without throwing.
            activity.handler.sendEmptyMessage(MessageHandler.NOTICE_SUCCEED);
        }
        catch (Exception e){
            // Any exception, including the no_sdcard one, is recorded and reported as NOTICE_FAIL;
            // getMessage may be null.
            this.errorMessage = e.getMessage();
            activity.handler.sendEmptyMessage(MessageHandler.NOTICE_FAIL);
            e.printStackTrace();
        }
	}

}
