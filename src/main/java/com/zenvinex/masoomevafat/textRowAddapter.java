/*
 * The constructor filters through Find before the adapter takes the list, and getView builds each
 * row from scratch: match spans, style file, then image.
 */
package com.zenvinex.masoomevafat;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.SDTCOStyle.Layers.Parag;
import com.SDTCOStyle.Layers.StyleParag;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

import java.util.ArrayList;
import java.util.List;

/** Paragraphs in their styles, the word in red; onlySearch keeps those that hold it. */
public class textRowAddapter extends ArrayAdapter<Parag> {
	String word;

	public textRowAddapter(Context context, List<Parag> list, String word,
			boolean onlySearch) {
		// Find gives a new list, so the caller's list is untouched; an empty word keeps every
		// paragraph, since contains("") is true.
		super(context, R.layout.row_parag, onlySearch ? Find(list, word) : list);
		this.word = word;
	}

	static List<Parag> Find(List<Parag> list, String word) {
		List<Parag> found = new ArrayList<Parag>();
		// Plain case-sensitive substring match.
		for (Parag p : list)
			if (p.Text.contains(word))
				found.add(p);
		return found;
	}

	/** Inflated anew, so no row keeps another's style. */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = LayoutInflater.from(getContext()).inflate(R.layout.row_parag, parent, false);
		Parag p = getItem(position);
		SpannableString text = new SpannableString(p.Text);
		// Each search resumes after the previous match, so overlaps are not colored: "aa" in "aaa"
		// colors 0 to 2 only. The length check ends the loop at once for an empty word, which
		// indexOf would find at 0 forever.
		for (int i = p.Text.indexOf(word); word.length() > 0 && i >= 0; i = p.Text.indexOf(word,
				i + word.length()))
			text.setSpan(new ForegroundColorSpan(Color.RED), i, i + word.length(), 0);
		((TextView) view.findViewById(R.id.Row_txt)).setText(text);
		// An empty path, as Parser gives for a paragraph without style, keeps the layout's own
		// text style.
		if (p.StylePath.length() > 0)
			StyleParag.setStyleTextView(getContext(), view, p.StylePath);

		SubsamplingScaleImageView img = (SubsamplingScaleImageView) view.findViewById(R.id.Row_img);
		img.setVisibility(p.Image.length() > 0 ? View.VISIBLE : View.GONE);
		if (p.Image.length() > 0)
			img.setImage(ImageSource.asset(p.Image));
		return view;
	}
}
