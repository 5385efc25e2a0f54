package nic.hp.echallan;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;

import org.json.JSONObject;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Scanner;

/**
 * Base of every screen: the local Challan table, the download of a challan from the challan
 * service, each screen's action bar and the moves between screens.
 */
public class ChallanDownloadActivity extends Activity {

	static final String DATABASE_NAME = "echallan.db";
	static final String[] COLUMNS = { "HimGrn", "Dated", "DeptRefNo",
			"ReceiptType", "BankCIN", "Amount", "TenderedBy", "Remarks" };

	String himGrn;
	/** The column the history orders by. */
	String sortColumn = "HimGrn";
	SQLiteDatabase readDb;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		NetworkStatus.context = getApplicationContext();
		readDb = openOrCreateDatabase(DATABASE_NAME, MODE_PRIVATE, null);
		readDb.execSQL("CREATE TABLE IF NOT EXISTS Challan ("
				+ String.join(" TEXT, ", COLUMNS) + " TEXT)");
	}

	boolean hasDatabaseFile() {
		return getDatabasePath(DATABASE_NAME).exists();
	}

	/** With no himGrn held (the menu's download before any input), "null" matches no row. */
	Cursor queryByHimGrn() {
		return readDb.query("Challan", null, "HimGrn = ?", new String[] { String.valueOf(himGrn) },
				null, null, null);
	}

	Cursor queryAscending() {
		return readDb.query("Challan", null, null, null, null, null, sortColumn + " ASC");
	}

	Cursor queryDescending() {
		return readDb.query("Challan", null, null, null, null, null, sortColumn + " DESC");
	}

	/** Every screen but the main one shows Up in its action bar, which opens the main screen. */
	void setupActionBar() {
		getActionBar().setDisplayHomeAsUpEnabled(!(this instanceof MainActivity));
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		if (id == android.R.id.home) {
			openMain();
		} else if (id == R.id.action_help) {
			open(new Intent(this, Help.class));
		}
		return super.onOptionsItemSelected(item);
	}

	void openMain() {
		open(new Intent(this, MainActivity.class));
	}

	void openHistory() {
		open(new Intent(this, ChallanHistory.class));
	}

	void openPayChallan() {
		open(new Intent(this, PayChallan.class));
	}

	/** Starts the screen without animation and finishes this one. */
	private void open(Intent screen) {
		screen.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		startActivity(screen);
		overridePendingTransition(0, 0);
		finish();
	}

	/**
	 * Asks the challan service for himGrn and keeps its answer in the Challan table, then shows
	 * the challan. An unknown HIMGRN or an unreachable service keeps nothing, and Challandetail
	 * then says that the HIMGRN is not valid.
	 */
	class DownloadChallanTask extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... params) {
			try {
				HttpURLConnection connection = (HttpURLConnection) new URL(
						getString(R.string.challan_service)
								+ URLEncoder.encode(himGrn, "UTF-8")).openConnection();
				if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
					InputStream body = connection.getInputStream();
					JSONObject challan = new JSONObject(new Scanner(body, "UTF-8")
							.useDelimiter("\\A").next());
					body.close();
					ContentValues row = new ContentValues();
					for (String column : COLUMNS) {
						row.put(column, challan.getString(column));
					}
					readDb.insert("Challan", null, row);
				}
				connection.disconnect();
			} catch (Exception e) {
				// Nothing is kept.
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			Intent detail = new Intent(ChallanDownloadActivity.this, Challandetail.class);
			detail.putExtra("HIMGRN", himGrn);
			detail.putExtra("offline", "online");
			open(detail);
		}
	}
}
