/*
 * Checks the pay screen both online and offline, and the help screen opened from the menu. Back
 * and Up from these screens must return to the main screen.
 */
package nic.hp.echallan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

public class PayAndHelpTest extends AppTest {

	static PayChallan openPay() throws Exception {
		MainActivity main = launch();
		main.findViewById(R.id.pay_online).performClick();
		return next(main, PayChallan.class);
	}

	@Test
	public void payOnlineLoadsThePaymentSiteWithProgress() throws Exception {
		PayChallan pay = openPay();
		WebView page = (WebView) pay.findViewById(R.id.webView1);
		assertEquals("https://payments.example/eChallan/", shadowOf(page).getLastLoadedUrl());

		ProgressBar progress = (ProgressBar) pay.findViewById(R.id.progressbar_Horizontal);
		// Progress goes straight to the page's WebChromeClient: 50 shows the bar at 50, and 100
		// hides it.
		shadowOf(page).getWebChromeClient().onProgressChanged(page, 50);
		assertEquals(50, progress.getProgress());
		assertEquals(View.VISIBLE, progress.getVisibility());
		shadowOf(page).getWebChromeClient().onProgressChanged(page, 100);
		assertEquals(View.GONE, progress.getVisibility());

		back(pay);
		next(pay, MainActivity.class);
	}

	@Test
	public void payOfflineShowsTheOfflineText() throws Exception {
		goOffline();
		PayChallan pay = openPay();
		// With no network the page is loaded from data that holds the itext string, not from a
		// URL.
		ShadowWebView.LoadData page = shadowOf((WebView) pay.findViewById(R.id.webView1)).getLastLoadData();
		assertTrue(page.data.contains(pay.getString(R.string.itext)));
		assertEquals("Internet conection is not enable", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void helpOpensFromTheMenu() throws Exception {
		MainActivity main = launch();
		shadowOf(main).clickMenuItem(R.id.action_help);
		Help help = next(main, Help.class);
		// The help text is the first child of the footer's parent.
		TextView helpText = (TextView) ((ViewGroup) help.findViewById(R.id.footer).getParent()).getChildAt(0);
		assertEquals(help.getString(R.string.help_text), helpText.getText().toString());
		// next has already taken that start, so the Up check below reads only the start that Up
		// makes.
		back(help);
		next(help, MainActivity.class);

		// ChallanDownloadActivity.onOptionsItemSelected answers android.R.id.home by opening the
		// main screen.
		shadowOf(help).clickMenuItem(android.R.id.home);
		next(help, MainActivity.class);
	}
}
