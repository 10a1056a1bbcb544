/*
 * Home screen. It wires the main buttons, each to its own listener that opens another screen, and
 * ties an ad helper to the activity lifecycle. The options menu offers settings and help. On
 * start, if no "working_mode" preference is stored, it chooses root or non-root mode and saves the
 * choice, which SettingActivity later reads.
 */
package com.gmail.heagoo.autorun;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;

import com.gmail.heagoo.autorun.actions.AdHelper;
import com.gmail.heagoo.autorun.actions.RootChecker;
import com.gmail.heagoo.autorun.actions.Utils;

public class MainActivity extends ActionBarActivity {

    private AdHelper adHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // checksum over the signature bytes; the result is not used
        byte[] sig = Utils.getSignature(this);
        byte check = 0;
        for (int i = 0; i < sig.length; ++i) {
            check ^= sig[i];
        }
        // the working mode setting
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);
        String value = pref.getString("working_mode", "");
        // Detection runs only while the stored value is empty, so a mode chosen later in settings
        // is never overwritten here.
        if (value.equals("")) {
            // set proper working mode
            boolean bRoot = false;
            String buildTags = Build.TAGS;
            // A build whose tags contain "test-keys" is taken as rooted without running the other
            // checks.
            if (buildTags != null && buildTags.contains("test-keys")) {
                bRoot = true;
            }
            if (!bRoot) {
                // The su binary check runs first. The root command check runs only when that check
                // fails.
                if (RootChecker.checkSuBinary()) {
                    bRoot = true;
                } else if (RootChecker.checkRootCommand()) {
                    bRoot = true;
                }
            }
            String workMode = bRoot ? "root" : "nonroot";
            SharedPreferences.Editor editor = pref.edit();
            editor.putString("working_mode", workMode);
            // commit writes synchronously, so the mode is stored before any screen started from
            // here reads it.
            editor.commit();
        }

        findViewById(R.id.btnApp).setOnClickListener(
                new RunningAppOpenListener(this));

        findViewById(R.id.btnEvent).setOnClickListener(
                new ProEventListOpener(this));

        findViewById(R.id.btnRate).setOnClickListener(
                new RateAppListener(this));

        findViewById(R.id.btnDisApp).setOnClickListener(
                new DisabledAppClickListener(this));

        // Created last. onPause, onResume and onDestroy all forward to it, so it must be set by
        // then.
        adHelper = AdHelper.create(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public void onDestroy() {
        adHelper.destroy();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean ret = false;
        int id = item.getItemId();
        if (id == R.id.action_settings) {
            Intent intent = new Intent(this, SettingActivity.class);
            startActivity(intent);
            ret = true;
        } else if (id == R.id.action_help) {
            Intent intent = new Intent(this, HelpActivity.class);
            startActivity(intent);
        }

        return ret ? true : super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        adHelper.pause();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        adHelper.resume();
    }

}
