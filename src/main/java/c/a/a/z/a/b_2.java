package c.a.a.z.a;

import com.google.zxing.integration.android.IntentResult;

/**
 * A barcode scan's result.
 */
public class b_2 {

	private final IntentResult result;

	b_2(IntentResult result) {
		this.result = result;
	}

	/** The scanned contents. */
	public String a() {
		return result.getContents();
	}

	/** The barcode format's name. */
	public String b() {
		return result.getFormatName();
	}
}
