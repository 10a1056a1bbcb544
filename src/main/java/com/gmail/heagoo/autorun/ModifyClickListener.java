/*
 * Handles the modify button on the analysis screen. It collects the entries marked in the adapter
 * and turns each into a "begin,end" string. It then starts AppModifyActivity with the package name
 * as "packagePath" and the strings as the "sections" list. It does nothing while no adapter
 * exists, and shows a short toast when nothing is selected.
 */
package com.gmail.heagoo.autorun;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.gmail.heagoo.autorun.actions.Utils;
import com.gmail.heagoo.autorun.model.AppEntry;

import java.util.ArrayList;
import java.util.List;

final class ModifyClickListener implements View.OnClickListener {
	private AnalysisActivity activity;

	ModifyClickListener(AnalysisActivity activity) {
		this.activity = activity;
	}

	/**
	 * Keeps the input order, so the sections follow the adapter's group order.
	 */
	private static ArrayList buildSections(List items) {
		ArrayList list = new ArrayList();
		for (Object obj : items) {
			AppEntry item = (AppEntry)obj;
			// Each entry is "begin,end", for example begin 120 and end 480 give "120,480".
			String str = item.begin + "," + item.end;
			list.add(str);
		}
		return list;
	}

	@Override
	public final void onClick(View view) {
		if (activity.adapter != null) {
			List selectedItems = activity.adapter.getSelectedItems();
			if (selectedItems.isEmpty()) {
				Toast.makeText(activity, R.string.no_selected,
						Toast.LENGTH_SHORT).show();
			} else {
				Intent intent = new Intent(activity, AppModifyActivity.class);
				Utils.putStringExtra(intent,"packagePath",
						 this.activity.packageName);
				ArrayList sections = buildSections(selectedItems);
				Bundle bundle = new Bundle();
				bundle.putStringArrayList("sections", sections);
				intent.putExtras(bundle);
				activity.startActivity(intent);
			}
		}
	}
}
