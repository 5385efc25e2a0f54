package nic.hp.echallan;

/**
 * One row of the challan history, with whether its check box is checked.
 */
public class ChallanItem {

	String himGrn;
	String deptRefNo;
	String amount;
	boolean checked;

	public ChallanItem(String himGrn, String deptRefNo, String amount, boolean checked) {
		this.himGrn = himGrn;
		this.deptRefNo = deptRefNo;
		this.amount = amount;
		this.checked = checked;
	}
}
