/*
 * Checks the main screen on its own. Its controls must show under a visible action bar, the first
 * back only warns and the second finishes the screen, a scan result fills the number and format
 * fields, and a result with another request code toasts that no scan data came.
 */
package nic.hp.echallan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

public class MainScreenTest extends AppTest {

	@Test
	public void opensWithItsControlsBelowTheActionBar() throws Exception {
		MainActivity main = launch();
		assertTrue(main.getActionBar().isShowing());
		for (int id : new int[] { R.id.scan_content, R.id.scan_button, R.id.pay_online, R.id.challan_history }) {
			assertEquals(View.VISIBLE, main.findViewById(id).getVisibility());
		}
	}

	@Test
	public void secondBackExits() throws Exception {
		MainActivity main = launch();
		back(main);
		assertEquals("Please click BACK again to exit", ShadowToast.getTextOfLatestToast());
		assertFalse(main.isFinishing());
		back(main);
		assertTrue(main.isFinishing());
	}

	@Test
	public void scanFillsTheChallanNumber() throws Exception {
		// Registers an activity for ZXing's scan action, so IntentIntegrator finds a scanner and
		// starts it instead of offering an install.
		ComponentName scanner = new ComponentName("com.google.zxing.client.android", "CaptureActivity");
		IntentFilter scan = new IntentFilter("com.google.zxing.client.android.SCAN");
		scan.addCategory(Intent.CATEGORY_DEFAULT);
		ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
		packages.addActivityIfNotPresent(scanner);
		packages.addIntentFilterForActivity(scanner, scan);
		MainActivity main = launch();

		main.findViewById(R.id.scan_button).performClick();
		// The scan is started for a result, so it is read from the for-result queue and not with
		// next.
		IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
		assertEquals("com.google.zxing.client.android.SCAN", request.intent.getAction());
		// Returning the result through the started intent delivers it to the main screen's
		// onActivityResult with the request code the scan used.
		shadowOf(main).receiveResult(request.intent, Activity.RESULT_OK,
				new Intent().putExtra("SCAN_RESULT", "HP00123456").putExtra("SCAN_RESULT_FORMAT", "CODE_128"));

		assertEquals("HP00123456", text(main, R.id.scan_content));
		assertEquals("BAR CODE FORMAT: CODE_128", text(main, R.id.scan_format));
	}

	@Test
	public void otherActivityResultShowsNoScanData() throws Exception {
		MainActivity main = launch();
		// Request code 1 is not ZXing's, so the result does not parse as a scan.
		main.onActivityResult(1, Activity.RESULT_OK, new Intent());
		assertEquals("No scan data received!", ShadowToast.getTextOfLatestToast());
	}
}
