/*
 * Runs the app under Robolectric from the main screen through its assets, checking the lists,
 * header and menu, exit, styled pages, search highlighting, bookmarks, a recreated gallery with
 * sharing, and purchase against the billing stub. start clears the static state, holds back the
 * loading tasks until the screen is set up and maybe recreated, then runs them and drains the main
 * looper. Rows are built straight from adapters, and a tapped row's intent is started by hand.
 */
package com.zenvinex.masoomevafat;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.*;

import com.zenvinex.masoomevafat.util.IabHelper;

import java.io.File;
import java.util.*;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
	MainActivity main;

	@Before
	public void start() {
		start(false);
	}

	/** Launches the main screen, maybe recreated during its load. */
	void start(boolean recreate) {
		// Every media source reports a one-second length, so the background player can be prepared
		// and play.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		// These are static and outlive an activity, so without clearing them a test would see the
		// previous test's rows.
		MainActivity.listModel.clear();
		SDTCOActivity.listMenu.clear();
		SDTCOActivity.listHeader.clear();
		MainActivity.showedSplash = false;
		List<Runnable> load = new ArrayList<>();
		// Async tasks go into load instead of running, so setup and a recreation both finish
		// before any load completes.
		ShadowPausedAsyncTask.overrideExecutor(load::add);
		ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
		if (recreate)
			screen.recreate();
		load.forEach(Runnable::run);
		idle();
		main = screen.get();
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	static ListView list(Activity activity, int id) {
		return (ListView) activity.findViewById(id);
	}

	static View row(ListView list, int i) {
		return list.getAdapter().getView(i, null, list);
	}

	static TextView text(View row) {
		return (TextView) row.findViewById(R.id.Row_txt);
	}

	/** Taps a row and starts the screen that it asked for. */
	<T extends Activity> ActivityController<T> open(View row, Class<T> type) {
		row.performClick();
		// Under Robolectric a tap only records the intent; this takes it and builds the screen
		// from it.
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup();
	}

	static Menu menu(Activity activity) {
		Menu menu = new RoboMenu(activity);
		activity.onCreateOptionsMenu(menu);
		return menu;
	}

	String header() {
		ViewGroup header = (ViewGroup) main.findViewById(R.id.header);
		String texts = "";
		// Joins the rows' texts, each followed by a bar, so "درباره||خرید|" is three rows with an
		// empty middle one.
		for (int i = 0; i < header.getChildCount(); i++)
			texts += text(header.getChildAt(i)).getText() + "|";
		return texts;
	}

	@Test
	public void startListsShownRowsMenuHeaderAndPlays() {
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertEquals(3, list(main, R.id.listView1).getAdapter().getCount());
		View first = row(list(main, R.id.listView1), 0);
		assertEquals("زندگی‌نامه", text(first).getText().toString());
		ImageView icon = (ImageView) first.findViewById(R.id.Row_img);
		assertNotNull(((BitmapDrawable) icon.getDrawable()).getBitmap());
		assertEquals("جستجو", menu(main).getItem(0).getTitle());
		assertEquals("درباره||خرید|", header());
		assertTrue(MainActivity.IsPlayingPlayer());

		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertEquals(3, list(main, R.id.listView1).getAdapter().getCount());

		// Recreating the screen while it loads must not double the rows or the header.
		start(true);
		assertEquals(3, list(main, R.id.listView1).getAdapter().getCount());
		assertEquals("درباره||خرید|", header());
	}

	@Test
	public void headerIsReversedLeftToRight() {
		// Restored at once, as the header is built during start; RTL is static, so leaving it
		// false would reverse later tests' headers.
		Config.RTL = false;
		start();
		Config.RTL = true;
		assertEquals("خرید||درباره|", header());
	}

	void answerExit(int button) {
		// Here finish shows the exit question instead of closing; the tapped button decides.
		main.finish();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
		idle();
	}

	@Test
	public void exitAsksFirst() {
		answerExit(AlertDialog.BUTTON_NEGATIVE);
		assertFalse(main.isFinishing());
		answerExit(AlertDialog.BUTTON_POSITIVE);
		assertTrue(main.isFinishing());
		assertFalse(MainActivity.IsPlayingPlayer());
		assertTrue(MainActivity.listModel.isEmpty() && SDTCOActivity.listMenu.isEmpty()
				&& SDTCOActivity.listHeader.isEmpty());
	}

	@Test
	public void pageShowsParagraphsInTheirStyles() {
		PageActivity page = open(row(list(main, R.id.listView1), 0), PageActivity.class).get();
		assertEquals("زندگی‌نامه", page.getTitle().toString());
		ListView parags = list(page, R.id.About_mainListView);
		assertEquals(3, parags.getAdapter().getCount());
		TextView styled = text(row(parags, 0));
		// The first paragraph takes size and color from its style file, while the third is 16, so
		// a style does not carry over to other rows.
		assertEquals(22, styled.getTextSize(), 0.1);
		assertEquals(Color.parseColor("#B71C1C"), styled.getCurrentTextColor());
		assertEquals(16, text(row(parags, 2)).getTextSize(), 0.1);
		assertEquals(View.GONE, row(parags, 0).findViewById(R.id.Row_img).getVisibility());
		assertEquals(View.VISIBLE, row(parags, 1).findViewById(R.id.Row_img).getVisibility());
	}

	ListView search(String word) {
		// Item 0 is the first listMenu row, the search one, since menu ids are list indexes.
		shadowOf(main).clickMenuItem(0);
		AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
		((EditText) shadowOf(ask).getView()).setText(word);
		ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		return (ListView) shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getView();
	}

	static boolean highlighted(Activity page, int i) {
		Spanned text = (Spanned) text(row(list(page, R.id.About_mainListView), i)).getText();
		return text.getSpans(0, text.length(), ForegroundColorSpan.class).length > 0;
	}

	@Test
	public void searchListsShownRowsHoldingTheWordAndHighlightsIt() {
		assertEquals(0, search("نیست").getAdapter().getCount());
		ListView found = search("وفات");
		assertEquals(1, found.getAdapter().getCount());

		ActivityController<PageActivity> page = open(row(found, 0), PageActivity.class);
		// Opened from search, the page lists only the paragraph that holds the word.
		assertEquals(1, list(page.get(), R.id.About_mainListView).getAdapter().getCount());
		assertTrue(highlighted(page.get(), 0));
		// After recreation the highlight is read at index 2, so the recreated page lists more than
		// the one match.
		page.recreate();
		assertTrue(highlighted(page.get(), 2));
	}

	@Test
	public void bookmarkedPageNoLongerOffersIt() {
		PageActivity page = open(row(list(main, R.id.listView1), 0), PageActivity.class).get();
		// Offered until used; reopening the same row finds the bookmark saved under its title and
		// leaves the item out.
		assertNotNull(menu(page).findItem(SDTCOActivity.BOOKMARK));
		shadowOf(page).clickMenuItem(SDTCOActivity.BOOKMARK);
		page = open(row(list(main, R.id.listView1), 0), PageActivity.class).get();
		assertNull(menu(page).findItem(SDTCOActivity.BOOKMARK));
	}

	@Test
	public void galleryPagesShareTheirImage() {
		// As the system recreates it.
		GalleryActivity gallery = open(row(list(main, R.id.listView1), 1), GalleryActivity.class)
				.recreate().get();
		idle();
		ViewPager pager = (ViewPager) gallery.findViewById(R.id.pager);
		// One page per paragraph; the pager keeps both as children, within its default offscreen
		// limit of one.
		assertEquals(2, pager.getChildCount());
		assertEquals("گنبد", text(pager.getChildAt(1)).getText().toString());
		assertEquals(View.GONE, pager.getChildAt(1).findViewById(R.id.ImageView_shareBTN).getVisibility());

		pager.getChildAt(0).findViewById(R.id.ImageView_shareBTN).performClick();
		// Sharing first writes the image to this file under Download, then sends its file URI
		// through a chooser.
		File saved = new File(Environment.getExternalStorageDirectory(),
				"Download/com.zenvinex.masoomevafat_one.png");
		assertTrue(saved.length() > 0);
		Intent chooser = shadowOf(gallery).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Uri.fromFile(saved), share.getParcelableExtra(Intent.EXTRA_STREAM));
	}

	PayActivity pay() {
		shadowOf(main).clickMenuItem(1);
		Intent intent = shadowOf(main).getNextStartedActivity();
		return Robolectric.buildActivity(PayActivity.class, intent).setup().get();
	}

	static boolean paid(Activity activity) {
		return activity.getSharedPreferences("config", 0).getBoolean("pay", false);
	}

	@Test
	public void purchaseIsShownAndRecorded() {
		PayActivity pay = pay();
		assertEquals(Extensions.PayMessage, ((TextView) pay.findViewById(R.id.PayMessage)).getText());
		IabHelper.payNext("order-7");
		// Tapping this view starts the purchase, which the stub completes at once with the order
		// id.
		pay.findViewById(R.id.pay_loading).performClick();
		assertTrue(((TextView) pay.findViewById(R.id.pay_lable)).getText().toString().contains("order-7"));
		assertEquals(View.GONE, pay.findViewById(R.id.pay_loading).getVisibility());
		assertTrue(paid(pay));
		pay.findViewById(R.id.pay_close).performClick();
		assertTrue(pay.isFinishing());
	}

	@Test
	public void unpaidOrKeylessPurchaseRecordsNothing() {
		PayActivity pay = pay();
		// Without payNext the stub fails the purchase: the screen stays open, no dialog shows, the
		// flag stays unset and the label empty.
		pay.findViewById(R.id.pay_loading).performClick();
		assertFalse(pay.isFinishing() || ShadowDialog.getLatestDialog().isShowing() || paid(pay));
		assertEquals("", ((TextView) pay.findViewById(R.id.pay_lable)).getText().toString());

		String key = Extensions.RSA;
		// A key this short makes the pay screen finish at once with a toast naming the public key;
		// the previous key is restored right after.
		Extensions.RSA = "short";
		pay = pay();
		Extensions.RSA = key;
		assertTrue(pay.isFinishing());
		assertTrue(ShadowToast.getTextOfLatestToast().contains("public key"));
	}
}
