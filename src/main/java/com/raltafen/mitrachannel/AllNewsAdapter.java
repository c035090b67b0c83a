/*
 * Adapts a list of string maps, keyed by AllNewsActivity's tag constants, to list_item rows. Each
 * row gets its id, headline and date texts, and its picture starts loading in the background. The
 * list is kept by reference, so getCount and getView always read its current contents.
 */
package com.raltafen.mitrachannel;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Shows each news map of the list in a list_item row: its id, headline, date and picture.
 */
public class AllNewsAdapter extends BaseAdapter {

	private ArrayList<HashMap<String, String>> data;
	private LayoutInflater inflater;
	private ImageLoader imageLoader;

	public AllNewsAdapter(Activity activity, ArrayList<HashMap<String, String>> data) {
		this.data = data;
		inflater = LayoutInflater.from(activity);
		imageLoader = new ImageLoader(activity.getApplicationContext());
	}

	public int getCount() {
		return data.size();
	}

	public Object getItem(int position) {
		return data.get(position);
	}

	/**
	 * The row position serves as the item id; the news id lives in the map instead.
	 */
	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View vi = convertView;
		// A recycled row is reused when the list offers one, and a row is inflated only otherwise;
		// attachToRoot is false so that the ListView adds the row itself.
		if (vi == null)
			vi = inflater.inflate(R.layout.list_item, parent, false);
		HashMap<String, String> news = data.get(position);
		((TextView) vi.findViewById(R.id.textViewNewsid)).setText(news.get(AllNewsActivity.TAG_NID));
		((TextView) vi.findViewById(R.id.headline)).setText(news.get(AllNewsActivity.TAG_HEADLINE));
		((TextView) vi.findViewById(R.id.datetime)).setText(news.get(AllNewsActivity.TAG_DATETIME));
		// DisplayImage tags the view with the URL, so a recycled row rebound to another item
		// before its old download ends keeps the newer picture.
		imageLoader.DisplayImage(news.get(AllNewsActivity.TAG_IMAGES), (ImageView) vi.findViewById(R.id.image));
		return vi;
	}
}
