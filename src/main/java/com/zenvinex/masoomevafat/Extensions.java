/*
 * Fixed values read elsewhere: billing key and item name, the purchase message, the background
 * music asset and whether it repeats, plus the exit question dialog.
 */
package com.zenvinex.masoomevafat;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

public class Extensions {
	/** A placeholder, not a store's public key. */
	public static String RSA = "PLACEHOLDER-NOT-A-REAL-PUBLIC-KEY-OF-THE-STORE";
	public static String PayName = "full_version";
	public static String PayMessage = "برای خرید نسخه کامل کتاب دکمه خرید را بزنید.";

	public static String Music() {
		return "tone.wav";
	}

	public static boolean MusicRepeat() {
		return true;
	}

	public static void ConfirmExit(Context context, Activity activity,
			final View.OnClickListener onYes) {
		// No has no listener, so it only closes the dialog.
		new AlertDialog.Builder(context).setMessage(R.string.exit)
				.setNegativeButton(R.string.no, null)
				.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// Passes a null view, so onYes must not use its argument.
						onYes.onClick(null);
					}
				}).show();
	}
}
