/*
 * Shows one news item read from the local NewsDatabaseHandler, chosen by the integer news_id extra
 * of the launching Intent. From that screen the user can step to neighbouring items, open the
 * item's video, share the item through a Facebook feed dialog, or switch to other screens.
 * onCreate stores the Facebook and async runner objects in the shared Utility fields, loads the
 * item, and fills the text views and the image. prevclick and nextclick overwrite the shared news,
 * news_id, videolink and imagepath fields, so fbbtnclick and the video click listener act on the
 * item most recently loaded. Analytics tracking is started in onStart and stopped in onStop.
 */
package com.raltafen.mitrachannel;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.android.AsyncFacebookRunner;
import com.facebook.android.Facebook;
import com.facebook.android.FacebookError;
import com.facebook.android.Util;
import com.google.analytics.tracking.android.EasyTracker;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class NewsDetail extends Activity {

	@Override
	public void onStart() {
		super.onStart();
		// Begins analytics tracking for this screen; it is paired with activityStop in onStop.
		EasyTracker.getInstance().activityStart(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		EasyTracker.getInstance().activityStop(this);
	}

	/**
	 * Application id handed to the Facebook constructor in onCreate.
	 */
	public static final String APP_ID = "YOUR_FACEBOOK_APP_ID";
	ImageLoader imageloader;
	Button btnhome, playbutton, fbbutton;
	News news;
	NewsDatabaseHandler db;
	TextView txtnewsid, txtheadline, txttag, txtdatetime, txtdesc;
	ImageView newsimgs, newsvideo;
	/**
	 * videolink and imagepath describe the item on screen; prevclick and nextclick overwrite them,
	 * and the video listeners read videolink only when clicked.
	 */
	String imagepath, tag, videolink;
	ArrayList<HashMap<String, String>> NewsImageList;
	HashMap<String, String> map;

	String headline, desc, datetime, image, targetPath;
	/**
	 * news_id is the id of the displayed item and the starting point for prevclick, nextclick and
	 * fbbtnclick.
	 */
	Integer nid, news_id;
	static final String KEY_IMAGES = "images";	 
	private Handler mHandler;
	private ImageView mUserPic;
	private TextView mText;

	/** Called when the activity is first created. */
	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	
		if (APP_ID == null) {
			Util.showAlert(this, "Warning",
					"Facebook Applicaton ID must be "
							+ "specified before running this example: see FbAPIs.java");
		} else {
			setContentView(R.layout.getnewsdetail);
			Drawable homeIcon = getResources().getDrawable(R.drawable.home_h);
			btnhome = (Button) findViewById(R.id.btnhome);
			btnhome.setBackgroundDrawable(homeIcon);

			// Initialize the facebook framework with facebook appid
			Utility.mFacebook = new Facebook(APP_ID);

			// Initialize the asynchronous request object with facebook framework
			Utility.mAsyncRunner = new AsyncFacebookRunner(Utility.mFacebook);

			// Restore session if one exists
			SessionStore.restore(Utility.mFacebook, this);

			// Set Sample facebook authentication and logout listeners
			SessionEvents.addAuthListener(new FbAPIsAuthListener());
			SessionEvents.addLogoutListener(new FbAPIsLogoutListener());

			imageloader = new ImageLoader(this);

			String ExternalStorageDirectoryPath = Environment
					.getExternalStorageDirectory().getAbsolutePath();

			targetPath = ExternalStorageDirectoryPath + "/newsimg/";

			try {
				// If the extra is missing, the id defaults to 0, and 0 is looked up like any other
				// id.
				news_id = getIntent().getIntExtra("news_id", 0);

				db = new NewsDatabaseHandler(this);
				Toast.makeText(getApplicationContext(), news_id + "", Toast.LENGTH_LONG).show();

				news = db.getnewsBynewsid(news_id);
				map = new HashMap<String, String>();

				nid = news.get_nid();
				headline = news.get_nheadline();
				desc = news.get_ndisc();
				datetime = news.get_datetime();
				image = news.getImages();
				videolink = news.getVideoLink();
				// The image URL is the text of the constring resource followed by the stored image
				// value, so a prefix P and an image "a.jpg" give "Pa.jpg".
				imagepath = getResources().getString(R.string.constring)
						+ news.getImages() ;
				txtnewsid = (TextView) findViewById(R.id.newsid);
				txtheadline = (TextView) findViewById(R.id.headline);
				txtdesc = (TextView) findViewById(R.id.discription);
				txtdatetime = (TextView) findViewById(R.id.datetime);
				newsimgs = (ImageView) findViewById(R.id.newsimage);
				newsvideo = (ImageView) findViewById(R.id.newsvideo);

				// append adds the values after any text the layout already puts in these views,
				// such as a label; prevclick and nextclick call setText instead, which replaces
				// that text.
				txtnewsid.append(" " + news.get_nid());
				txtheadline.append(news.get_nheadline());
				txtdesc.append(news.get_ndisc());
				txtdatetime.append(news.get_datetime());
				imageloader.DisplayImage(imagepath, newsimgs);

				newsvideo.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// An empty link means the item has no video; the dialog's OK handler does
						// nothing, so pressing it only dismisses the dialog.
						if (videolink.equals("")) {
							AlertDialog alertDialog = new AlertDialog.Builder(
									NewsDetail.this).create();
							// Setting Dialog Title
							alertDialog.setTitle("Video");
							// Setting Dialog Message
							alertDialog.setMessage("There is no video.");

							alertDialog.setButton("OK",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int which) {
											// Write your code here to execute
											// after dialog closed
										}
									});

							// Showing Alert Message
							alertDialog.show();
						} else {
							// Passes the link to whichever installed app handles ACTION_VIEW for
							// that URI.
							startActivity(new Intent(Intent.ACTION_VIEW, Uri
									.parse(videolink)));
							Log.i("Video", "Video Playing....");

						}
					}
				});

			} catch (Exception ex) {
			}

		}
	}

	public void homeclick(View view) {

		Intent i = new Intent(this, AllNewsActivity.class);
		// CLEAR_TOP removes any activities above an existing AllNewsActivity in the task and
		// brings it to the front; finish then closes this screen.
		i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(i);
		finish();
		// to stop Screen Execution.
	}

	public void addClick(View view) {
		Intent i = new Intent(this, Add_News_Activity.class);
		i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(i);
		finish();
		// to stop Screen Execution.
	}

	public void liveclick(View view) {
		// Opens the live stream URI with ACTION_VIEW; with no flags and no finish call, this
		// screen stays underneath.
		Intent intent = new Intent(
				Intent.ACTION_VIEW,
				Uri.parse("rtsp://livestream.samplenews.example/live/stream.sdp"));
		startActivity(intent);
	}

	public void aboutclick(View view) {
		Intent i = new Intent(this, About_Activity.class);
		i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(i);
		finish();// to stop Screen Execution.
	}

	public void settingsclick(View view) {
		Intent i = new Intent(this, Settings_Activity.class);
		i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(i);
		finish();// to stop Screen Execution.
	}

	public void backbtnclick(View view) {
		super.onBackPressed();
		finish();// to stop Screen Execution.
	}

	public void prevclick(View view) {


		
		// The text forms are compared because they compare by value, whereas == on two Integer
		// objects compares references; for example, 200 and 200 give equal strings.
		Integer n_id = news_id;
		Integer maxId = db.getmaxnews_id();
		
		// prevclick stops at the highest id and reports it as the first news; otherwise it loads
		// whatever record getnewsBynextnewsid returns for the current id.
		if (n_id.toString().equals(maxId.toString())) {
			
			AlertDialog alertDialog = new AlertDialog.Builder(
					NewsDetail.this).create();
			// Setting Dialog Title
			alertDialog.setTitle("News");
			// Setting Dialog Message
			alertDialog.setMessage("This is the First News.");

			alertDialog.setButton("OK",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int which) {
							// Write your code here to execute
							// after dialog closed
						}
					});

			// Showing Alert Message
			alertDialog.show();
		} else {

			news = db.getnewsBynextnewsid(n_id);
			// news_id moves to the loaded record's id, so the next press and fbbtnclick start from
			// this item.
			news_id = news.get_nid();
			n_id = news_id;
			String nheadline = news.get_nheadline();
			String ndatetime = news.get_datetime();
			String ndesc = news.get_ndisc();
			videolink = news.getVideoLink();
			imagepath = getResources().getString(R.string.constring)
					+ news.getImages();
			txtnewsid.setText(" " + n_id.toString());
			txtheadline.setText(nheadline);
			txtdesc.setText(ndesc);
			txtdatetime.setText(ndatetime);
			imageloader.DisplayImage(imagepath, newsimgs);
			newsvideo = (ImageView) findViewById(R.id.newsvideo);

			// Setting a listener replaces the one set before it; the listener reads the videolink
			// field when clicked, so it opens the newly loaded link.
			newsvideo.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (videolink.equals("")) {
						AlertDialog alertDialog = new AlertDialog.Builder(
								NewsDetail.this).create();
						// Setting Dialog Title
						alertDialog.setTitle("Video");
						// Setting Dialog Message
						alertDialog.setMessage("There is no video.");

						alertDialog.setButton("OK",
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog, int which) {
										// Write your code here to execute after
										// dialog closed
									}
								});

						// Showing Alert Message
						alertDialog.show();
					} else {
						startActivity(new Intent(Intent.ACTION_VIEW, Uri
								.parse(videolink)));
						Log.i("Video", "Video Playing....");

					}
				}
			});
		}

	}

	public void nextclick(View view) {

		Integer n_id = news_id;
		Integer minId = db.getminnews_id();

		// nextclick stops at the lowest id and reports it as the last news; otherwise it loads the
		// record getnewsByprevnewsid returns for the current id.
		if (n_id.toString().equals(minId.toString())) {
			AlertDialog alertDialog = new AlertDialog.Builder(
					NewsDetail.this).create();
			// Setting Dialog Title
			alertDialog.setTitle("News");
			// Setting Dialog Message
			alertDialog.setMessage("This is the Last News.");

			alertDialog.setButton("OK",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int which) {
							// Write your code here to execute
							// after dialog closed
						}
					});

			// Showing Alert Message
			alertDialog.show();
		} else {

			news = db.getnewsByprevnewsid(n_id);
			// Moves the cursor to the loaded item, as prevclick does.
			news_id = news.get_nid();
			n_id = news_id;
			String nheadline = news.get_nheadline();
			String ndatetime = news.get_datetime();
			String ndesc = news.get_ndisc();
			videolink = news.getVideoLink();
			imagepath = getResources().getString(R.string.constring)
					+ news.getImages() ;
			txtnewsid.setText(" " + n_id.toString());
			txtheadline.setText(nheadline);
			txtdesc.setText(ndesc);
			txtdatetime.setText(ndatetime);
			imageloader.DisplayImage(imagepath, newsimgs);
			newsvideo = (ImageView) findViewById(R.id.newsvideo);

			newsvideo.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (videolink.equals("")) {
						AlertDialog alertDialog = new AlertDialog.Builder(
								NewsDetail.this).create();
						// Setting Dialog Title
						alertDialog.setTitle("Video");
						// Setting Dialog Message
						alertDialog.setMessage("There is no video.");

						alertDialog.setButton("OK",
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog, int which) {
										// Write your code here to execute after
										// dialog closed
									}
								});

						// Showing Alert Message
						alertDialog.show();
					} else {
						startActivity(new Intent(Intent.ACTION_VIEW, Uri
								.parse(videolink)));
						Log.i("Video", "Video Playing....");

					}
				}

			});
		}

	}

	@SuppressWarnings("deprecation")
	public void fbbtnclick(View view) {
		// Caption and description come from a fresh database read of news_id, while the picture
		// URL is built from the news field; prevclick and nextclick update both together, so they
		// point to the same item.
		News n = db.getnewsBynewsid(news_id);
		String img = getResources().getString(R.string.constring)
				+ news.getImages();
		Bundle params = new Bundle();

		params.putString("caption", n.get_nheadline());
		params.putString("description", n.get_ndisc());
		params.putString("picture", img);
		params.putString("name", "I am using Sample News for Android");
		params.putString("link", "http://www.samplenews.example/");
		params.putString("AppTitle", "Powered by Example Studio");
		// Opens the feed dialog with these parameters; the result is delivered to
		// UpdateStatusListener.
		Utility.mFacebook.dialog(this, "feed", params,
				new UpdateStatusListener());
		Utility.mFacebook.getAccessToken();
	}

	// Facebook

	// Request user name, and picture to show on the main screen

	@SuppressWarnings("deprecation")
	public void requestUserData() {
		mText.setText("Fetching user name, profile pic...");
		Bundle params = new Bundle();
		params.putString("fields", "name, picture");
		// The reply goes to UserRequestListener, which posts its view changes through mHandler.
		Utility.mAsyncRunner.request("me", params, new UserRequestListener());
	}

	/*
	 * Callback after Facebook Get User's Info request
	 */
	public class UserRequestListener extends BaseRequestListener {

		@Override
		public void onComplete(final String response, final Object state) {
			JSONObject jsonObject;
			try {
				// The reply must contain picture.data.url, name and id; if any of them is missing,
				// a JSONException is thrown, its stack trace is printed, and the views stay
				// unchanged.
				jsonObject = new JSONObject(response);

				final String picURL = jsonObject
						.getJSONObject("picture")
						.getJSONObject("data")
						.getString(
								"url");

				final String name = jsonObject.getString("name");
				// Stores the user's id in the shared Utility.userUID field for other code to read.
				Utility.userUID = jsonObject.getString("id");

				// The view updates are posted to mHandler so they run on that handler's thread and
				// not on the callback's thread.
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						mText.setText("Welcome " + name + "!");
						mUserPic.setImageBitmap(Utility.getBitmap(picURL));
					}
				});

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	public class UpdateStatusListener extends BaseDialogListener {
		@Override
		public void onComplete(Bundle values) {
			final String postId = values.getString("post_id");

			// A post_id in the returned values means a post was made; without one, the toast says
			// no wall post was made.
			if (postId != null) {

				Toast.makeText(NewsDetail.this, "News successfully uploaded", Toast.LENGTH_LONG).show();
			} else {

				Toast.makeText(getApplicationContext(), "No wall post made",
						Toast.LENGTH_SHORT).show();
			}
		}

		@Override
		public void onFacebookError(FacebookError error) {
			Toast.makeText(getApplicationContext(),
					"Facebook Error: " + error.getMessage(),
					Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onCancel() {

			Toast.makeText(getApplicationContext(), "Update status cancelled",
					Toast.LENGTH_SHORT).show();
		}
	}

	public class FbAPIsAuthListener implements SessionEvents.AuthListener {

		@Override
		public void onAuthSucceed() {
			// Once login succeeds, the user's name and picture are fetched.
			requestUserData();
		}

		@Override
		public void onAuthFail(String error) {
			mText.setText("Login Failed: " + error);
		}
	}

	/*
	 * The Callback for notifying the application when log out starts and
	 * finishes.
	 */
	public class FbAPIsLogoutListener implements SessionEvents.LogoutListener {
		@Override
		public void onLogoutBegin() {
			mText.setText("Logging out...");
		}

		@Override
		public void onLogoutFinish() {
			mText.setText("You have logged out! ");
			// Clears the profile picture after logout.
			mUserPic.setImageBitmap(null);
		}
	}
}
