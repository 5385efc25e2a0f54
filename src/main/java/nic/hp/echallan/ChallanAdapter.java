package nic.hp.echallan;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.SimpleAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Shows the history rows as SimpleAdapter does, each with a check box tied to the ChallanItem at
 * the same position.
 */
public class ChallanAdapter extends SimpleAdapter {

	private final List<ChallanItem> challanItems;

	public ChallanAdapter(Context context, List<? extends Map<String, ?>> rows,
			int resource, String[] from, int[] to, List<ChallanItem> challanItems) {
		super(context, rows, resource, from, to);
		this.challanItems = challanItems;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = super.getView(position, convertView, parent);
		final ChallanItem item = challanItems.get(position);
		CheckBox check = (CheckBox) row.findViewById(R.id.check);
		// A recycled row still has the listener of the item it showed before.
		check.setOnCheckedChangeListener(null);
		check.setChecked(item.checked);
		check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton button, boolean checked) {
				item.checked = checked;
			}
		});
		return row;
	}

	public List<ChallanItem> getCheckedItems() {
		List<ChallanItem> checkedItems = new ArrayList<ChallanItem>();
		for (ChallanItem item : challanItems) {
			if (item.checked) {
				checkedItems.add(item);
			}
		}
		return checkedItems;
	}
}
