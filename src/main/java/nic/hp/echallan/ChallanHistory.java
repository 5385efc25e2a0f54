/*
 * Lists the saved challans from the local Challan table in a ListView. The user can re-sort by
 * tapping one of three column headers, delete checked rows, or open one row in Challandetail.
 * showChallanHistory and showChallanHistoryAlt differ only in fetching rows through queryAscending
 * or queryDescending; both rebuild historyRows and challanItems from the cursor and install a
 * fresh ChallanAdapter over them. Header listeners write the inherited sortColumn before calling
 * either loader and share sortClickCount, so the direction flips on every header tap, whichever
 * header it is. A row tap passes the plain HIMGRN and an offline marker to the detail screen and
 * finishes this one.
 */
package nic.hp.echallan;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ChallanHistory extends ChallanDownloadActivity {
	
	TextView amountLabel;
	TextView deptRefLabel;
	TextView himgrnLabel;
	TextView deleteButton;

	/**
	 * Scratch fields overwritten on each cursor row, so after a load they hold the last row's
	 * values.
	 */
	String currentHimgrn;
	String currentDeptRefNo;
	ChallanAdapter challanAdapter;
	/**
	 * Starts at 1, so the first header tap (1 % 2 == 1) loads through showChallanHistoryAlt and
	 * the second (2 % 2 == 0) through showChallanHistory; the count is never reset.
	 */
	Integer sortClickCount = 1;

	/**
	 * historyRows feeds the adapter's text columns and challanItems carries the matching check
	 * state; both are filled in the same order, so index n in one matches index n in the other.
	 */
	ArrayList<HashMap<String, String>> historyRows = new ArrayList<HashMap<String, String>>();
	HashMap<String, String> currentRow = new HashMap<String, String>();
	ArrayList<ChallanItem> challanItems = new ArrayList<ChallanItem>();
	ListView challanListView;
	
	//Prepare the deletion of challan
	private void deleteSelectedChallans(){
		// Rows come from the adapter's check state; each checked HIMGRN is deleted by key, then
		// openHistory is called and a toast names it, once per deleted row.
		List<ChallanItem> checkedItems = challanAdapter.getCheckedItems();
		for (final ChallanItem item : checkedItems) {
			if(item.checked){
				readDb.delete("Challan", "HimGrn = ?",new String[] { item.himGrn });
				openHistory();
				Toast.makeText(getApplicationContext(), "HIMGRN " + item.himGrn + " Deleted Successfully", Toast.LENGTH_SHORT).show();
			}
		}		
	}

	private void showChallanHistory() {
		Cursor cursor = null;
		try {

			ListView challanHistoryLv = (ListView) findViewById(R.id.LVHimGrn);

			// Clearing first keeps a reload from appending to the previous list; currentRow is
			// replaced by a new map per row, so clearing it does not touch rows already added.
			historyRows.clear();
			challanItems.clear();
			currentRow.clear();

			cursor = queryAscending();
			if (cursor != null) {
				if (cursor.moveToFirst()) {

					do {

						// A new map per row is needed because historyRows keeps references;
						// reusing one map would make every row show the last record.
						currentRow = new HashMap<String, String>();
						currentHimgrn = cursor.getString(cursor
								.getColumnIndex("HimGrn"));
						// Html.fromHtml followed by toString drops the underline span, so the
						// stored HIMGRN is plain text, which the click handler later forwards as
						// is.
						Spanned underlinedHimgrn = Html.fromHtml("<u>"
								+ currentHimgrn + "</u>");
						currentRow.put("HIMGRN", underlinedHimgrn
								.toString());
						currentDeptRefNo = cursor.getString(cursor
								.getColumnIndex("DeptRefNo"));
						currentRow.put("DeptRefNo", currentDeptRefNo);
						String currentAmount = cursor.getString(cursor
								.getColumnIndex("Amount"));
						// Amount is cut before the first '('
						int currentAmountEnd = currentAmount
								.indexOf('(');
						// A stored value like 250(...) gives index 3 and shows 250; an amount with
						// no '(' gives -1, substring throws, and the catch block shows the error
						// toast instead of a list.
						currentAmount = currentAmount.substring(0,
								currentAmountEnd);
						currentRow.put("Amount", currentAmount);

						historyRows.add(currentRow);
						challanItems.add(new ChallanItem(currentHimgrn, currentDeptRefNo, currentAmount, false));

					} while (cursor.moveToNext());
				}
			}
			// Closed before the adapter is built; on the exception path the catch block closes it
			// instead.
			if (cursor != null) {
				cursor.close();
			}

			// Keys used in HashMap
			String[] from = { "HIMGRN", "DeptRefNo", "Amount" };

			// Ids of views in the row layout
			int[] to = { R.id.himgrnch, R.id.dept_refch, R.id.amountch };

			// Instantiating an adapter to store each items
			// R.layout.row defines the layout of each item
			challanAdapter = new ChallanAdapter(this,
					historyRows, R.layout.row, from, to, challanItems);

			// Setting the adapter to the listView
			challanHistoryLv.setAdapter(challanAdapter);
		} catch (Exception e) {
			if (cursor != null) {
				cursor.close();
			}
			Toast.makeText(getApplicationContext(),
					"Error in Showing Challan History", Toast.LENGTH_LONG).show();
		}

	}

	/**
	 * Same as showChallanHistory except that rows come from queryDescending, so a change to the
	 * row mapping has to be made in both.
	 */
	private void showChallanHistoryAlt() {
		Cursor cursor = null;
		try {

			ListView challanHistoryLv = (ListView) findViewById(R.id.LVHimGrn);

			historyRows.clear();
			challanItems.clear();
			currentRow.clear();

			cursor = queryDescending();
			if (cursor != null) {
				if (cursor.moveToFirst()) {

					do {

						currentRow = new HashMap<String, String>();
						currentHimgrn = cursor.getString(cursor
								.getColumnIndex("HimGrn"));
						Spanned underlinedHimgrn = Html.fromHtml("<u>"
								+ currentHimgrn + "</u>");
						currentRow.put("HIMGRN", underlinedHimgrn
								.toString());
						currentDeptRefNo = cursor.getString(cursor
								.getColumnIndex("DeptRefNo"));
						currentRow.put("DeptRefNo", currentDeptRefNo);
						String currentAmount = cursor.getString(cursor
								.getColumnIndex("Amount"));
						// Amount is cut before the first '('
						int currentAmountEnd = currentAmount
								.indexOf('(');
						currentAmount = currentAmount.substring(0,
								currentAmountEnd);
						currentRow.put("Amount", currentAmount);

						historyRows.add(currentRow);
						challanItems.add(new ChallanItem(currentHimgrn, currentDeptRefNo, currentAmount, false));

					} while (cursor.moveToNext());
				}
			}
			if (cursor != null) {
				cursor.close();
			}

			// Keys used in HashMap
			String[] from = { "HIMGRN", "DeptRefNo", "Amount" };

			// Ids of views in the row layout
			int[] to = { R.id.himgrnch, R.id.dept_refch, R.id.amountch };

			// Instantiating an adapter to store each items
			// R.layout.row defines the layout of each item
			challanAdapter = new ChallanAdapter(this,
					historyRows, R.layout.row, from, to, challanItems);

			// Setting the adapter to the listView
			challanHistoryLv.setAdapter(challanAdapter);
		} catch (Exception e) {
			if (cursor != null) {
				cursor.close();
			}
			Toast.makeText(getApplicationContext(),
					"Error in Showing Challan History", Toast.LENGTH_LONG)
					.show();
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_challan_history);
		setupActionBar();

		challanListView = (ListView) findViewById(R.id.LVHimGrn);
		challanListView.setFastScrollEnabled(true);

		// Showing challan history
		showChallanHistory();

		// Each click opens the detail screen for the HIMGRN stored in that row's map.
		challanListView
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						HashMap<String, String> clickedRow = (HashMap<String, String>) challanAdapter
								.getItem(position);
						Intent cdetail = new Intent(ChallanHistory.this,
								Challandetail.class);
						cdetail.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
						cdetail.putExtra("HIMGRN", clickedRow.get(
								"HIMGRN"));
						// The offline marker makes the detail screen's back key return to this
						// history screen rather than to the main screen.
						cdetail.putExtra("offline", "offline");
						startActivity(cdetail);
						overridePendingTransition(0, 0);
						// finish removes this screen, so getting back here depends on the detail
						// screen opening history anew.
						finish();

						// The toast joins HIMGRN and the 1-based position with no separator:
						// HIMGRN ABC at position 0 shows ABC1 Clicked.
						Toast.makeText(
								ChallanHistory.this,
								clickedRow.get("HIMGRN")
										+ Integer.toString(position + 1)
										+ " Clicked", Toast.LENGTH_SHORT)
								.show();

						challanAdapter.getItem(position);

					}
				});

		// Get a reference to the TextView
		amountLabel = (TextView) this.findViewById(R.id.amount);
		amountLabel.setShadowLayer(1, 1, 1, Color.WHITE);
		amountLabel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// sortColumn is set before the loader runs so the query sees the new column; the
				// shared counter decides the direction.
				sortColumn = "Amount";
				if (sortClickCount % 2 == 0) {
					showChallanHistory();
				} else {
					showChallanHistoryAlt();
				}
				sortClickCount++;
				// Bold marks the active sort header and the other two are reset to normal.
				amountLabel.setTypeface(null, Typeface.BOLD);
				deptRefLabel.setTypeface(null, Typeface.NORMAL);
				himgrnLabel.setTypeface(null, Typeface.NORMAL);
				Toast.makeText(ChallanHistory.this,
						" Sorted on Amount", Toast.LENGTH_SHORT).show();
			}
		});

		himgrnLabel = (TextView) this.findViewById(R.id.himgrn_no);
		himgrnLabel.setShadowLayer(1, 1, 1, Color.WHITE);
		himgrnLabel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sortColumn = "HimGrn";
				if (sortClickCount % 2 == 0) {
					showChallanHistory();
				} else {
					showChallanHistoryAlt();
				}
				sortClickCount++;
				himgrnLabel.setTypeface(null, Typeface.BOLD);
				deptRefLabel.setTypeface(null, Typeface.NORMAL);
				amountLabel.setTypeface(null, Typeface.NORMAL);
				Toast.makeText(ChallanHistory.this,
						"Sorted on HIMGRN", Toast.LENGTH_SHORT).show();
			}
		});

		deptRefLabel = (TextView) this.findViewById(R.id.dept_ref_no);
		deptRefLabel.setShadowLayer(1, 1, 1, Color.WHITE);
		deptRefLabel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sortColumn = "DeptRefNo";
				if (sortClickCount % 2 == 0) {
					showChallanHistory();
				} else {
					showChallanHistoryAlt();
				}
				sortClickCount++;
				deptRefLabel.setTypeface(null, Typeface.BOLD);
				himgrnLabel.setTypeface(null, Typeface.NORMAL);
				amountLabel.setTypeface(null, Typeface.NORMAL);
				Toast.makeText(ChallanHistory.this,
						"Sorted on Dept. Ref. No.", Toast.LENGTH_SHORT).show();

			}
		});
		
		//Initiate the delete button
		deleteButton = (TextView) this.findViewById(R.id.del);
		// Deletes whatever rows are checked in the current adapter.
		deleteButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				deleteSelectedChallans();
			}
		});
		
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.challan_history, menu);
		return true;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Main is opened, then the key still goes to the superclass instead of being consumed
		// here.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			openMain();

		}
		return super.onKeyDown(keyCode, event);

	}
}
