/*
 * Shows every stored field of one challan as bold-labelled lines, looked up by the HIMGRN passed
 * in the launching intent. onCreate sets the inherited himGrn and the header view before
 * showChallanDetails runs, because the not-found branch writes into himgrnView. The offline extra
 * decides where the back key leads.
 */
package nic.hp.echallan;

import android.database.Cursor;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.KeyEvent;
import android.view.Menu;
import android.widget.TextView;
import android.widget.Toast;

public class Challandetail extends ChallanDownloadActivity {

	TextView himgrnView;
	TextView dateView;
	TextView deptRefView;
	TextView receiptTypeView;
	TextView amountView;
	TextView tenderedByView;
	TextView remarksView;
	TextView bankCinView;

	/**
	 * Holds the offline extra; ChallanHistory sends offline, which routes the back key to the
	 * history screen.
	 */
	String offlineMode = "";

	private void showChallanDetails() {
		try {
			// Only the first row is read, and an empty result is treated as an unknown HIMGRN.
			Cursor challanDetails = queryByHimGrn();
			if (challanDetails != null) {
				if (challanDetails.moveToFirst()) {
					String tempDate = challanDetails.getString(challanDetails
							.getColumnIndex("Dated"));
					String tempDeptRefNo = challanDetails
							.getString(challanDetails
									.getColumnIndex("DeptRefNo"));
					String tempReceiptType = challanDetails
							.getString(challanDetails
									.getColumnIndex("ReceiptType"));
					String tempBankCIN = challanDetails
							.getString(challanDetails
									.getColumnIndex("BankCIN"));
					String tempAmount = challanDetails
							.getString(challanDetails
									.getColumnIndex("Amount"));
					String tempTenderedBy = challanDetails
							.getString(challanDetails
									.getColumnIndex("TenderedBy"));
					String tempRemarks = challanDetails
							.getString(challanDetails
									.getColumnIndex("Remarks"));

					// getting values and fill them in the Text Views
					dateView = (TextView) findViewById(R.id.tvDateTime);
					Spanned dtSpand = Html
							.fromHtml("<strong>Dated: </strong>" + tempDate);
					dateView.setText(dtSpand);

					deptRefView = (TextView) findViewById(R.id.tvDeptRefNo);
					Spanned drSpand = Html
							.fromHtml("<strong>Department Refrence No.: </strong>"
									+ tempDeptRefNo);
					deptRefView.setText(drSpand);

					receiptTypeView = (TextView) findViewById(R.id.tvReceiptType);
					// Only the receipt type is trimmed before display.
					Spanned rtSpand = Html
							.fromHtml("<strong>Reciept Type: </strong>"
									+ tempReceiptType.trim());
					receiptTypeView.setText(rtSpand);

					amountView = (TextView) findViewById(R.id.tvAmount);
					// Unlike the history list, the amount is shown whole, without cutting at '('.
					Spanned aSpand = Html
							.fromHtml("<strong>Amount: </strong>\u20B9 "
									+ tempAmount);
					amountView.setText(aSpand);

					tenderedByView = (TextView) findViewById(R.id.tvTenderBy);
					Spanned tbSpand = Html
							.fromHtml("<strong>Tendered By: </strong>"
									+ tempTenderedBy);
					tenderedByView.setText(tbSpand);

					bankCinView = (TextView) findViewById(R.id.tvBankCIN);
					Spanned cSpand = Html
							.fromHtml("<strong>Bank CIN: </strong>"
									+ tempBankCIN);
					bankCinView.setText(cSpand);

					remarksView = (TextView) findViewById(R.id.tvRemarks);
					Spanned rSpand = Html
							.fromHtml("<strong>Remarks: </strong>" + tempRemarks);
					remarksView.setText(rSpand);

				} else {
					// With no matching row, the header line is replaced by the error text and the
					// history screen is opened.
					Spanned notValidMessage = Html
							.fromHtml("<strong><u><i>This is not a Valid HIMGRN, Please Enter Valid 10 Digit HIMGRN </i></u></strong>");
					himgrnView.setText(notValidMessage);
					openHistory();
				}
			}
			// Closed after either the found or the not-found branch.
			if (challanDetails != null) {
				challanDetails.close();
			}

		} catch (Exception e) {
			Toast.makeText(getApplicationContext(), "Error in Showing Challan Details",
					Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_challandetail);

		// Reading value of HIMGRN from previous intent
		himGrn = getIntent().getStringExtra("HIMGRN");
		// getStringExtra gives null when the launching intent has no offline extra.
		offlineMode = getIntent().getStringExtra("offline");
		himgrnView = (TextView) findViewById(R.id.tvHIMGRN);
		Spanned tempHimgrn = Html.fromHtml("<strong>HIMGRN: </strong>" + himGrn);
		himgrnView.setText(tempHimgrn);

		// Show the details of challan
		showChallanDetails();

		setupActionBar();

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.challandetail, menu);
		return true;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// A value of offline in any letter case returns to history, and any other non-null
			// value returns to main; the key then still reaches the superclass.
			if (offlineMode.equalsIgnoreCase("offline")) {
				openHistory();
			} else {
				openMain();
			}
		}
		return super.onKeyDown(keyCode, event);
	}

}
