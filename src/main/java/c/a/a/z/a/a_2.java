package c.a.a.z.a;

import android.app.Activity;
import android.content.Intent;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

/**
 * Hands a barcode scan to an installed scanner app through ZXing's IntentIntegrator.
 */
public class a_2 {

	private final IntentIntegrator integrator;
	private int cameraId = -1;

	public a_2(Activity activity) {
		integrator = new IntentIntegrator(activity);
	}

	/** The scan's timeout in milliseconds. */
	public void j(long timeout) {
		integrator.addExtra("TIMEOUT", timeout);
	}

	/** The camera to scan with. */
	public void i(int cameraId) {
		this.cameraId = cameraId;
	}

	/** Starts the scan, or offers to install a scanner app where none is. */
	public void f() {
		integrator.initiateScan(cameraId);
	}

	/** The scan's result, or null where the activity result is not a scan's. */
	public static b_2 h(int requestCode, int resultCode, Intent intent) {
		IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, intent);
		return result == null ? null : new b_2(result);
	}
}
