/*
 * Opens the bundled help.html asset in a WebView when the activity is created.
 */
package com.zennoto.comparsista;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

/**
 * Shows the help page kept in assets.
 */
public class HelpActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_help);
		
		WebView wvContent = (WebView) findViewById(R.id.wvContent);
		// The file URL points into the app's assets folder.
		wvContent.loadUrl("file:///android_asset/help.html");
	}
}
