/*
 * Shows the main list screen and keeps the parsed content in static fields, so only the first
 * creation parses. On that first creation, LoadTask reads the content, menu and header JSON assets
 * on a background thread. Its onPostExecute then binds the list, starts the music and builds the
 * menu and header on whichever MainActivity is newest. Later creations bind the cached rows
 * straight away. Every finish request passes through a confirmation. Confirming clears the caches
 * and resets the splash flag, so the next launch loads and splashes again.
 */
package com.zenvinex.masoomevafat;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.SDTCOStyle.Layers.Model;
import com.SDTCOStyle.Layers.Parser;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class MainActivity extends SDTCOActivity {

	/**
	 * Set to the newest instance in each onCreate. LoadTask reads it at completion, so results
	 * land on the activity alive then, not on the one that started the task.
	 */
	public static Context context = null;
	public static Parser parser;
	public static List<Model> listModel = new ArrayList<Model>();
	/**
	 * Ensures Config.Splash runs once, until a confirmed exit sets it back to false.
	 */
	public static boolean showedSplash = false;

	/**
	 * Null until Play runs, and set back to null when opening or preparing the music asset throws
	 * IOException.
	 */
	static MediaPlayer player = null;
	/**
	 * True from starting LoadTask until its onPostExecute. A recreation during the load, such as a
	 * rotation, therefore starts no second task.
	 */
	static boolean loading = false;

	/**
	 * Only stops a player that is playing. It does not release it, so the player object stays
	 * referenced.
	 */
	public static void StopPlayer() {
		if (player != null && player.isPlaying())
			player.stop();
	}

	public static boolean IsPlayingPlayer() {
		if (player != null && player.isPlaying())
			return true;
		else
			return false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		SetLayout(R.layout.activity_main);
		super.onCreate(savedInstanceState, true);

		context = this;
		if (!showedSplash) {
			showedSplash = true;
			Config.Splash(context);
		}

		setTitle(getTitleSDTCO());

		// An empty list means nothing has been parsed yet. The asset files are read once in the
		// background, and later creations reuse the cached rows.
		if (listModel.size() == 0) {
			// When a load is already running, nothing is bound here. The running task's
			// onPostExecute binds to this instance through context.
			if (!loading) {
				loading = true;
				new LoadTask().execute();
			}
		} else {
			// Same binding as onPostExecute but without Play(), so music starts only after the
			// first load of the process.
			RowAdapter adapter = new RowAdapter(this, Config.getUnHides(listModel), "");
			ListView listView = (ListView) findViewById(R.id.listView1);

			listView.setAdapter(adapter);

			SetMenu();
			SetHeader();

			Config.closeSplash(this);
		}

	}

	/**
	 * The first player gets setLooping but is released as soon as the asset opens, and its
	 * replacement is not set to loop. Repetition therefore comes from the completion listener
	 * calling Play again.
	 */
	void Play() {
		player = new MediaPlayer();
		player.setLooping(Extensions.MusicRepeat());
		try {
			final AssetFileDescriptor afd = getAssets().openFd(
					"medias/" + Extensions.Music());
			player.release();
			player = new MediaPlayer();
			player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

				@Override
				public void onCompletion(MediaPlayer mp) {
					// When repeat is on, Play() builds a fresh player for the next run and this one
					// is released.
					if (Extensions.MusicRepeat()) {
						mp.release();
						Play();
					} else
						StopPlayer();
				}
			});
			player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(),
					afd.getLength());
			// setDataSource has already taken the descriptor's offset and length, so the
			// descriptor is closed before prepare.
			afd.close();
			// prepare is synchronous. An IOException from openFd, setDataSource or prepare leaves
			// player null, so IsPlayingPlayer returns false.
			player.prepare();
			player.start();
		} catch (IOException e) {
			player = null;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void finish() {
		// Every finish request, including the back key's default one, is turned into a
		// confirmation. Only the confirm click reaches finishOK.
		Extensions.ConfirmExit(this, this,new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				StopPlayer();
				
				listModel.clear();
				listMenu.clear();
				listHeader.clear();

				// mediaPlayer is a separate player from the static one and is stopped as well.
				if (mediaPlayer != null)
					if (mediaPlayer.isPlaying())
						mediaPlayer.stop();

				showedSplash = false; 
				finishOK();
			}
		});
	}
	/**
	 * Calls the framework finish directly, bypassing the confirmation in finish.
	 */
	public void finishOK() {
		super.finish();

	}
	
	private class LoadTask extends
			AsyncTask<String, Void, Object> {

		protected Object doInBackground(String... args) {

			// The rows are collected in a new list, which onPostExecute publishes on the UI
			// thread. A row that fails to parse is skipped rather than aborting the load.
			List<Model> rows = new ArrayList<Model>();

			// The static parser is replaced for each asset. After the task ends it holds the title
			// parser.
			parser = new Parser(MainActivity.this, "datas/data.json");
			for (int i = 0; i < parser.getCountRows(); i++) {
				try {
					rows.add(parser.getRow(i, null));
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			parser = new Parser(MainActivity.this, "menu/menu.json");
			for (int i = 0; i < parser.getCountRows(); i++) {
				try {
					// Menu rows go straight into listMenu on the background thread, unlike content
					// rows. Failed rows are skipped.
					listMenu.add(parser.getRow(i, null));
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			parser = new Parser(MainActivity.this, "title/title.json");
			// RTL starts at 0 and walks forward; otherwise it starts at the last row and walks
			// back. Example: with 3 rows in LTR, j=2 and rows 2,1,0 are added. With 0 rows, j=-1
			// and nothing is added.
			int j = Config.DirRTL()?0:parser.getCountRows() - 1;
			if (Config.DirRTL())
				for (int i = j; i < parser.getCountRows(); i++) 
				try { 
					listHeader.add(parser.getRow(i, null));
				} catch (JSONException e) {

					// A failed header row becomes an empty html Model, so the header keeps one
					// entry per row.
					Model model = new Model("", false, "", Model.eventType.html,
							null);
					listHeader.add(model);
				}

			else
				for (int i = j; i >= 0; i--) 
				try { 
					listHeader.add(parser.getRow(i, null));
				} catch (JSONException e) {

					Model model = new Model("", false, "", Model.eventType.html,
							null);
					listHeader.add(model);
				}

			return rows;
		}

		protected void onPostExecute(Object result) {
			// Only rows not hidden by Config.getUnHides are shown here, as in the
			// cached-list path of onCreate, by the newest MainActivity.
			listModel = (List<Model>) result;
			loading = false;
			// context points to the newest MainActivity, which may not be the one that started
			// this task.
			MainActivity activity = (MainActivity) context;
			RowAdapter adapter = new RowAdapter(activity,
					Config.getUnHides(listModel), "");
			ListView listView = (ListView) activity.findViewById(R.id.listView1);

			listView.setAdapter(adapter);
			// Play runs only here, so music starts once per load and not on cached recreations.
			activity.Play();

			activity.SetMenu();
			activity.SetHeader();
			
			Config.closeSplash(activity);
		}
	}
	

}
