/*
 * Sets up a screen in two steps: a subclass calls SetLayout, then the two-argument onCreate, which
 * applies that layout and the bookmark flag. The options menu lists listMenu rows once SetMenu has
 * run and the bookmark item while the flag holds; a pick opens its row through RowAdapter.Open or
 * saves a bookmark under the screen title. SetHeader adds one view per listHeader row, each with
 * weight 1 and zero width so they split the header evenly.
 */
package com.zenvinex.masoomevafat;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.LinearLayout;

import com.SDTCOStyle.Layers.Model;

import java.util.ArrayList;
import java.util.List;

/** Base of the screens: layout, title, options menu and header. */
public class SDTCOActivity extends FragmentActivity {
	/**
	 * Negative so it can't collide with listMenu ids, which are their indexes from 0.
	 */
	static final int BOOKMARK = -1;

	public static List<Model> listMenu = new ArrayList<Model>();
	public static List<Model> listHeader = new ArrayList<Model>();
	public static MediaPlayer mediaPlayer = null;

	int layout;
	boolean bookmark = false;
	boolean menu = false;

	public void SetLayout(int layout) {
		this.layout = layout;
	}

	protected void onCreate(Bundle savedInstanceState, boolean bookmark) {
		super.onCreate(savedInstanceState);
		this.bookmark = bookmark;
		setContentView(layout);
	}

	public String getTitleSDTCO() {
		return getTitle().toString();
	}

	public void setTitleSDTCO(String title) {
		setTitle(title);
	}

	public void SetMenu() {
		menu = true;
		invalidateOptionsMenu();
	}

	public void SetHeader() {
		LinearLayout header = (LinearLayout) findViewById(R.id.header);
		RowAdapter adapter = new RowAdapter(this, listHeader, "");
		for (int i = 0; i < adapter.getCount(); i++)
			header.addView(adapter.getView(i, null, header), new LinearLayout.LayoutParams(0,
					LinearLayout.LayoutParams.WRAP_CONTENT, 1));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu m) {
		if (menu)
			for (int i = 0; i < listMenu.size(); i++)
				m.add(Menu.NONE, i, Menu.NONE, listMenu.get(i).Text);
		if (bookmark)
			m.add(Menu.NONE, BOOKMARK, Menu.NONE, R.string.bookmark);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == BOOKMARK) {
			Config.AddBookmark(this, getTitleSDTCO());
			// Cleared so the item disappears after one use; invalidateOptionsMenu rebuilds the
			// menu.
			bookmark = false;
			invalidateOptionsMenu();
		} else
			RowAdapter.Open(this, listMenu.get(item.getItemId()), "");
		return true;
	}
}
