/*
 * Progress screen that keeps the display on while a ResignThread works on the package named by the
 * "packagePath" extra. The thread receives the sections parsed from the intent. setStatus reports
 * the outcome: success hides the progress view, and failure replaces the animation with the
 * thread's error text.
 */
package com.gmail.heagoo.autorun;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.gmail.heagoo.apk.Section;
import com.gmail.heagoo.autorun.actions.Utils;

import java.util.ArrayList;
import java.util.List;

public class AppModifyActivity extends Activity {

	String packageName;
	private List sections;
	
	MessageHandler handler;
	ResignThread resignThread;

	/**
	 * The failure branch reads resignThread.getError, so this needs resignThread to have been set
	 * in onCreate.
	 */
	public final void setStatus(boolean success) {
		if (success) {
			findViewById(R.id.progress).setVisibility(View.INVISIBLE);
			
		} else {
			String message = this.resignThread.getError();
			findViewById(R.id.gif2).setVisibility(View.GONE);
			TextView tv = (TextView) findViewById(R.id.gif_message);
			tv.setText(message);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, 
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		this.setContentView(R.layout.component_progress);
		
		Intent intent = this.getIntent();
		this.packageName = Utils.getStringExtra(intent, "packagePath");
		
		this.sections = new ArrayList();
		Bundle bundle = intent.getExtras();
		// The intent must carry a "sections" string list. Each entry has the form "begin,end"; for
		// example, "120,480" becomes Section(120, 480).
		ArrayList<String> arrayList = bundle.getStringArrayList("sections");
		for (String text : arrayList) {
			String[] data = text.split(",");
			// Entries that do not split into exactly two parts are skipped. A non-numeric part
			// makes Integer.valueOf throw NumberFormatException.
			if (data.length == 2) {
				int begin = Integer.valueOf(data[0]);
				int end = Integer.valueOf(data[1]);
				Section section = new Section(begin, end);
				this.sections.add(section);
			}
		}
		
		// handler is assigned before ResignThread is created and started.
		this.handler = new MessageHandler(this);
		this.resignThread = new ResignThread(this, packageName, this.sections);
		this.resignThread.start();
		
		findViewById(R.id.btn_cancel).setOnClickListener(new CancelClickListener(this));
		findViewById(R.id.btn_uninstall).setOnClickListener(new UninstallClickListener(this));
		findViewById(R.id.btn_refresh).setOnClickListener(new ModifyRefreshListener(this));
		
	}

}
