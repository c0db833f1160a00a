/*
 * Turns Models into rows whose tap calls the static Open, which the header and options menu also
 * call directly. Open hands page and gallery rows to their screen through the static
 * PageActivity.model and the word through intent extras; Search collects matching rows into a new
 * RowAdapter inside a results dialog, whose taps go back through Open with the word.
 */
package com.zenvinex.masoomevafat;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.SDTCOStyle.Layers.Model;

import java.util.ArrayList;
import java.util.List;

/** Rows with text and icon; word is the search word that found them, "" for none. */
public class RowAdapter extends ArrayAdapter<Model> {
	String word;

	public RowAdapter(Context context, List<Model> list, String word) {
		super(context, R.layout.row, list);
		this.word = word;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		// A recycled view is reused; text, icon and click listener are all set again below, so
		// nothing of its old row stays.
		if (view == null)
			view = LayoutInflater.from(getContext()).inflate(R.layout.row, parent, false);
		final Model model = getItem(position);
		((TextView) view.findViewById(R.id.Row_txt)).setText(model.Text);
		((ImageView) view.findViewById(R.id.Row_img)).setImageBitmap(Config
				.getBitmapFromAsset(getContext(), model.Image));
		view.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Open(getContext(), model, word);
			}
		});
		return view;
	}

	/** Opens a row of the list, the header or the menu. An html row only shows its text. */
	public static void Open(Context context, Model model, String word) {
		switch (model.Type) {
		case page:
		case gallery:
			PageActivity.model = model;
			Intent intent = new Intent(context,
					model.Type == Model.eventType.page ? PageActivity.class : GalleryActivity.class);
			intent.putExtra(PageActivity.BUNDLE_COLOR_SEARCH, word);
			// A non-empty word makes the page list only paragraphs holding it; the empty word used
			// by the header and menu shows them all.
			intent.putExtra(PageActivity.BUNDLE_ONLY_SEARCH, word.length() > 0);
			context.startActivity(intent);
			break;
		case pay:
			context.startActivity(new Intent(context, PayActivity.class));
			break;
		case search:
			Search(context);
			break;
		}
	}

	static void Search(final Context context) {
		final EditText input = new EditText(context);
		new AlertDialog.Builder(context).setTitle(R.string.search).setView(input)
				.setPositiveButton(R.string.search, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						String word = input.getText().toString();
						List<Model> found = new ArrayList<Model>();
						// Skips hidden rows and rows without a page; a row is added once however
						// many paragraphs match, and an empty word matches every such row, since
						// contains("") is true.
						for (Model model : Config.getUnHides(MainActivity.listModel))
							if (model.e.Page != null
									&& textRowAddapter.Find(model.e.Page, word).size() > 0)
								found.add(model);
						ListView list = new ListView(context);
						list.setAdapter(new RowAdapter(context, found, word));
						new AlertDialog.Builder(context).setTitle(word).setView(list).show();
					}
				}).show();
	}
}
