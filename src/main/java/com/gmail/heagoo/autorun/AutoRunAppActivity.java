/*
 * Lists the apps found by ReceiverAppLoader for the broadcast action passed in the "searchEvent"
 * extra, using the list machinery of ProcessListActivity. As the AppItemListener, it writes each
 * row's status text and attaches per-row listeners. onItemClick installs an AutoRunMenuListener
 * for the context menu, and onItemLongClick installs an AnalyzeClickListener as the click handler.
 */
package com.gmail.heagoo.autorun;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.gmail.heagoo.autorun.actions.AdHelper;
import com.gmail.heagoo.autorun.actions.Utils;
import com.gmail.heagoo.autorun.apps.AppAdapter;
import com.gmail.heagoo.autorun.apps.AppInfo;
import com.gmail.heagoo.autorun.apps.AppItemListener;

/**
 * Lists the apps which receive the selected broadcast event.
 */
public class AutoRunAppActivity extends ProcessListActivity implements AppItemListener {

	private String label;
	private String matchedValue;
	private String unmatchedValue;
	
	String searchEvent;
	private AdHelper adHelper;

	@Override
	public final void onItemClick(View view, AppInfo appInfo) {
        // Registers a context menu listener on the row instead of acting at once.
        view.setOnCreateContextMenuListener(new AutoRunMenuListener(this, appInfo));
	}
	
	@Override
	public final void bindStatus(AppInfo appInfo, TextView statusTextView) {
		// Selected apps get plain text. Unselected ones get the value part coloured.
		if (appInfo.selected) {
            statusTextView.setText(this.label + ": " + this.matchedValue);
        } else {
            String s = this.label + ": " + this.unmatchedValue;
            SpannableStringBuilder sb = new SpannableStringBuilder(s);
            // A fixed colour value for the unmatched part.
            int colorHightlight = -1512448;
            // The span starts after the label and ": ". With the label "Status" (6 characters), it
            // runs from index 8 to the end, covering only the value.
            sb.setSpan(new ForegroundColorSpan(colorHightlight), 
            		this.label.length()+2, s.length(), 
            		Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            statusTextView.setText(sb);
        }
		
	}
	
	@Override
	public final void onItemLongClick(View view, AppInfo appInfo) {
		// Sets the row's click handler to open the analysis for this app.
		view.setOnClickListener(new AnalyzeClickListener(this, appInfo));
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		
		this.setTitle(R.string.auto_run_app_list_title);
        
        // Hides a view from the shared layout that this list does not use.
        findViewById(R.id.donot_kill_process_holder).setVisibility(View.GONE);
        
        Resources res = this.getResources();
        // bindStatus builds every status line from these three strings.
        this.label = res.getString(R.string.auto_run_status_label);
        this.matchedValue = res.getString(R.string.auto_run_status_matched);
        this.unmatchedValue = res.getString(R.string.auto_run_status_unMatched);
        
		Intent intent = getIntent();
		searchEvent = Utils.getStringExtra(intent, "searchEvent");
		
		// The loader receives the event action read just above.
		super.initialize(new ReceiverAppLoader(this, searchEvent), 
				new AppAdapter(this, this));
		
		this.adHelper = AdHelper.create(this);
	}

	public void onDestroy() {
		adHelper.destroy();
		super.onDestroy();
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
