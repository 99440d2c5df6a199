/*
 * Loads the address carried by the launching intent into a WebView found through view injection;
 * with no actionName extra the default 0 leaves the title untouched.
 */
package com.dorlatro.activitys;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dorlatro.mqlibrary.inject.AutoInjectView;
import com.dorlatro.mqlibrary.inject.ContentView;
import com.dorlatro.widget.R;

/**
 * Shows the page of the "url" extra; "actionName" picks the title (2: the user agreement).
 */
@AutoInjectView
@ContentView(R.layout.activity_action)
public class ActionActivity extends MQBaseFragmentActivity {

	WebView webview;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getIntent().getIntExtra("actionName", 0) == 2) {
			getTitleBar().setCenterTitleText("用户协议");
		}
		// A plain WebViewClient keeps links that the page opens loading inside this WebView
		// instead of handing them to a browser.
		webview.setWebViewClient(new WebViewClient());
		webview.loadUrl(getIntent().getStringExtra("url"));
	}
}
