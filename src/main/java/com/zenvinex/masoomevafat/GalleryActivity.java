/*
 * Pages through the paragraphs of the static PageActivity.model, which RowAdapter.Open sets before
 * starting this screen, one fragment per paragraph.
 */
package com.zenvinex.masoomevafat;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

/** One PlaceholderGallery a paragraph of PageActivity.model; the manifest keeps it on rotation. */
public class GalleryActivity extends SDTCOActivity {

	protected void onCreate(Bundle savedInstanceState) {
		SetLayout(R.layout.activity_gallery);
		// The layout must be set first, as this onCreate calls setContentView with it; false keeps
		// the bookmark item off the menu.
		super.onCreate(savedInstanceState, false);
		setTitleSDTCO(PageActivity.model.Text);

		ViewPager pager = (ViewPager) findViewById(R.id.pager);
		pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
			public Fragment getItem(int position) {
				return new PlaceholderGallery().newInstance(GalleryActivity.this, position,
						R.layout.row_parag, PageActivity.model.e.Page.get(position));
			}

			public int getCount() {
				return PageActivity.model.e.Page.size();
			}
		});
	}
}
