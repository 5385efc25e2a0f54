/*
 * Displays the static help layout with the shared action bar and sends the back key to the main
 * screen.
 */
package nic.hp.echallan;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.widget.TextView;

public class Help extends ChallanDownloadActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_help);
		TextView footer = (TextView) findViewById(R.id.footer);
		setupActionBar();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.help, menu);
		return true;
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Main is opened first; the key is then still passed to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			openMain();

		}
		return super.onKeyDown(keyCode, event);

	}

}
