/*
 * Shows the page content of the static model as a list through textRowAddapter. It passes along a
 * search string and an only-search flag taken from the intent extras. Callers must set
 * PageActivity.model before starting it. Each new instance finishes the previous one, so at most
 * one page screen stays open.
 */
package com.zenvinex.masoomevafat;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.ListView;

import com.SDTCOStyle.Layers.Model;

public class PageActivity extends SDTCOActivity {
	/**
	 * Read in onCreate. It must be set before the activity starts, or model.Text throws.
	 */
	public static Model model;
	static Context context = null;
	static boolean animRight = false;
	static String BUNDLE_COLOR_SEARCH = "search_bundle";
	static String BUNDLE_ONLY_SEARCH = "search_parag_bundle";
	ListView listView;

	public void finish() {

		super.finish();
	}

	protected void onCreate(Bundle savedInstanceState) {
		SetLayout(R.layout.activity_page);
		// The previous instance is finished before context is overwritten.
		if (context != null)
			((Activity) context).finish();

		context = this;
		// The second argument is true only when the model is not bookmarked yet.
		super.onCreate(savedInstanceState,
				!Config.CheckExistBookmark(this, model));

		setTitleSDTCO(getTitleSDTCO());
		String colorString = "";
		boolean onlySearch = false;
		// A fresh start reads both extras. A recreation restores only the search string, so
		// onlySearch falls back to false.
		if (savedInstanceState == null) {
			Bundle extras = getIntent().getExtras();
			if (extras != null) {
				colorString = extras.getString(BUNDLE_COLOR_SEARCH);
				if (extras.containsKey(BUNDLE_ONLY_SEARCH))
					onlySearch = extras.getBoolean(BUNDLE_ONLY_SEARCH);
			}
		} else {
			colorString = (String) savedInstanceState
					.getSerializable(BUNDLE_COLOR_SEARCH);
		}
		listView = (ListView) findViewById(R.id.About_mainListView);

		// Overrides the title set just above with the model's text.
		setTitleSDTCO(model.Text);

		textRowAddapter adap = new textRowAddapter(this, model.e.Page, colorString,
				onlySearch);
		listView.setAdapter(adap);
	}

	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saves the search string from the intent, not the local value computed in onCreate.
		outState.putString(BUNDLE_COLOR_SEARCH,
				getIntent().getStringExtra(BUNDLE_COLOR_SEARCH));
	}

}
