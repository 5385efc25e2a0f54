/*
 * Hosts the online payment page in a WebView with JavaScript, DOM storage, zoom and wide viewport
 * enabled, and tracks page loading with a horizontal progress bar. When offline, it shows a
 * centred message from string resources instead of the page.
 */
package nic.hp.echallan;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

@SuppressLint("SetJavaScriptEnabled")
public class PayChallan extends ChallanDownloadActivity {

	ProgressBar progressBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// to Show my custom progress barr
		getWindow().requestFeature(Window.FEATURE_PROGRESS);
		// The requestFeature call above has to run before setContentView, because asking for
		// window features after content is set throws.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay_challan);
		// to Show my custom progress barr
		getWindow().setFeatureInt(Window.FEATURE_PROGRESS,
				Window.PROGRESS_VISIBILITY_ON);

		// footer
		TextView footer = (TextView) findViewById(R.id.footer);
		setupActionBar();

		WebView myWebView = (WebView) findViewById(R.id.webView1);
		myWebView.getSettings().setBuiltInZoomControls(true);
		myWebView.getSettings().setAppCacheEnabled(true);
		myWebView.getSettings().setAllowFileAccess(true);
		myWebView.getSettings().setAllowContentAccess(true);
		myWebView.getSettings().setDomStorageEnabled(true);
		myWebView.getSettings().setLoadWithOverviewMode(true);
		myWebView.getSettings().setUseWideViewPort(true);
		myWebView.getSettings().setLoadsImagesAutomatically(true);
		myWebView.getSettings().setJavaScriptEnabled(true);
		myWebView.getSettings().setSupportZoom(true);
		myWebView.getSettings().setBuiltInZoomControls(true);
		myWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

		// The page loads only with a connection; otherwise the itext resource is wrapped in a
		// centred paragraph and loaded as inline HTML on a transparent background.
		if (NetworkStatus.isConnected()) {
			myWebView.loadUrl("https://payments.example/eChallan/");
		} else {
			String iText = getString(R.string.itext);
			
			String summary = "<html><body><p align=\"center\">" + iText
					+ "</p></body></html>";
			myWebView.loadData(summary, "text/html", "utf-8");
			myWebView.setBackgroundColor(Color.TRANSPARENT);
			Toast.makeText(getApplicationContext(),
					"Internet conection is not enable", Toast.LENGTH_SHORT)
					.show();
		}

		// Looked up before the chrome client is set, so progress callbacks always find the bar
		// assigned.
		progressBar = (ProgressBar) findViewById(R.id.progressbar_Horizontal);

		myWebView.setWebChromeClient(new WebChromeClient() {

			@Override
			public void onProgressChanged(WebView view, int progress) {
				super.onProgressChanged(view, progress);
				progressBar.setProgress(progress);
				// Progress runs from 0 to 100; the bar hides at 100 and reappears for any later
				// report below it.
				if (progress == 100) {
					progressBar.setVisibility(View.GONE);
				} else {
					progressBar.setVisibility(View.VISIBLE);
				}

			}
		});

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.pay_challan, menu);
		return true;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Main is opened, then the key still reaches the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			openMain();

		}
		return super.onKeyDown(keyCode, event);

	}

}
