/*
 * Fills the Challan table through the main screen's own database and opens the history from the
 * main screen. It then checks the listed columns, the sort on each header, opening a row, deleting
 * a checked row after a sort, and the error for an amount with no words in parentheses.
 */
package nic.hp.echallan;

import static org.junit.Assert.assertEquals;

import android.database.sqlite.SQLiteDatabase;
import android.widget.CheckBox;
import android.widget.ListAdapter;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class HistoryTest extends AppTest {

	static void keep(SQLiteDatabase db, String himGrn, String deptRefNo, String amount) {
		// The values follow COLUMNS, so the three arguments fill HimGrn, DeptRefNo and Amount and
		// the other columns are fixed.
		db.execSQL("INSERT INTO Challan VALUES (?, '01/01/2026', ?, 'Fee', 'CIN', ?, 'Ram', '-')",
				new Object[] { himGrn, deptRefNo, amount });
	}

	/** The main screen with three kept challans, and the history opened from it. */
	static ChallanHistory openHistory() throws Exception {
		MainActivity main = launch();
		// Rows go in out of DeptRefNo and Amount order, so each sort visibly moves them.
		keep(main.readDb, "HP00000001", "DR/3", "750.00(Seven Hundred Fifty Only)");
		keep(main.readDb, "HP00000002", "DR/1", "500.00(Five Hundred Only)");
		keep(main.readDb, "HP00000003", "DR/2", "900.00(Nine Hundred Only)");
		main.findViewById(R.id.challan_history).performClick();
		return next(main, ChallanHistory.class);
	}

	static String column(ChallanHistory history, String key) {
		ListAdapter rows = ((ListView) history.findViewById(R.id.LVHimGrn)).getAdapter();
		List<Object> values = new ArrayList<Object>();
		for (int i = 0; i < rows.getCount(); i++) {
			// Each adapter item is that row's map, so the key picks one shown value from every
			// row.
			values.add(((Map<?, ?>) rows.getItem(i)).get(key));
		}
		return values.toString();
	}

	@Test
	public void listsAndSortsOnEachHeader() throws Exception {
		ChallanHistory history = openHistory();
		assertEquals("[HP00000001, HP00000002, HP00000003]", column(history, "HIMGRN"));
		assertEquals("[DR/3, DR/1, DR/2]", column(history, "DeptRefNo"));
		// The listed amount drops the words in parentheses, so 750.00(Seven Hundred Fifty Only)
		// lists as 750.00.
		assertEquals("[750.00, 500.00, 900.00]", column(history, "Amount"));

		// The first tap on a header sorts descending and the next ascending, so the amounts list
		// as 900, 750, 500 and then as 500, 750, 900.
		history.findViewById(R.id.amount).performClick();
		assertEquals("[900.00, 750.00, 500.00]", column(history, "Amount"));
		history.findViewById(R.id.amount).performClick();
		assertEquals("[500.00, 750.00, 900.00]", column(history, "Amount"));
		history.findViewById(R.id.dept_ref_no).performClick();
		assertEquals("[DR/3, DR/2, DR/1]", column(history, "DeptRefNo"));

		back(history);
		next(history, MainActivity.class);
	}

	@Test
	public void rowOpensItsChallan() throws Exception {
		ChallanHistory history = openHistory();
		((ListView) history.findViewById(R.id.LVHimGrn)).performItemClick(null, 1, 1);
		Challandetail detail = next(history, Challandetail.class);
		assertEquals("HIMGRN: HP00000002", text(detail, R.id.tvHIMGRN));
		assertEquals("Department Refrence No.: DR/1", text(detail, R.id.tvDeptRefNo));
		back(detail);
		next(detail, ChallanHistory.class);
	}

	@Test
	public void deleteAfterSortRemovesTheCheckedChallan() throws Exception {
		ChallanHistory history = openHistory();
		// After the first HIMGRN tap sorts descending, position 0 holds HP00000003, so the delete
		// must follow the sorted rows and not the inserted order.
		history.findViewById(R.id.himgrn_no).performClick();
		ListView list = (ListView) history.findViewById(R.id.LVHimGrn);
		((CheckBox) list.getAdapter().getView(0, null, list).findViewById(R.id.check)).setChecked(true);
		history.findViewById(R.id.del).performClick();

		assertEquals("HIMGRN HP00000003 Deleted Successfully", ShadowToast.getTextOfLatestToast());
		// The delete reopens the history, and the deleted row is no longer listed.
		assertEquals("[HP00000001, HP00000002]", column(next(history, ChallanHistory.class), "HIMGRN"));
	}

	@Test
	public void amountWithoutParenthesisIsAnError() throws Exception {
		MainActivity main = launch();
		// An amount with no parenthesis is expected to make the history show an error toast.
		keep(main.readDb, "HP00000004", "DR/4", "500.00");
		main.findViewById(R.id.challan_history).performClick();
		next(main, ChallanHistory.class);
		assertEquals("Error in Showing Challan History", ShadowToast.getTextOfLatestToast());
	}
}
