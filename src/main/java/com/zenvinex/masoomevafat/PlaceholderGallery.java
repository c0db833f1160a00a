/*
 * A fragment page that shows one Parag. It displays the Parag's asset image in a zoomable view,
 * its text, an optional style from StylePath, and a share button when CanShare is set. newInstance
 * configures the instance itself and also stores the values in the arguments, which onCreateView
 * reads. Sharing copies the asset bitmap into the Download folder on external storage and offers
 * it through an ACTION_SEND chooser.
 */
package com.zenvinex.masoomevafat;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.SDTCOStyle.Layers.Parag;
import com.SDTCOStyle.Layers.StyleParag;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

import java.io.File;
import java.io.FileOutputStream;

public class PlaceholderGallery extends Fragment {
	private static final String ARG_SECTION_NUMBER = "section_number";
	private static final String ARG_LAYOUT = "layout";
	private static final String ARG_PARAG = "parag";

	/**
	 * Static, so every instance shares it. The last newInstance call decides the context used for
	 * styling, text lookup and bitmap loading.
	 */
	private static Context context;

	private Parag P;
	/**
	 * Section number from newInstance. It stays -1 until newInstance runs.
	 */
	int index = -1;
	int LayOut = 0;

	/**
	 * This configures and returns the same instance rather than creating a new one. P and LayOut
	 * are kept in the arguments too, for when the system recreates the fragment.
	 */
	public PlaceholderGallery newInstance(Context ctx, int sectionNumber,
			int layout, Parag f) {

		context = ctx;
		LayOut = layout;
		Bundle args = new Bundle();

		args.putInt(ARG_SECTION_NUMBER, sectionNumber);
		args.putInt(ARG_LAYOUT, layout);
		args.putSerializable(ARG_PARAG, f);
		P = f;
		index = sectionNumber;

		setArguments(args);
		return this;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Both fields are reassigned from the arguments on every view creation, so the arguments
		// win over values assigned directly.
		LayOut = getArguments().getInt(ARG_LAYOUT);
		P = (Parag) getArguments().getSerializable(ARG_PARAG);
		View rootView = inflater.inflate(LayOut, container, false);
		TextView txt = (TextView) rootView.findViewById(R.id.Row_txt);
		SubsamplingScaleImageView img = (SubsamplingScaleImageView) rootView
				.findViewById(R.id.Row_img);

		// P.Image is an asset path, loaded with subsampling.
		img.setImage(ImageSource.asset(P.Image));

		ImageButton shareBTN = (ImageButton) rootView
				.findViewById(R.id.ImageView_shareBTN);

		// When CanShare is false, the button is hidden and gets no listener.
		shareBTN.setVisibility(P.CanShare ? View.VISIBLE : View.GONE);
		if (P.CanShare)
			shareBTN.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					ShareImage(P);

				}
			});

		txt.setText(P.Text);
		// Styling runs only for a non-empty StylePath and uses the shared static context.
		if (P.StylePath.length() > 0)
			StyleParag.setStyleTextView(context, rootView, P.StylePath);

		img.setVisibility(View.VISIBLE);
		boolean isEvent = StyleParag.isEvent(P.StylePath);
		if (!isEvent)
			img.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					boolean isStyle = StyleParag.AllStyles.contains(P.StylePath);

				}
			});

		return rootView;
	}

	/**
	 * An empty image path or an empty result from save ends the call without sharing.
	 */
	public void ShareImage(Parag p) {
		if (p.CanShare && p.Image != "") {
			String pathImage = save(p.Image);
			if (pathImage != "") {
				Uri imageUri = Uri.fromFile(new File(pathImage));
				Intent share = new Intent();
				share.setAction(Intent.ACTION_SEND);
				share.setType("image/jpeg");
				share.putExtra(Intent.EXTRA_STREAM, imageUri);
				startActivity(Intent.createChooser(share,
						Config.GetText(context,R.string.share_image)));
			}
		}
	}

	/**
	 * Writes the asset bitmap to the Download folder and returns its absolute path, or "" on any
	 * exception, including a null bitmap. Example: for package p and image a.jpg, the file is
	 * <external storage>/Download/p_a.jpg.
	 */
	String save(String path) {
		String file_path = Environment.getExternalStorageDirectory()
				.getAbsolutePath() + "/Download";
		File dir = new File(file_path);
		// The mkdirs result is not checked. A missing directory makes FileOutputStream throw, so
		// save returns "".
		if (!dir.exists())
			dir.mkdirs();
		File file = new File(dir, Config.getPackageName() + "_" + path);
		// try-with-resources closes the stream on both success and failure.
		try (FileOutputStream fOut = new FileOutputStream(file)) {
			Bitmap bitmap = Config.getBitmapFromAsset(context, path);
			// PNG is lossless, so the quality value 85 has no effect on the output.
			bitmap.compress(Bitmap.CompressFormat.PNG, 85, fOut);
			fOut.flush();
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
		// Rebuilt from the same parts used to create the file, so it names the file just written.
		return file_path + "/" + Config.getPackageName() + "_" + path;
	}

}
