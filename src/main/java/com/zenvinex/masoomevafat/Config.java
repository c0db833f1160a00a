/*
 * Static helpers the screens share. Splash keeps its dialog in a static field until closeSplash
 * dismisses and clears it, so a second close does nothing. Bookmarks and the purchase flag live as
 * booleans in the private "config" preferences, a bookmark keyed by row text.
 */
package com.zenvinex.masoomevafat;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.Toast;

import com.SDTCOStyle.Layers.Model;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/** Settings, the splash, bookmarks and the purchase flag. */
public class Config {
	static Dialog splash = null;
	/** The header runs right to left, in the file's order. */
	static boolean RTL = true;

	public static void Splash(Context context) {
		splash = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
		splash.setContentView(R.layout.splash);
		// Not cancelable, so only closeSplash removes it.
		splash.setCancelable(false);
		splash.show();
	}

	/** Closes the splash once the screen is ready. */
	public static void closeSplash(Activity activity) {
		if (splash != null)
			splash.dismiss();
		splash = null;
	}

	public static boolean DirRTL() {
		return RTL;
	}

	public static List<Model> getUnHides(List<Model> list) {
		List<Model> shown = new ArrayList<Model>();
		// Keeps list order and leaves the input list unchanged.
		for (Model model : list)
			if (!model.Hide)
				shown.add(model);
		return shown;
	}

	static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences("config", Context.MODE_PRIVATE);
	}

	public static boolean CheckExistBookmark(Context context, Model model) {
		// Matches AddBookmark only when the title passed there equals the row text; SDTCOActivity
		// passes its screen title. Rows with equal text share one bookmark.
		return prefs(context).getBoolean("bookmark_" + model.Text, false);
	}

	public static void AddBookmark(Context context, String title) {
		prefs(context).edit().putBoolean("bookmark_" + title, true).apply();
	}

	public static void setPayOK(Context context) {
		prefs(context).edit().putBoolean("pay", true).apply();
	}

	public static void showToastDefault(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_LONG).show();
	}

	public static String getPackageName() {
		return "com.zenvinex.masoomevafat";
	}

	public static String GetText(Context context, int id) {
		return context.getString(id);
	}

	/**
	 * Null when the asset can't be opened; decodeStream also returns null for data it can't
	 * decode.
	 */
	public static Bitmap getBitmapFromAsset(Context context, String path) {
		try {
			InputStream in = context.getAssets().open(path);
			Bitmap bitmap = BitmapFactory.decodeStream(in);
			in.close();
			return bitmap;
		} catch (IOException e) {
			return null;
		}
	}
}
