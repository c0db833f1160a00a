/*
 * Styles a paragraph row's text view from a style asset, caching each path's first row statically;
 * a missing or empty file is cached as null, so it is not reread and gives no style. isEvent reads
 * only the cache, so it is false for a path not yet styled.
 */
package com.SDTCOStyle.Layers;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.zenvinex.masoomevafat.R;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

/** Paragraph styles: a style file holds one row with "size", "color" and "event". */
public class StyleParag {
	static Map<String, JSONObject> styles = new HashMap<String, JSONObject>();
	/**
	 * Live view of the cache's keys.
	 */
	public static Set<String> AllStyles = styles.keySet();

	public static void setStyleTextView(Context context, View root, String path) {
		if (!styles.containsKey(path))
			styles.put(path, new Parser(context, path).rows.optJSONObject(0));
		JSONObject style = styles.get(path);
		if (style == null)
			return;
		TextView txt = (TextView) root.findViewById(R.id.Row_txt);
		if (style.has("size"))
			txt.setTextSize(style.optInt("size"));
		if (style.has("color"))
			txt.setTextColor(Color.parseColor(style.optString("color")));
	}

	public static boolean isEvent(String path) {
		JSONObject style = styles.get(path);
		return style != null && style.optBoolean("event");
	}
}
