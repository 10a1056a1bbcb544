/*
 * Settings screen built from the setting XML. It exposes the "working_mode" list preference that
 * MainActivity fills on first start, and isRootMode lets other code read that value. The list's
 * shown value is set from the stored preference. On change, the new value is written before it is
 * accepted.
 */
package com.gmail.heagoo.autorun;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;

public class SettingActivity extends PreferenceActivity implements Preference.OnPreferenceChangeListener {

    public static boolean isRootMode(Context context) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        String workModeKey = "working_mode";
        String value = pref.getString(workModeKey, "");
        // Case is ignored, so "ROOT" also counts. An unset value or any other value means
        // non-root.
        return value.equalsIgnoreCase("root");
    }

    @SuppressWarnings("deprecation")
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        addPreferencesFromResource(R.xml.setting);

        String workModeKey = "working_mode";
        PreferenceManager prefMan = getPreferenceManager();
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);

        ListPreference preference = (ListPreference) prefMan.findPreference(workModeKey);
        // An empty stored value matches no list entry, so no choice is shown.
        preference.setValue(sharedPref.getString(workModeKey, ""));
        preference.setOnPreferenceChangeListener(this);
    }

    @SuppressWarnings("deprecation")
	@Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        String key = preference.getKey();
        if ("working_mode".equals(key)) {
            String value = (String) newValue;
            SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);
            SharedPreferences.Editor editor = pref.edit();
            editor.putString("working_mode", value);
            editor.commit();

            ((ListPreference)preference).setValue(value);
        }

        // Returning true accepts every change, so the preference also stores the value itself.
        return true;
    }

}
