/*
 * Downloads a bitmap on a background thread and then puts it into the given ImageView on the UI
 * thread. Only the first string passed to execute is used as the URL.
 */
package ca.qc.gouv.mtq.Quebec511.vue.carte;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.DisplayMetrics;
import android.widget.ImageView;

import java.io.InputStream;

final class AdImageLoader extends AsyncTask<String, Object, Bitmap> {

	final CarteActivity activity;
	ImageView imageView;

	public AdImageLoader(CarteActivity pActivity, ImageView pImageView) {
		super();
		this.activity = pActivity;
		this.imageView = pImageView;
	}

	private static Bitmap loadBitmap(String... URL) {
		final String imageURL = URL[0];

		// Stays null if opening, reading or decoding fails; every exception is caught and printed,
		// so onPostExecute then sets a null bitmap.
		Bitmap bitmap = null;
		try {

			// Download Image from URL
			InputStream input = new java.net.URL(imageURL).openStream();
			// Decode Bitmap
			bitmap = BitmapFactory.decodeStream(input);
			input.close();
			// Gives the bitmap the default density, so it is scaled from that baseline when drawn.
			bitmap.setDensity(DisplayMetrics.DENSITY_DEFAULT);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bitmap;
	}

	@Override
	protected final Bitmap doInBackground(String... url) {
		return loadBitmap(url);
	}

	@Override
	protected final void onPostExecute(Bitmap img) {
		imageView.setImageBitmap(img);
	}

}
