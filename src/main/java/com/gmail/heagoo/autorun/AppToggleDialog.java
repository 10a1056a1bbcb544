/*
 * Dialog that shows one component of a package with its current enabled state and a button to flip
 * it. The constructor resolves the full component name, reads the enabled setting from the
 * PackageManager and fills the layout. Pressing the toggler hands the opposite state to the owning
 * AnalysisActivity through saveComponentStates and closes the dialog. The dialog does not change
 * the setting itself.
 */
package com.gmail.heagoo.autorun;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

public final class AppToggleDialog extends Dialog implements View.OnClickListener {
    private String className;
    private AnalysisActivity owner;
    private String label;
    private String packageName;
    private boolean enabled;
    private PackageManager packageManager;

    public AppToggleDialog(AnalysisActivity activity, String packageName, String className,
                           String label) {
        super(activity);
        this.owner = activity;
        this.packageManager = activity.getPackageManager();
        this.packageName = packageName;
        this.className = className;
        this.label = label;
        // A class name starting with a dot is relative to the package. For example, package
        // "com.example.app" and ".Boot" give "com.example.app.Boot".
        String fullName = className;
        if (this.className.startsWith(".")) {
            fullName = this.packageName + this.className;
        }
        ComponentName component = new ComponentName(packageName, fullName);
        // Any setting other than explicitly disabled, including the default state, counts as
        // enabled.
        this.enabled = (packageManager.getComponentEnabledSetting(component)
                != PackageManager.COMPONENT_ENABLED_STATE_DISABLED);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = activity.getLayoutInflater().inflate(R.layout.toggle_cmp_dialog, null);
        TextView textView = (TextView) view.findViewById(R.id.rowHeader);
        // The header shows the class name exactly as given, whether relative or not.
        textView.setText(this.className);
        textView = (TextView) view.findViewById(R.id.rowTitle);
        textView.setText(this.label);
        textView = (TextView) view.findViewById(R.id.state);
        textView.setText(this.enabled ? R.string.rowview_enabled : R.string.state_text);
        textView = (TextView) view.findViewById(R.id.toggler);
        textView.setText(this.enabled ? R.string.dialog_disable
                : R.string.dialog_enable);
        textView.setOnClickListener(this);
        super.setContentView(view);
    }

    @Override
    public final void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.toggler) {
            Map<String, Boolean> componentStates = new HashMap<String, Boolean>();
            // Keyed by the class name as passed in, not the resolved full name. The value is the
            // inverse of the state read at construction.
            componentStates.put(className, !enabled);
            owner.saveComponentStates(componentStates);
            dismiss();
        }
    }
}
