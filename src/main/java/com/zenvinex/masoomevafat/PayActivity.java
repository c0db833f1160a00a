/*
 * Runs an in-app purchase in a dialog-like window. onCreate checks the key, wires the pay button
 * and starts IabHelper setup. When setup succeeds, it queries the inventory, and an existing
 * verified purchase of Extensions.PayName marks the app paid and closes the screen. The button
 * launches the purchase flow. Its result returns through onActivityResult to the helper, then to
 * mPurchaseFinishedListener, which verifies it and updates the UI. onDestroy nulls mHelper, and
 * each callback checks for null before using it.
 */
package com.zenvinex.masoomevafat;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zenvinex.masoomevafat.util.IabHelper;
import com.zenvinex.masoomevafat.util.IabResult;
import com.zenvinex.masoomevafat.util.Inventory;
import com.zenvinex.masoomevafat.util.Purchase;

public class PayActivity extends Activity {

	static final int RC_REQUEST = 10001; // request code passed to the purchase flow

	ProgressDialog progressDialog;

	IabHelper mHelper;
	Button btn_start;
	/**
	 * Set by both the inventory and purchase listeners once a purchase passes
	 * verifyDeveloperPayload.
	 */
	boolean mIsPremium = false;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		// requestWindowFeature must come before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_pay);

		// Full width and content height, applied after the content view is set.
		getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);

		String base64EncodedPublicKey = Extensions.RSA;
		// The progress dialog stays up until the inventory query reports back, or until a
		// failed setup dismisses it.
		waiting(true);
		// Any key shorter than 30 characters stops here: a toast is shown and the activity
		// finishes without creating mHelper.
		if (base64EncodedPublicKey.length() < 30) {
			Config.showToastDefault(
					this,
					"Please put your app's public key in MainActivity.java. See README.");
			finish();

		} else {
			btn_start = (Button) findViewById(R.id.pay_loading);
			btn_start.setOnClickListener(new PayClickListener(this));
			TextView txt = (TextView) findViewById(R.id.PayMessage);
			txt.setText(Extensions.PayMessage);
			mHelper = new IabHelper(this, base64EncodedPublicKey);

			mHelper.enableDebugLogging(true);

			mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
				public void onIabSetupFinished(IabResult result) {
					// On a setup failure the progress dialog is hidden and no inventory query
					// runs.
					if (!result.isSuccess()) {
						waiting(false);
						return;
					}
					// mHelper is null if the activity was destroyed before setup finished.
					if (mHelper == null)
						return;
					mHelper.queryInventoryAsync(mGotInventoryListener);
				}
			});
		}
	}

	public void startPay(View view) {
		waiting(true);
		// Must match the payload that verifyDeveloperPayload rebuilds, or a completed purchase is
		// ignored.
		String payload = "JoApp/" + Config.getPackageName();
		mHelper.launchPurchaseFlow(this, Extensions.PayName, RC_REQUEST,
				mPurchaseFinishedListener, payload);
	}

	static void pay(PayActivity activity) {
		activity.startPay(null);
	}

	/**
	 * Click handler that passes its PayActivity to PayActivity.pay.
	 */
	static class PayClickListener implements View.OnClickListener {
		final PayActivity activity;

		PayClickListener(PayActivity pay) {
			activity = pay;
		}

		public void onClick(View view) {
			PayActivity.pay(activity);
		}
	}

	static class SetupFinishedListener implements
			IabHelper.OnIabSetupFinishedListener {

		final PayActivity activity;

		SetupFinishedListener(PayActivity pay) {
			activity = pay;
		}

		public void onIabSetupFinished(IabResult result) {
			Log.d("JoApp-Pay", "Setup finished.");
			if (!result.isSuccess()) {

				Log.d("JoApp-Pay", "Problem setting up In-app Billing: " + result);
			}

			activity.mHelper.queryInventoryAsync(activity.mGotInventoryListener);
		}
	}

	/**
	 * Each waiting(true) call shows a new dialog and stores it in progressDialog. waiting(false)
	 * dismisses only the dialog stored last.
	 */
	protected void waiting(boolean waiting) {
		if (waiting) {
			progressDialog = ProgressDialog.show(this, null, null, false, true);
			progressDialog.setContentView(new ProgressBar(this));
			// Overrides the cancelable flag passed to show, so the dialog cannot be dismissed with
			// back.
			progressDialog.setCancelable(false);
		} else if (progressDialog != null)
			progressDialog.dismiss();
	}

	/**
	 * The helper consumes results for its own purchase request. Any other result goes to super.
	 * After onDestroy, results are dropped.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (mHelper == null)
			return;

		if (!mHelper.handleActivityResult(requestCode, resultCode, data)) {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
		public void onQueryInventoryFinished(IabResult result,
				Inventory inventory) {

			waiting(false);
			if (mHelper == null || (result.isFailure()))
				return;

			Purchase premiumPurchase = inventory
					.getPurchase(Extensions.PayName);
			// Premium only when a purchase for the SKU exists and passes all three payload checks.
			mIsPremium = (premiumPurchase != null && verifyDeveloperPayload(premiumPurchase));

			if (mIsPremium) {
				// An earlier purchase takes the oldPay path: it is recorded, shown as a toast, and
				// the screen closes.
				updateUi(true, premiumPurchase.getOrderId(), true);
			}

		}
	};

	IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
		public void onIabPurchaseFinished(IabResult result, Purchase purchase) {

			waiting(false);
			// The checks short-circuit left to right, so verifyDeveloperPayload and getSku run
			// only for a successful result.
			if (mHelper == null || (result.isFailure())
					|| !verifyDeveloperPayload(purchase)
					|| !purchase.getSku().equals(Extensions.PayName))
				return;

			mIsPremium = true;
			updateUi(true, purchase.getOrderId(), false);
		}
	};

	/**
	 * Package name, payload and SKU must all match. Example: for package p, the payload must equal
	 * "JoApp/p".
	 */
	boolean verifyDeveloperPayload(Purchase p) {
		return (p.getPackageName().equals(Config.getPackageName()))
				&& p.getDeveloperPayload().equals(
						"JoApp/" + Config.getPackageName())
				&& p.getSku().equals(Extensions.PayName);
	}

	public void onDestroy() {
		super.onDestroy();
		if (mHelper != null) {
			// Disposed and nulled so callbacks arriving late return early.
			mHelper.dispose();
			mHelper = null;
		}

	}

	View.OnClickListener close = new View.OnClickListener() {
		public void onClick(View v) {
			finish();
		}
	};

	/**
	 * With oldPay true it toasts and finishes. Otherwise isOK decides between showing success with
	 * a close button and showing an error line. An empty token leaves the order number line off.
	 */
	public void updateUi(boolean isOK, String token, boolean oldPay) {
		TextView txt = (TextView) findViewById(R.id.pay_lable);
		String msg = "خرید موفق";
		if (token.length() > 0)
			msg += "\nشماره تراکنش: " + token;

		if (oldPay) {
			Config.setPayOK(this);
			Config.showToastDefault(this, msg);
			finish();
		} else {
			if (isOK) {
				Config.setPayOK(this);
				txt.setText(msg);
				Button btn_start = (Button) findViewById(R.id.pay_loading);
				Button btn_close = (Button) findViewById(R.id.pay_close);

				btn_start.setVisibility(View.GONE);
				btn_close.setVisibility(View.VISIBLE);
				btn_close.setOnClickListener(close);
			} else
				txt.setText("خطا در خرید\nشماره تراکنش " + token);
		}

	}
}
