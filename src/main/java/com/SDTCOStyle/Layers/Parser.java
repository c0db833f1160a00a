package com.SDTCOStyle.Layers;

import android.content.Context;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** The rows of a JSON array in the assets; none when the file can't be read. */
public class Parser {
	JSONArray rows = new JSONArray();

	public Parser(Context context, String assetPath) {
		try {
			InputStream in = context.getAssets().open(assetPath);
			// The "\A" delimiter makes next() return the whole stream as one token; an empty file
			// throws, and the catch leaves no rows.
			rows = new JSONArray(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
			in.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public int getCountRows() {
		return rows.length();
	}

	/** Row index of rows, or of the file's rows when rows is null. */
	public Model getRow(int index, JSONArray rows) throws JSONException {
		// An index outside the array throws JSONException.
		JSONObject row = (rows == null ? this.rows : rows).getJSONObject(index);
		List<Parag> page = null;
		JSONArray parags = row.optJSONArray("page");
		if (parags != null) {
			page = new ArrayList<Parag>();
			for (int i = 0; i < parags.length(); i++) {
				JSONObject p = parags.getJSONObject(i);
				// Only "text" is required; "image" and "style" default to "" and "share" to false.
				page.add(new Parag(p.getString("text"), p.optString("image"),
						p.optString("style"), p.optBoolean("share")));
			}
		}
		// A missing "type" means html, while an unknown name throws IllegalArgumentException.
		// Event is always built, its Page null without "page".
		return new Model(row.getString("text"), row.optBoolean("hide"),
				row.optString("image"), Model.eventType.valueOf(row.optString(
						"type", "html")), new Model.Event(page));
	}
}
