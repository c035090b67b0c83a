/*
 * Main news-list screen: it requests a push registration, reports the device to the server, and
 * loads news pages from viewnews.php into a ListView that the user can filter by text. Paging
 * state lives in the "getnewsId" shared preference. onCreate resets it to 0, and each fetched item
 * overwrites it with its own id. The Load More footer then stores the offset read at the start of
 * the last fetch plus 10 before it starts another LoadNewsDetails. Each item is saved through
 * NewsDatabaseHandler and appended to newsList, while filteredNewsList is the copy the adapter
 * shows and the search box rewrites. Tapping a row opens NewsDetail with that item's id.
 */
package com.raltafen.mitrachannel;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.ads.AdRequest;
import com.google.ads.AdView;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.android.gcm.GCMRegistrar;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class AllNewsActivity extends Activity {	
	private final static String TAG_SUCCESS="success";
	private final static String TAG_NEWS="news";
	
	private final static String TAG_NEWS_TAG="tag";
	private final static String TAG_CREW="crew";
	private final static String TAG_TYPE="type";
	private final static String TAG_CATEGORY_ID="category_id";
	private final static String TAG_VIDEO_LINK="video_link";
	private final static String TAG_DESCRIPTION="discription";
	private final static String TAG_DEVICE_ID="device_id";
	
	public static final String TAG_NID="news_id";
	String[] arrayNews;
	String[] arrayCategory;
	String[] arrayUser;
	final static String TAG_HEADLINE="headline";
	final static String TAG_IMAGES="images";
	final static String TAG_DATETIME="date_time";
	
	private Context mContext;
	private ChkInternetConnection ccon;
	int success;
	
	Button btnLoadMore;
	Button btnhome;
	LinearLayout linearLayoutSearch;
	EditText searchedit;
	Button searchbutton;
	AllNewsAdapter adapter;
	ArrayAdapter<String> adapter1;
	private ProgressDialog pDialog;
	ArrayList<HashMap<String, String>> newsList;
	ArrayList<HashMap<String, String>> filteredNewsList;
	String id,desc,headline,datetime,crew,images,videolink;
	JSONParser jParser;
	String url;
	ListView lv;
	JSONObject json;
	String deviceid;
	String sDeviceID,yourNumber; 
	int category_id;
	NewsDatabaseHandler db;
	String tag,type;
	String getcategory,getnewsid,getuserid,getdeviceid;
	TextView nid,news_headline,news_crew;
	/**
	 * The value 1 means the search row is hidden and 0 means it is shown; the search button flips
	 * it.
	 */
	int searchHidden=1;
	SharedPreferences pref;
	SharedPreferences prefc;
	SharedPreferences prefd;
	SharedPreferences prefu;
	SharedPreferences.Editor edit;
	private Boolean isInternetPresent = false;
	JSONArray news = null;
	JSONArray category = null;
	JSONArray user = null;
	/**
	 * Becomes false when viewnews.php answers with a success other than 1; onPostExecute then
	 * hides the Load More footer.
	 */
	private Boolean viewLoadMore = true; 
	HashMap<String, String> map= new HashMap<String, String>();
	
	@Override
	public void onStart()
	{
		super.onStart();
		// The analytics session is opened here and closed in onStop, so the two calls always come
		// as a pair around the visible lifetime.
		EasyTracker.getInstance().activityStart(this);
	}
	
	@Override
	public void onStop()
	{
		super.onStop();
		EasyTracker.getInstance().activityStop(this);
	}
	
	/** Called when the activity is first created. */
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.all_news);		
		
		db = new NewsDatabaseHandler(this);
		
		AdView mAdView = (AdView) findViewById(R.id.adView);
	    mAdView.loadAd(new AdRequest());
		
		Drawable homeIcon=getResources().getDrawable(R.drawable.home_h);
		
		btnhome=(Button) findViewById(R.id.btnhome);
		
		btnhome.setBackgroundDrawable(homeIcon);	
		
		// ANDROID_ID is sent as device_id in the device report below and stored with the local
		// Device record.
		deviceid = Settings.Secure.getString(this.getContentResolver(), Settings.Secure.ANDROID_ID);
		
		lv = (ListView) findViewById(R.id.list_view);
		
		jParser = new JSONParser();		
		
		// checkDevice and checkManifest throw when push messaging is unsupported or misdeclared,
		// and the outer catch shows the error. With no stored id, registration is requested
		// asynchronously. With an id but an empty register status, the Register task sends it to
		// the server.
		try{
			GCMRegistrar.checkDevice(this);
			GCMRegistrar.checkManifest(this);
			regId = GCMRegistrar.getRegistrationId(this);
			if (regId.equals(""))
			{
				GCMRegistrar.register(this, Utils.GCMSenderId);

			}else{
				Log.v("", "Already registered: " + regId);

			    AppPreferences appPrefs = new AppPreferences(getApplicationContext());
				if(appPrefs.getRegisterStatus().equals("")){
					try{
						new Register().execute(regId);
					}catch(Exception e){
						Toast.makeText(getApplicationContext(), "E = " + e.toString(), Toast.LENGTH_LONG).show();
					}					
				}
			}
		}catch(Exception e){
			Toast.makeText(this, "err =  " + e.toString(), Toast.LENGTH_LONG).show();
		}	
		 // Resetting the offset to "0" makes the first fetch of this screen start from the
		 // beginning.
		 pref = getApplicationContext().getSharedPreferences("name1", Context.MODE_PRIVATE);
		 SharedPreferences.Editor edit = pref.edit();
			
			edit.putString("getnewsId", "0");
			edit.commit();
        // The footer is built in code and added before any adapter is set, which older Android
        // versions require for footer views.
        btnLoadMore = new Button(this);
		btnLoadMore.setText("Load More");
		
		//Set the background color of the button
		btnLoadMore.setBackgroundColor(Color.BLACK);
		//Sets the font colour of the button color
		btnLoadMore.setTextColor(Color.WHITE);
		//Sets the button to visible
		btnLoadMore.setVisibility(Button.VISIBLE);
		//Adds the button to the footer of the listView
		lv.addFooterView(btnLoadMore);
		
		btnLoadMore.setOnClickListener(new View.OnClickListener() 
        {
          public void onClick(View arg0) 
          {
        	  SharedPreferences pref =getApplicationContext().getSharedPreferences("name1", Context.MODE_PRIVATE);
        	    SharedPreferences.Editor edit = pref.edit();
        	    
        	    			// getnewsid holds the offset that the last fetch read, not the last
        	    			// item's id. Example: the first page read "0", so this stores "10" and
        	    			// the next request sends news_id=10.
        	    			edit.putString("getnewsId", String.valueOf(Integer.parseInt(getnewsid)+10));
        			edit.commit();        				
        	  new LoadNewsDetails().execute();
          }  
        });
		// regId is still "" here when registration was only just requested, so the server then
		// receives an empty device_token.
		List<NameValuePair> params = new ArrayList<NameValuePair>();			
		params.add(new BasicNameValuePair("device_id", deviceid));				
		params.add(new BasicNameValuePair("device_token", regId.toString()));
		params.add(new BasicNameValuePair("appId", Utils.AppID));
		Toast.makeText(AllNewsActivity.this, "device id==>" + params, Toast.LENGTH_LONG).show();
		System.out.println("device id=====>" + params);
		// The request runs in the background: a network call on the UI thread throws.
		new AsyncTask<Void, Void, Void>() {
			@Override
			protected Void doInBackground(Void... unused) {
				try{			
					jParser = new JSONParser();
					json = jParser.makeHttpRequest(getResources().getString(R.string.connectionstring)+"devicedetail_p.php", "POST", params);
					// A success of 1 adds a new local Device row, and any other value updates the
					// existing one. If the request or parse throws, the empty catch leaves the
					// local table unchanged.
					if(json.getInt("success")==1)
					{
						Device device=new Device(deviceid,regId.toString(),Utils.AppID);
						db.addDevice(device);
					}
					else
					{
						Device device=new Device(deviceid,regId.toString(),Utils.AppID);
						db.updateDevice(device);
					}
				}
				catch(Exception e){}
				return null;
			}
		}.execute();
		
		// filteredNewsList starts as an empty copy; LoadNewsDetails replaces it as items arrive.
		newsList = new ArrayList<HashMap<String, String>>();
		filteredNewsList= new ArrayList<HashMap<String, String>>(newsList);
			// Clearing the local news table first means it ends up holding only what this session
			// fetches.
			db.deleteAllNews();		
			new LoadNewsDetails().execute();
		
		linearLayoutSearch= (LinearLayout) findViewById(R.id.linearLayoutSearch);

		searchbutton=(Button)findViewById(R.id.searchimgbutton);
		searchedit = (EditText) findViewById(R.id.searchedit);
		// The search row starts out GONE so it takes no space until the search button is tapped.
		searchedit.setVisibility(View.INVISIBLE);
		linearLayoutSearch.setVisibility(View.INVISIBLE);
		linearLayoutSearch.setVisibility(View.GONE);
		searchbutton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				if(searchHidden==1){
					
					searchedit.setVisibility(View.VISIBLE);
					linearLayoutSearch.setVisibility(View.VISIBLE);
					searchHidden=0;

				}else{
					searchedit.setVisibility(View.INVISIBLE);
					linearLayoutSearch.setVisibility(View.INVISIBLE);
					linearLayoutSearch.setVisibility(View.GONE);
					searchHidden=1;

				}

			}

		});	
		searchedit.addTextChangedListener(new TextWatcher() {


			@Override
			public void onTextChanged(CharSequence cs, int arg1, int arg2,
					int arg3) {

				// An item stays when its headline or date_time contains the typed text, compared
				// in lower case and then in upper case. Example: "MAR" matches the headline "March
				// news". Empty text is contained in every string, so clearing the box restores
				// every item. Load More is hidden while text is present because the filtered view
				// is not paged.
				String searchString=searchedit.getText().toString().toLowerCase();
				String searchStringUpper=searchedit.getText().toString().toUpperCase();
				int textLength=searchString.length();
				if(textLength==0)
				{
					btnLoadMore.setVisibility(Button.VISIBLE);
				}else{
					btnLoadMore.setVisibility(Button.GONE);
				}
				filteredNewsList.clear();
				for (int i = 0; i < newsList.size(); i++) {
					String headlineLower = newsList.get(i).get("headline").toString().toLowerCase();  
					String headlineUpper = newsList.get(i).get("headline").toString().toUpperCase();

					String dateTimeLower = newsList.get(i).get("date_time").toString().toLowerCase();  
					String dateTimeUpper = newsList.get(i).get("date_time").toString().toUpperCase();

					if(headlineLower.contains(searchString))	  
					{
						filteredNewsList.add(newsList.get(i));

					}else if(dateTimeLower.contains(searchString)){

						filteredNewsList.add(newsList.get(i));
					}else if(headlineUpper.contains(searchStringUpper))	  
					{
						filteredNewsList.add(newsList.get(i));

					}else if(dateTimeUpper.contains(searchStringUpper)){

						filteredNewsList.add(newsList.get(i));
					}
				}

				// The adapter was built over this same list object in onPostExecute, so clearing
				// and refilling it in place is what the list displays.
				adapter.notifyDataSetChanged(); 
			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {

			}

			@Override
			public void afterTextChanged(Editable arg0) {

			}
		});
		
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long lid) {
            	
            	                	
            	// The id comes from the row's textViewNewsid view rather than from the position,
            	// so it stays correct when the filtered list differs from newsList. parseInt
            	// throws if that text is not an integer.
            	TextView newsIdView = (TextView) view.findViewById(R.id.textViewNewsid);	
            	String newsId= newsIdView.getText().toString();
            	            	
            	Intent in = new Intent(AllNewsActivity.this,NewsDetail.class);

            	in.putExtra(TAG_NID, Integer.parseInt(newsId));
                startActivity(in);

            }
        });
	}
			
	/**
	 * Fetches one page of news from viewnews.php using the stored offset and saves each item
	 * locally. It appends each item to newsList and then rebuilds the list adapter on the UI
	 * thread.
	 */
	class LoadNewsDetails extends AsyncTask<String, String, String> {		
				
		@Override
		protected void onPreExecute() {			
			super.onPreExecute();
			// A non-cancelable dialog blocks the screen until onPostExecute dismisses it.
			pDialog = new ProgressDialog(AllNewsActivity.this);			
			pDialog.setMessage("Loading All News. Please wait...");

			pDialog.setIndeterminate(false);
			pDialog.setCancelable(false);
			pDialog.show();
		}
			
				
		@Override
		protected String doInBackground(String... arg0) {
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			
			// Stored in the field getnewsid so that the Load More handler can add 10 to the offset
			// this fetch used.
			getnewsid = pref.getString("getnewsId","0");	
			params.add(new BasicNameValuePair("news_id",getnewsid)); 	 			
			try{
				 
				jParser = new JSONParser();
					
						JSONObject newsJson = jParser.makeHttpRequest(getResources().getString(R.string.connectionstring)+"viewnews.php", "GET", params);
						 int success = newsJson.getInt(TAG_SUCCESS);	    	  
						if(success == 1){						
							news=newsJson.getJSONArray(TAG_NEWS);
							for(int i =0;i<news.length();i++)
							{
								JSONObject c = news.getJSONObject(i);
								
								 id = c.getString(TAG_NID);
								 headline = c.getString(TAG_HEADLINE);
								 desc = c.getString(TAG_DESCRIPTION);
								 datetime = c.getString(TAG_DATETIME);
								 // category_id arrives as a string and is parsed, so a non-numeric
								 // value throws and ends the loop through the catch below.
								 category_id = Integer.parseInt(c.getString(TAG_CATEGORY_ID));
								 tag = c.getString(TAG_NEWS_TAG);
								 crew = c.getString(TAG_CREW);
								 images = c.getString(TAG_IMAGES);						
								 videolink = c.getString(TAG_VIDEO_LINK);						
								 deviceid = c.getString(TAG_DEVICE_ID);
								 type = c.getString(TAG_TYPE);
								 
								 Integer newsId= c.getInt(TAG_NID);
								 
								 db.addNews(new News(Integer.parseInt(id), headline, desc,datetime , category_id, tag, crew, images, videolink, " ", type));
								 SharedPreferences pref =getApplicationContext().getSharedPreferences("name1", Context.MODE_PRIVATE);
									 SharedPreferences.Editor edit = pref.edit();
									 
						    		// Written after each item, so after the loop the preference
						    		// holds the last item's id until Load More replaces it.
						    		edit.putString("getnewsId", newsId.toString());
						    		edit.commit();
					    		
								 HashMap<String, String> map = new HashMap<String, String>();
								 
								// adding each child node to HashMap key => value
								map.put(TAG_NID, id);
								map.put(TAG_HEADLINE, headline);
								map.put(TAG_DATETIME,datetime);
								map.put(TAG_CREW,crew);								
								// The image path has every "../" removed and is prefixed with the
								// constring resource. Example: "../uploads/a.jpg" becomes that
								// prefix plus "uploads/a.jpg".
								url=getResources().getString(R.string.constring)+images.replace("../", "");
								map.put(TAG_IMAGES, url);   							
								// adding HashList to ArrayList
								newsList.add(map);
								// A fresh copy is made after every item, so the list handed to the
								// adapter in onPostExecute contains all items loaded so far.
								filteredNewsList= new ArrayList<HashMap<String, String>>(newsList);
							}			
						
						}else{
							viewLoadMore = false;							
						}							        
		
			}catch(Exception e){}		
					return null;
			
		}
		
		/**
		 * onPostExecute already runs on the UI thread, so the Runnable executes right away.
		 */
		protected void onPostExecute(String file_url) {			
			pDialog.dismiss();		
			runOnUiThread(new Runnable() {
				public void run() {
					if (!viewLoadMore)
						btnLoadMore.setVisibility(View.GONE);

					// news holds the array from the latest successful page. With fewer than 9
					// items, such as a page of 5, the footer is hidden; with a page of 10 it stays
					// visible.
					if (news == null)
						btnLoadMore.setVisibility(View.GONE);
					else if (news.length() < 9)
						btnLoadMore.setVisibility(View.GONE);

					// A new adapter is made after every page over the current filteredNewsList,
					// which the search listener later edits in place.
					adapter = new AllNewsAdapter(AllNewsActivity.this, filteredNewsList);
					lv.setAdapter(adapter);				
				}				
			  });
			}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first Back press event, with repeat count 0, opens the dialog. Returning true
		// consumes the key, so the activity closes only through the dialog's OK button.
		if(keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0){        
			AlertDialog.Builder alt_bld = new AlertDialog.Builder(this);
			alt_bld.setTitle("Exit");
			alt_bld.setIcon(R.drawable.icon);
			alt_bld.setMessage("Do you want to Exit from Application?");
			alt_bld.setPositiveButton("OK", new DialogInterface.OnClickListener()
			{
				public void onClick(DialogInterface dialog,int which){
					switch (which){
					case DialogInterface.BUTTON_POSITIVE:
						try{
							finish();						
						}
						catch(Exception e){
							Toast.makeText(getApplicationContext(), "Exception : " + e.getMessage(), Toast.LENGTH_LONG).show();
						}
					}
				}
			});
			alt_bld.setNegativeButton("Cancel", new DialogInterface.OnClickListener()
			{
				public void onClick(DialogInterface dialog,int which)
				{
					dialog.dismiss();
				}
			});

			AlertDialog alert = alt_bld.create();
			alert.show();
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}
	
	
	public void homeclick(View view)
	{
		// With standard launch mode, FLAG_ACTIVITY_CLEAR_TOP on the running instance makes the
		// platform finish and recreate it, so onCreate reloads the list from offset 0.
		Intent i =new Intent(AllNewsActivity.this,AllNewsActivity.class);
		// Closing all the Activities
		i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(i);
	}
	
	public void aboutclick(View view)
	{
		Intent i =new Intent(AllNewsActivity.this,About_Activity.class);
		// Closing all the Activities
		i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(i);
	}
	
	public void addClick(View view)
	{
		Intent i =new Intent(AllNewsActivity.this,Add_News_Activity.class);
		// Closing all the Activities
		i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(i);
	}
	
	public void liveclick(View view)
	{
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("rtsp://stream.example/live/stream.sdp"));
 		startActivity(intent);
	}
	
	public void settingsclick(View view)
	{
		Intent i =new Intent(AllNewsActivity.this,Settings_Activity.class);
		// Closing all the Activities
		i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(i);
	}
	
	
		/**
		 * Set in onCreate from the push registrar; it stays "" until the device has a registration
		 * id.
		 */
		private String regId = "";
		
		/**
		 * Sends the registration id to the push server off the UI thread. It marks the stored
		 * register status when the reply says the token was added or updated, so onCreate skips
		 * this step on later launches.
		 */
		private class Register extends AsyncTask<String, Void, String>
		{
			private ProgressDialog pDialog;
		
			@Override
			protected void onPreExecute() {
				pDialog = new ProgressDialog(AllNewsActivity.this);
				pDialog.setMessage("Please wait..");
				pDialog.setIndeterminate(true);
				pDialog.setCancelable(false);
				pDialog.show();			
			}
			
			@Override
			protected String doInBackground(String... regid) {
				String res = "";
				try {	
					
					// Any exception leaves res as "", which onPostExecute treats as not
					// registered.
					res = handleRegistration(getApplicationContext(), regid[0]);
				} catch (Exception e) {}				
				return res;			
			}
		
			@Override
			protected void onPostExecute(String res) {				
				pDialog.dismiss();				
				// The body is trimmed because handleRegistration appends a line separator after
				// every line it reads.
				if(res.trim().equals("added") || res.trim().equals("updated")){
					AppPreferences p = new AppPreferences(getApplicationContext());
					p.setRegisterStatus("Register");				
				}
			}
		}
	/**
	 * Stores the id in Utils.registrationId, reads the phone number and device id from
	 * TelephonyManager, and sends them with the token as URL-encoded query values of a GET
	 * request. It returns the response body with a line separator after each line, or "" when the
	 * request fails with an I/O error. The ""+ concatenation turns a null device id or phone
	 * number into the text "null" before encoding.
	 */
	private String handleRegistration(final Context context, String regId) {		
		Utils.registrationId = regId;
		
		Log.e("","registration id : "+regId);
		
		String res = "";				
		TelephonyManager mTelephonyMgr;	    		    
		mTelephonyMgr = (TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);
		if(!mTelephonyMgr.equals("") && mTelephonyMgr!=null)
		{
			yourNumber = mTelephonyMgr.getLine1Number();
		}
		else
		{
			yourNumber ="000000000";
		}
		String sDeviceID = mTelephonyMgr.getDeviceId();
		BufferedReader in = null;		
		try {
			String NL = System.getProperty("line.separator");
			HttpClient client = new DefaultHttpClient();			
			HttpGet request = new HttpGet();
			
			try {
				request.setURI(new URI("http://push.example/pushnot/register_token.php?deviceid="+URLEncoder.encode(""+sDeviceID, "UTF-8")+"&devicetoken="+URLEncoder.encode(regId.toString(), "UTF-8")+"&phone="+URLEncoder.encode(""+yourNumber, "UTF-8")+"&name=guest&appid="+Utils.AppID));
			} catch (URISyntaxException e) {
				e.printStackTrace();
			}			
			
			HttpResponse response = client.execute(request);
			in = new BufferedReader(new InputStreamReader(response.getEntity().getContent()));
			StringBuffer sb = new StringBuffer("");			
			String line;
			while ((line = in.readLine()) != null) {
				sb.append(line + NL);
			}
			in.close();			
			res = sb.toString();
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// Closing again in finally covers the paths where an exception skipped the earlier
			// close; closing a BufferedReader twice has no further effect.
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return res;
	}
}
