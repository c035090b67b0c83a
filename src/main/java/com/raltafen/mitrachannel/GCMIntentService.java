/*
 * Receives push messages through the GCM base service and turns each one into either a full-screen
 * activity or a status-bar notification. The constructor hands Utils.GCMSenderId to the base
 * class, and onMessage forwards every message to handleMessage. handleMessage first copies the
 * message extras into static Utils fields, where other code can read them later. Only a message
 * whose app_id equals Utils.AppID is shown: the stored PopupStatus preference picks between
 * launching the push activity and posting a notification whose tap target depends on whether the
 * news row is already in the local database. Every message, shown or not, then briefly wakes the
 * screen.
 */
package com.raltafen.mitrachannel;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;
import android.os.Vibrator;
import android.util.Log;
import android.widget.Toast;

import com.google.android.gcm.GCMBaseIntentService;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URI;
import java.net.URISyntaxException;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class GCMIntentService extends GCMBaseIntentService 
{
	private String regId;

	/**
	 * Both fields are created anew for each shown message inside handleMessage, and nothing else
	 * in this class reads them.
	 */
	AppPreferences appPrefs;
	
	NewsDatabaseHandler db;
	
	/**
	 * Passes Utils.GCMSenderId to the base class as this service's sender id.
	 */
	public GCMIntentService(){
		super(Utils.GCMSenderId);
	}
		
	@Override
	protected void onError(Context context, String registrationId) {
		// Errors are only logged, under an empty tag.
		Log.e("", "error registration id : "+registrationId);
	}

	@Override
	protected void onMessage(Context context, Intent msg) {
		// Every message goes to handleMessage, with no filtering at this point.
		handleMessage(context, msg);
	}

	/**
	 * Both registration callbacks are empty, so the registration id they receive is not kept.
	 */
	@Override
	protected void onRegistered(Context context, String registrationId) {
	}

	@Override
	protected void onUnregistered(Context context, String registrationId) {
	}

	@SuppressLint("Wakelock")
	private void handleMessage(Context context,Intent intent){
		Utils.notiMsg = intent.getStringExtra("msg");		
		Utils.notiTitle=intent.getStringExtra("title");
		Utils.notiType=intent.getStringExtra("type");
		Utils.notinewsid=intent.getStringExtra("newsid").trim();
		Utils.notiDesign=intent.getStringExtra("design");
		String appidnoti=intent.getStringExtra("app_id").trim();
				
		// A message for another app id skips everything here and reaches only the wake lock below.
		if(appidnoti.equals(Utils.AppID))
        {
			db=new NewsDatabaseHandler(context);
			News n;
			// newsid must parse as an integer. n is null where no row is stored for it yet.
			n=db.getnewsBynewsid(Integer.parseInt(Utils.notinewsid));
			
			appPrefs=new AppPreferences(context);
			
			
			// Only the exact string "true" chooses the popup, so an unset preference falls to the
			// notification branch.
			if(appPrefs.getPopupStatus().equals("true"))
			{
				try{
					
					// img_url is read only on this branch.
					Utils.notiimage_url=intent.getStringExtra("img_url");
					
					 Intent i = new Intent();					 
					// The target is named by class name. NEW_TASK is required because the start
					// comes from a service context, not an activity.
					i.setClassName("com.raltafen.mitrachannel", "com.raltafen.mitrachannel.push");
					i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					// news_id travels here as a String, while the notification branch below puts
					// it as an int.
					i.putExtra("news_id", Utils.notinewsid);
					i.putExtra("title", Utils.notiTitle);
					i.putExtra("message", Utils.notiMsg);
					i.putExtra("design", Utils.notiDesign);
					i.putExtra("img_url", Utils.notiimage_url);										
					
					// Any exception from building or starting the activity is dropped, and no
					// notification is posted in its place.
					context.startActivity(i);				
					
			
				}catch(Exception ex){}

			}
			else
			{
					// generate GCM notification in device notification manager
				
				int icon = R.drawable.icon;
				CharSequence tickerText = Utils.notiTitle;
				long when = System.currentTimeMillis();
				// String concatenation turns a null message into the text "null".
				CharSequence contentText = "" +Utils.notiMsg;
				
				NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
				Notification notification = new Notification(icon, tickerText, when);
				Intent notificationIntent;
				
				// A missing row or one with an empty headline sends the tap to SplashActivity. Any
				// other row opens NewsDetail for this id.
				if(n == null || n.get_nheadline().length()==0){				
					notificationIntent = new Intent(context,SplashActivity.class);
				}
				else{
					notificationIntent = new Intent(context,NewsDetail.class);
					notificationIntent.putExtra("news_id", Integer.parseInt(Utils.notinewsid));
				}				
				
				// Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and replaces
				// its extras, so a tap opens the latest message's target.
				PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
				
				notification.setLatestEventInfo(context, tickerText, contentText, pendingIntent);
				// AUTO_CANCEL clears the entry when it is tapped. INSISTENT repeats the sound
				// until the notification is cancelled or the notification window is opened.
				notification.flags |= Notification.FLAG_AUTO_CANCEL | Notification.FLAG_INSISTENT;
				notification.defaults |= Notification.DEFAULT_SOUND | Notification.DEFAULT_LIGHTS;
				// The fixed id 1 makes each new notification replace the one before it.
				notificationManager.notify(1, notification);		
				
				// Set only on this branch, not when the popup is shown.
				Utils.notificationReceived=true;
				
				// Notify the user about new message
				Vibrator vb = (Vibrator)context.getSystemService(Context.VIBRATOR_SERVICE);
				// Vibrates for 1000 ms, one second.
				vb.vibrate(1000);
			}
        }

        // The flags turn the screen on. The lock is taken for every message, whatever its app id,
        // and released after ten seconds.
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        PowerManager.WakeLock wl = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK |
        	PowerManager.ACQUIRE_CAUSES_WAKEUP, "TAG");
        wl.acquire(10000);

	}
	
	// register device
		private void handleRegistration(Context context, String registrationId){				
			Utils.registrationId=registrationId;
			Log.e("", "registration id : "+registrationId);
			Toast.makeText(context, "Register Id = " + registrationId, Toast.LENGTH_LONG).show();
			BufferedReader in = null;
			
			try {   
	            HttpClient client = new DefaultHttpClient();  
	            HttpGet request = new HttpGet();
	            
	            try {
					request.setURI(new URI("https://push.example/register_token.php?deviceid=abc&devicetoken="+registrationId.toString()));
				} catch (URISyntaxException e) {
					e.printStackTrace();
				}
	            HttpResponse response = client.execute(request);   
	            	            
	            in = new BufferedReader
	            (new InputStreamReader(response.getEntity().getContent()));  
		          
	            StringBuffer sb = new StringBuffer("");  
	            String line = "";
	            String NL = System.getProperty("line.separator");
	            while ((line = in.readLine()) != null) {                
	                sb.append(line + NL);
	            }
	            in.close(); 
	            String result = sb.toString();  
	            System.out.println(result);   
		          
	       }catch(ClientProtocolException e) {  
	           e.printStackTrace();
	       } catch(IOException e) {  
	           e.printStackTrace();  
	       } finally {
	    	   if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
				}
			}
		}

}
