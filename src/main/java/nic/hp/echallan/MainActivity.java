/*
 * Serves as the entry screen: the user supplies a HIMGRN by scan or by typing and sends it, or
 * moves to online payment or to saved history. A scan result arrives in onActivityResult, which
 * writes it into both the inherited himGrn and the input box. sendForm then takes the box text,
 * upper-cased, and starts DownloadChallanTask when the database file exists and the network is up.
 * Leaving needs two back presses, and the count resets whenever the screen resumes.
 */
package nic.hp.echallan;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

public class MainActivity extends ChallanDownloadActivity {
	
	private Button scanButton;
	private Button payOnlineButton;
	private Button challanHistoryButton;
	private TextView scanFormatView;
	public EditText scanContentInput;
	/**
	 * True after one back press; a second press while it is true exits.
	 */
	private boolean exitPending = false;

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		c.a.a.z.a.b_2 scanResult = c.a.a.z.a.a_2.h(requestCode, resultCode,
				intent);
		// A null result from h means no data, which is reported by a toast.
		if (scanResult != null) {
			// handle scan result
			himGrn = scanResult.a();
			String formatScan = scanResult.b();
			// Set the scan content to display in the EditText
			scanContentInput.setText(himGrn);
			// Display the scan format
			scanFormatView.setText("BAR CODE FORMAT: " + formatScan);
		} else {
			Toast.makeText(getApplicationContext(), "No scan data received!",
					Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onBackPressed() {
		if (exitPending) {
			super.onBackPressed();
		} else {
			exitPending = true;
			Toast.makeText(this,
					"Please click BACK again to exit", Toast.LENGTH_SHORT)
					.show();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		// Getting Views from XML file
		// Buttons
		scanButton = (Button) findViewById(R.id.scan_button);
		payOnlineButton = (Button) findViewById(R.id.pay_online);
		challanHistoryButton = (Button) findViewById(R.id.challan_history);
		// TextViews
		scanFormatView = (TextView) findViewById(R.id.scan_format);
		// EditText
		scanContentInput = (EditText) findViewById(R.id.scan_content);
		// footer
		TextView footer = (TextView) findViewById(R.id.footer);
		
		setupActionBar();

		// Create Button Actions
		// On Click Listener for scanning the Barcode
		scanButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (v.getId() == R.id.scan_button) {
					c.a.a.z.a.a_2 scanIntegrator = new c.a.a.z.a.a_2(
							MainActivity.this);
					scanIntegrator.j(
							0L);
					scanIntegrator.i(0);
					scanIntegrator.f();
				}
			}
		});
		// On Click Listener for Pay-Online button
		payOnlineButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (v.getId() == R.id.pay_online) {
					openPayChallan();
				}
			}
		});

		// On Click Listener for **Show Challan History** Button
		challanHistoryButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (v.getId() == R.id.challan_history) {
					openHistory();
				}
			}
		});
		
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		// The settings item starts the same download task, using whatever himGrn currently holds,
		// and only when connected.
		if (id == R.id.action_settings) {
			if (NetworkStatus.isConnected()) {
				new DownloadChallanTask().execute();
			} else {
				Toast.makeText(getApplicationContext(),
						"Internet conection is not enable", Toast.LENGTH_SHORT)
						.show();
			}
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Resetting here means a back press made before leaving the screen no longer counts after
		// returning.
		exitPending = false;
	}
	
	public void sendForm(View v) {

		// A value already set, such as one from a scan, wins over the box text at this point.
		if (himGrn == null) {
			// read ID entered into edit_txt
			himGrn = scanContentInput.getText().toString();
		}
		himGrn = himGrn.toUpperCase();

		// When the database file is missing, nothing happens and no message is shown.
		if (hasDatabaseFile()) {
			if (NetworkStatus.isConnected()) {
				// check if txt is filled not empty
				if (scanContentInput.getText().toString().length() != 0) {
					// The box text overrides himGrn, so a scanned value is sent only because the
					// scan also filled the box; typing abc12 sends ABC12.
					himGrn = scanContentInput.getText().toString()
							.toUpperCase();
					new DownloadChallanTask().execute();
				} else {
					// An empty box gets focus and an inline error instead of starting a download.
					scanContentInput.requestFocus();
					scanContentInput.setError("Enter Challan No.");
				}
			} else {
				Toast.makeText(getApplicationContext(),
						"Internet conection is not enable", Toast.LENGTH_SHORT)
						.show();
			}

		}

	}


}
