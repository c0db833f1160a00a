/* Stand-in for the store's billing helper: it reaches no store and answers at once and unpaid.
 * Only a test's call to payNext makes the next purchase succeed. */
package com.zenvinex.masoomevafat.util;

import android.app.Activity;
import android.content.Intent;

public class IabHelper {
	public interface OnIabSetupFinishedListener {
		void onIabSetupFinished(IabResult result);
	}

	public interface QueryInventoryFinishedListener {
		void onQueryInventoryFinished(IabResult result, Inventory inventory);
	}

	public interface OnIabPurchaseFinishedListener {
		void onIabPurchaseFinished(IabResult result, Purchase purchase);
	}

	static String nextOrderId = null;

	public static void payNext(String orderId) {
		nextOrderId = orderId;
	}

	/**
	 * Ignores the key, which the public helper keeps to verify purchase signatures.
	 */
	public IabHelper(Activity activity, String base64PublicKey) {
	}

	public void enableDebugLogging(boolean enable) {
	}

	public void startSetup(OnIabSetupFinishedListener listener) {
		listener.onIabSetupFinished(new IabResult(0, "Setup successful."));
	}

	public void queryInventoryAsync(QueryInventoryFinishedListener listener) {
		listener.onQueryInventoryFinished(new IabResult(0, "Inventory refreshed."), new Inventory());
	}

	public void launchPurchaseFlow(Activity activity, String sku, int requestCode,
			OnIabPurchaseFinishedListener listener, String payload) {
		if (nextOrderId == null) {
			listener.onIabPurchaseFinished(new IabResult(3, "Billing unavailable."), null);
			return;
		}
		Purchase purchase = new Purchase(nextOrderId, activity.getPackageName(), sku, payload);
		nextOrderId = null;
		listener.onIabPurchaseFinished(new IabResult(0, "Success."), purchase);
	}

	/**
	 * Always false, where the public helper returns true for its own purchase request code.
	 */
	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		return false;
	}

	public void dispose() {
	}
}
