package com.zenvinex.masoomevafat;

import android.util.Log;

import com.zenvinex.masoomevafat.util.IabHelper;
import com.zenvinex.masoomevafat.util.IabResult;

class PayActivity$6 implements
		IabHelper.OnIabSetupFinishedListener {

	final PayActivity activity;

	PayActivity$6(PayActivity pay) {
		activity = pay;
	}

	/**
	 * The inventory query runs even when setup failed, and it assumes mHelper is still non-null.
	 */
	public void onIabSetupFinished(IabResult result) {
		Log.d("JoApp-Pay", "Setup finished.");
		if (!result.isSuccess()) {

			Log.d("JoApp-Pay", "Problem setting up In-app Billing: " + result);
		}

		activity.mHelper.queryInventoryAsync(activity.mGotInventoryListener);
	}
}
