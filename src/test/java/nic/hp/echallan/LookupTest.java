/*
 * Runs ChallanServer in a separate JVM on port 8085 for the whole class, then checks lookups
 * started from the main screen. A found number is kept and shown, an empty field or a missing
 * network starts nothing, an unknown number opens the not-valid detail, and the menu downloads a
 * scanned number. The download task runs on the calling thread, so idling the main looper finishes
 * it and its move to the detail screen.
 */
package nic.hp.echallan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;

import com.google.zxing.integration.android.IntentIntegrator;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.net.Socket;

/** Looks challans up in stubs/ChallanServer.java, serving stubs/challans.tsv. */
public class LookupTest extends AppTest {

	static Process service;

	@BeforeClass
	public static void startService() throws Exception {
		int port = 8085;
		// The running JDK's java launcher runs the single source file directly, and inheritIO
		// sends its output to the test console.
		service = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/ChallanServer.java",
				String.valueOf(port), "stubs/challans.tsv").inheritIO().start();
		// Polls until the port accepts a connection, with up to 301 tries 100 ms apart (about 30
		// seconds), then rethrows the last failure.
		for (int tries = 0;; tries++) {
			try (Socket socket = new Socket("localhost", port)) {
				return;
			} catch (Exception notYet) {
				if (tries == 300) {
					throw notYet;
				}
				Thread.sleep(100);
			}
		}
	}

	@AfterClass
	public static void stopService() {
		// The server runs until destroyed, so without this call its process would outlive the
		// tests.
		service.destroy();
	}

	@Before
	public void downloadInStep() {
		// AsyncTask work then runs at once on the thread that posts it, with no background
		// executor.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	static void getChallan(MainActivity main, String typed) {
		((EditText) main.findViewById(R.id.scan_content)).setText(typed);
		// The button wired to sendForm
		((ViewGroup) main.findViewById(R.id.scan_content).getParent()).getChildAt(1).performClick();
		// Runs what the click posted, the download included, before next reads the started screen.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void lookupKeepsAndShowsTheChallan() throws Exception {
		MainActivity main = launch();
		// The number is typed in lower case but shown as HP00123456, so the test expects it to be
		// upper-cased before the lookup.
		getChallan(main, "hp00123456");
		Challandetail detail = next(main, Challandetail.class);

		assertEquals("HIMGRN: HP00123456", text(detail, R.id.tvHIMGRN));
		assertEquals("Dated: 12/03/2026 10:15:00", text(detail, R.id.tvDateTime));
		assertEquals("Department Refrence No.: TR/2026/0412", text(detail, R.id.tvDeptRefNo));
		assertEquals("Reciept Type: Traffic Fine Receipt", text(detail, R.id.tvReceiptType));
		assertEquals("Amount: \u20B9 500.00(Five Hundred Only)", text(detail, R.id.tvAmount));
		assertEquals("Tendered By: Ram Kumar", text(detail, R.id.tvTenderBy));
		assertEquals("Bank CIN: SBI0000123456789", text(detail, R.id.tvBankCIN));
		assertEquals("Remarks: Over-speeding on NH 5", text(detail, R.id.tvRemarks));
		// Exactly one row for the number shows that the answer was kept once.
		assertEquals(1, DatabaseUtils.queryNumEntries(detail.readDb, "Challan", "HimGrn = 'HP00123456'"));

		back(detail);
		next(detail, MainActivity.class);
	}

	@Test
	public void emptyFieldAsksNothing() throws Exception {
		MainActivity main = launch();
		getChallan(main, "");
		assertEquals("Enter Challan No.", ((EditText) main.findViewById(R.id.scan_content)).getError().toString());
		assertNull(shadowOf(main).getNextStartedActivity());
	}

	@Test
	public void offlineAsksNothing() throws Exception {
		goOffline();
		MainActivity main = launch();
		getChallan(main, "HP00123456");
		assertEquals("Internet conection is not enable", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(main).getNextStartedActivity());
	}

	@Test
	public void unknownNumberIsNotValidAndOpensHistory() throws Exception {
		MainActivity main = launch();
		getChallan(main, "HP99999999");
		Challandetail detail = next(main, Challandetail.class);
		// The detail screen then opens the history by itself, as its next started screen.
		assertTrue(text(detail, R.id.tvHIMGRN).startsWith("This is not a Valid HIMGRN"));
		next(detail, ChallanHistory.class);
	}

	@Test
	public void menuDownloadsTheScannedNumber() throws Exception {
		MainActivity main = launch();
		// Hands the main screen a scan result under ZXing's request code, so the menu's download
		// has a number to ask for.
		main.onActivityResult(IntentIntegrator.REQUEST_CODE, Activity.RESULT_OK,
				new Intent().putExtra("SCAN_RESULT", "HP00654321").putExtra("SCAN_RESULT_FORMAT", "CODE_128"));
		shadowOf(main).clickMenuItem(R.id.action_settings);
		shadowOf(Looper.getMainLooper()).idle();
		Challandetail detail = next(main, Challandetail.class);
		assertEquals("Tendered By: Sita Devi", text(detail, R.id.tvTenderBy));
	}
}
