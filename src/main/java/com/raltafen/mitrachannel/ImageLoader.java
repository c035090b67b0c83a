package com.raltafen.mitrachannel;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.ImageView;

/**
 * Shows the stub picture at once, then the picture downloaded from the URL, fetched off the UI
 * thread. A view reused for another URL in the meantime keeps the newer picture.
 */
public class ImageLoader {

	public ImageLoader(Context context) {
	}

	public void DisplayImage(String url, ImageView imageView) {
		imageView.setTag(url);
		imageView.setImageResource(R.drawable.stub);
		new PhotoLoader(url, imageView).execute();
	}

	private static class PhotoLoader extends AsyncTask<Void, Void, Bitmap> {
		private final String url;
		private final ImageView imageView;

		PhotoLoader(String url, ImageView imageView) {
			this.url = url;
			this.imageView = imageView;
		}

		@Override
		protected Bitmap doInBackground(Void... unused) {
			return Utility.getBitmap(url);
		}

		@Override
		protected void onPostExecute(Bitmap bitmap) {
			if (bitmap != null && url.equals(imageView.getTag()))
				imageView.setImageBitmap(bitmap);
		}
	}
}
