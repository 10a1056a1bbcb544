/*
 * Shows the bundled help page by loading help.htm from the app's assets into a WebView.
 */
package com.gmail.heagoo.autorun;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

public class HelpActivity extends Activity {

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        this.setContentView(R.layout.webpage);
		
        WebView webpage = (WebView) findViewById(R.id.webpage);
        webpage.loadUrl("file:///android_asset/help.htm");
	}
}
