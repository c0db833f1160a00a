package com.zenvinex.masoomevafat;

import android.view.View;

/**
 * Click handler that passes its PayActivity to PayActivity.access$0.
 */
class PayActivity$5 implements View.OnClickListener {
	final PayActivity activity;

	PayActivity$5(PayActivity pay) {
		activity = pay;
	}

	public void onClick(View paramView) {
		PayActivity.access$0 (activity);
	}
}
