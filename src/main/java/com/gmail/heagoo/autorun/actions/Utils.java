/*
 * Static helpers for reflection, intents, settings screens and component state. The reflection
 * helpers turn failures into null. setComponentStates first works out which components need
 * changing. It then either calls PackageManager directly when the app holds the permission, or
 * runs pm through a root shell, turning ADB on for the duration if it was off and off again
 * afterwards; setAdbEnabled and escapeQuotes serve that path. getSignature feeds decryptString,
 * which XORs a string with one byte folded from this app's signing certificate.
 */
package com.gmail.heagoo.autorun.actions;

import android.Manifest;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Utils
{
    
    /**
     * Package-private constructor. All helpers are static except makeMainActivity.
     */
    Utils()
    {
        super();
    }
    
    /**
     * Reads a static field, private ones included. Returns null when any of the caught exceptions
     * occurs, which looks the same as a field whose value is null.
     */
    public static Object getStaticField(String className, String fieldName)
    {
        Object ret = null;
        try
        {
            Class classType = Class.forName(className);
            Field field = classType.getDeclaredField(fieldName);
            field.setAccessible(true);
            // The null target reads the static value.
            ret = field.get(null);
        }
        catch (SecurityException e)
        {
            e.printStackTrace();
        }
        catch (NoSuchFieldException e)
        {
            e.printStackTrace();
        }
        catch (IllegalArgumentException e)
        {
            e.printStackTrace();
        }
        catch (IllegalAccessException e)
        {
            e.printStackTrace();
        }
        catch (ClassNotFoundException e)
        {
            e.printStackTrace();
        }
        
        return ret;
    }
    
    /**
     * Only public methods are found (getMethod). Pass a null instance for static methods. Failures
     * return null, which looks the same as a method that returned null.
     */
    public static Object invokeMethod(String className, String method, Object instance,
            Class[] argTypes, Object[] args)
    {
        try
        {
            // getMethod matches types exactly, so a primitive parameter must be given as its
            // primitive class in argTypes, for example int.class.
            return Class.forName(className).getMethod(method, argTypes).invoke(instance, args);
        }
        catch (SecurityException e)
        {
            e.printStackTrace();
        }
        catch (IllegalArgumentException e)
        {
            e.printStackTrace();
        }
        catch (IllegalAccessException e)
        {
            e.printStackTrace();
        }
        catch (NoSuchMethodException e)
        {
            e.printStackTrace();
        }
        catch (InvocationTargetException e)
        {
            // Exceptions thrown by the target method itself also end here and give null.
            e.printStackTrace();
        }
        catch (ClassNotFoundException e)
        {
            e.printStackTrace();
        }
        
        return null;
    }
    
    /**
     * Only public constructors are found. Every exception is swallowed and gives null.
     */
    public static Object newInstance(String className, Class[] argTypes, Object[] args)
    {
        Object ret = null;
        try
        {
            Class classType = Class.forName(className);
            // As in invokeMethod, parameter types must match exactly.
            Constructor constructor = classType.getConstructor(argTypes);
            ret = constructor.newInstance(args);
        }
        catch (Exception e)
        {}
        return ret;
    }
    
    public static String getStringExtra(Intent intent, String key)
    {
        return intent.getStringExtra(key);
    }
    
    /**
     * Opens the system app-details screen for packageName. From GINGERBREAD on, the public action
     * with a "package:" URI is used. Older versions start the Settings InstalledAppDetails
     * activity directly.
     */
    public static void showAppDetails(Context context, String packageName)
    {
        Intent intent = new Intent();
        final int sdkVersion = Build.VERSION.SDK_INT;
        if (sdkVersion >= Build.VERSION_CODES.GINGERBREAD)
        {
            intent.setAction(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            // Gives a URI such as package:com.example.app.
            Uri uri = Uri.fromParts("package", packageName, null);
            intent.setData(uri);
        }
        else
        {
            // The extra key for the package name is "pkg" on FROYO only, and the longer key on
            // anything older.
            final String appPkgName = (sdkVersion == Build.VERSION_CODES.FROYO ? "pkg" :
                    "com.android.settings.ApplicationPkgName");
            intent.setAction(Intent.ACTION_VIEW);
            intent.setClassName("com.android.settings",
                    "com.android.settings.InstalledAppDetails");
            intent.putExtra(appPkgName, packageName);
        }
        context.startActivity(intent);
    }
    
    /**
     * putExtras merges into the existing extras, so other keys stay and an existing value for key
     * is replaced.
     */
    public static void putStringExtra(Intent intent, String key, String value)
    {
        Bundle bundle = new Bundle();
        bundle.putString(key, value);
        intent.putExtras(bundle);
    }
    
    /**
     * Appends "Name{hexIdentityHash" without a closing brace, so the caller must append '}'.
     * Anonymous classes have an empty simple name, so the name after the last dot is used instead,
     * e.g. "com.x.Outer$1" gives "Outer$1".
     */
    public static void buildShortClassTag(Object obj, StringBuilder sb)
    {
        if (obj == null)
        {
            sb.append("null");
        }
        else
        {
            String name = obj.getClass().getSimpleName();
            if ((name == null) || (name.length() <= 0))
            {
                name = obj.getClass().getName();
                int i = name.lastIndexOf('.');
                // The check i > 0 keeps a name without a dot whole.
                if (i > 0)
                {
                    name = name.substring(i + 1);
                }
            }
            sb.append(name);
            sb.append('{');
            sb.append(Integer.toHexString(System.identityHashCode(obj)));
        }
    }
    
    /**
     * Writes ADB_ENABLED directly when WRITE_SECURE_SETTINGS is held. Otherwise it sets the
     * persist property through a root shell. Returns whether the chosen path reported success.
     */
    private static boolean setAdbEnabled(Context context, ContentResolver cr, boolean enabled)
    {
        // The permission decides the path, and holding WRITE_SECURE_SETTINGS avoids the root shell
        // entirely.
        if (context.checkCallingOrSelfPermission(Manifest.permission.WRITE_SECURE_SETTINGS) == PackageManager.PERMISSION_GRANTED)
        {
            // putInt returns whether the value was stored.
            return Settings.Secure.putInt(cr, Settings.Secure.ADB_ENABLED, enabled ? 1 : 0);
        }
        else
        // Guess it is rooted.
        {
            // For example, enabled true gives "setprop persist.service.adb.enable 1".
            String cmd = String.format("setprop persist.service.adb.enable %s", enabled ? 1 : 0);
            return RootShell.runAsRoot(cmd, null, null);
        }
    }
    
    // Escapes single quotes so the value stays inside a single-quoted shell argument.
    private static String escapeQuotes(String value)
    {
        // Each ' becomes '\'' (close quote, escaped quote, reopen), e.g. a'b becomes a'\''b.
        return value == null ? null : value.replace("'", "'\\''");
    }

    /**
     * Sets the enabled state of the given components of a package.
     */
    public static boolean setComponentStates(Context context, String packageName,
            Map<String, Boolean> componentPairs)
    {
        // Only components whose current state differs from the requested one are queued. A
        // DEFAULT-state component is queued for either request, and both lists may end up empty.
        List<String> toDisables = new ArrayList<String>();
        List<String> toEnables = new ArrayList<String>();
        
        PackageManager pm = context.getPackageManager();
        
        for (Map.Entry<String, Boolean> pair : componentPairs.entrySet())
        {
            String clsname = pair.getKey();
            // A name starting with "." is relative to the package, as in the manifest.
            if (clsname.startsWith("."))
            {
                // For example, package com.app and ".Boot" give com.app.Boot.
                clsname = packageName + clsname;
            }
            // Map values must be non-null; unboxing null throws NullPointerException.
            boolean enabled = pair.getValue().booleanValue();
            // One of the COMPONENT_ENABLED_STATE values. DEFAULT means the manifest's own value
            // applies.
            int status = pm.getComponentEnabledSetting(new ComponentName(packageName, clsname));
            if (!enabled)
            {
                if (status != PackageManager.COMPONENT_ENABLED_STATE_DISABLED)
                {
                    toDisables.add(clsname);
                }
            }
            else
            {
                if (status != PackageManager.COMPONENT_ENABLED_STATE_ENABLED)
                {
                    toEnables.add(clsname);
                }
            }
        }
        
        // With this permission the PackageManager calls are made directly and true is returned
        // without checking them; the root path below is not reached.
        if (context
                .checkCallingOrSelfPermission(Manifest.permission.CHANGE_COMPONENT_ENABLED_STATE) == PackageManager.PERMISSION_GRANTED)
        {
            for (String clsname : toDisables)
            {
                // Flags 0 does not include DONT_KILL_APP.
                pm.setComponentEnabledSetting(new ComponentName(packageName, clsname),
                        PackageManager.COMPONENT_ENABLED_STATE_DISABLED, 0);
            }
            
            for (String clsname : toEnables)
            {
                pm.setComponentEnabledSetting(new ComponentName(packageName, clsname),
                        PackageManager.COMPONENT_ENABLED_STATE_ENABLED, 0);
            }
            return true;
        }
        
        // Step: change to adb debugging mode
        ContentResolver cr = context.getContentResolver();
        // Set only when this call switched ADB on, so the finally block turns it off only if it
        // was off before.
        boolean clearRoot = false;
        // True only when ADB_ENABLED reads 1.
        boolean bInDevMode = false;
        try
        {
            // A missing setting leaves bInDevMode false, so ADB is treated as off.
            bInDevMode = Settings.Secure.getInt(cr, Settings.Secure.ADB_ENABLED) == 1;
        }
        catch (Settings.SettingNotFoundException ex)
        {}
        if (!bInDevMode)
        {
            // If switching ADB on fails, clearRoot stays false and the pm commands still run.
            if (setAdbEnabled(context, cr, true) == true)
            {
                clearRoot = true;
            }
        }
        
        try
        {
            // If both lists are empty, no command runs for any form and false is returned.
            boolean ret = false;
            
            // Alternative ways to run pm, tried in order
            String[][] possibleCmdPaths =
            {
                    { "LD_LIBRARY_PATH=\"$LD_LIBRARY_PATH:/system/lib\" pm %s '%s/%s'", null },
                    { "LD_LIBRARY_PATH=\"$LD_LIBRARY_PATH:/system/lib\" sh /system/bin/pm %s '%s/%s'",
                            null },
                    {
                            "LD_LIBRARY_PATH=\"$LD_LIBRARY_PATH:/system/lib\" app_process /system/bin com.android.commands.pm.Pm %s '%s/%s'",
                            "CLASSPATH=/system/framework/pm.jar" },
                    {
                            "LD_LIBRARY_PATH=\"$LD_LIBRARY_PATH:/system/lib\" /system/bin/app_process /system/bin com.android.commands.pm.Pm %s '%s/%s'",
                            "CLASSPATH=/system/framework/pm.jar" } };
            
            // Every queued component is tried with one command form. The loop stops after the
            // first form in which at least one command succeeded, so ret means "some succeeded",
            // not "all succeeded".
            for (String[] pair : possibleCmdPaths)
            {
                // Each form is run for every queued component before the next form is tried. A
                // component whose command fails in a form where another one succeeded is not
                // retried.
                if (!toDisables.isEmpty())
                {
                    for (String clsname : toDisables)
                    {
                        // For example, the first form with package com.app and class com.app.Boot
                        // gives a command ending in pm disable 'com.app/com.app.Boot'.
                        String cmd = String.format(pair[0], "disable", escapeQuotes(packageName),
                                escapeQuotes(clsname));
                        // The CLASSPATH setting of the app_process forms goes in as a one-element
                        // array; the other forms pass null.
                        if (RootShell.runAsRoot(cmd, pair[1] != null ? new String[] { pair[1] }
                                : null, 5000) == true)
                        {
                            ret = true;
                        }
                    }
                }
                if (!toEnables.isEmpty())
                {
                    for (String clsname : toEnables)
                    {
                        String cmd = String.format(pair[0], "enable", escapeQuotes(packageName),
                                escapeQuotes(clsname));
                        if (RootShell.runAsRoot(cmd, pair[1] != null ? new String[] { pair[1] }
                                : null, 5000) == true)
                        {
                            ret = true;
                        }
                    }
                }
                
                if (ret == true)
                {
                    break;
                }
            }
            
            return ret;
        }
        finally
        {
            // Step: recover from adb debugging mode
            if (clearRoot)
            {
                // The return value is ignored, because the result of the pm commands is already
                // decided.
                setAdbEnabled(context, cr, false);
            }
        }
    }
    
    /**
     * Below HONEYCOMB nothing is started and false is returned. options are passed on only from
     * JELLY_BEAN.
     */
    public static boolean startActivities(Context context, Intent[] intents, Bundle options)
    {
        final int sdkVersion = Build.VERSION.SDK_INT;
        if (sdkVersion >= Build.VERSION_CODES.JELLY_BEAN)
        {
            context.startActivities(intents, options);
        }
        else if (sdkVersion >= Build.VERSION_CODES.HONEYCOMB)
        {
            context.startActivities(intents);
        }
        else
        {
            return false;
        }
        return true;
    }
    
    /**
     * Returns the first signature of this app's own package, or null if the package is not in the
     * installed list.
     */
    public static byte[] getSignature(Context context)
    {
        byte[] ret = null;
        
        PackageManager pm = context.getPackageManager();
        // Scans every installed package for this app's own name, which matches at most one entry.
        List<PackageInfo> packages = pm.getInstalledPackages(PackageManager.GET_SIGNATURES);
        for (PackageInfo packageInfo : packages)
        {
            if (packageInfo.packageName.equals(context.getPackageName()))
            {
                Signature[] sigs = packageInfo.signatures;
                // Only the first signer's certificate is taken.
                ret = sigs[0].toByteArray();
            }
        }
        return ret;
    }
    
    // XORs each character with the folded signature byte and 0x99.
    public static String decryptString(Context context, String encryptStr)
    {
        byte[] signature = getSignature(context);
        
        // Folds all signature bytes into one by XOR. The mask keeps key1 in 0..255, so a folded
        // byte of -128 gives 128, not a negative int.
        byte ss = 0;
        for (int i = 0; i < signature.length; i++)
        {
            ss ^= signature[i];
        }
        
        int key1 = ss & 0x00FF;
        
        StringBuffer sb = new StringBuffer();
        // XOR is its own inverse, so running this twice with the same signature returns the input.
        // Only the low 8 bits of each char change. E.g. key1 0x10 and 'A' (0x41): 0x41^0x10 =
        // 0x51, then ^0x99 = 0xC8.
        for (int i = 0; i < encryptStr.length(); i++)
        {
            char srcChar = encryptStr.charAt(i);
            int dstVal = srcChar ^ key1;
            dstVal ^= 0x99;
            sb.append((char) dstVal);
        }
        return sb.toString();
    }
    
    /**
     * An instance method, unlike the rest. It builds a launcher MAIN intent aimed at target.
     */
    public Intent makeMainActivity(ComponentName target) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.setComponent(target);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        return intent;
    }
}
