/*
 * Settings screen with one checkbox that shows and edits the popup status, which AppPreferences
 * stores as the text "true" or "false". onCreate reads the stored value to set the box's initial
 * state, and each click writes the new state back and shows a toast naming the option and ON or
 * OFF. The remaining handlers switch screens, and backbtnclick goes to the news list rather than
 * the previous screen.
 */
package com.raltafen.mitrachannel;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;

public class Settings_Activity extends Activity {

	@Override
	public void onStart() {
		super.onStart();
		EasyTracker.getInstance().activityStart(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		EasyTracker.getInstance().activityStop(this);
	}
	 
	Button btnsettings;
	AppPreferences appPrefs;
	
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.settings);
		Drawable settingIcon = getResources().getDrawable(R.drawable.setting_h);
		btnsettings = (Button)findViewById(R.id.btnsettings);
		btnsettings.setBackgroundDrawable(settingIcon);
		appPrefs= new AppPreferences(getApplicationContext());
		final CheckBox cPopup = (CheckBox) findViewById(R.id.checkBox1);
		// Any stored value other than exactly "true" leaves the box unchecked.
		if(appPrefs.getPopupStatus().equals("true")){
			cPopup.setChecked(true);
		}else{
			cPopup.setChecked(false);
		}
		cPopup.setOnClickListener(new View.OnClickListener() {
		  @Override
		  public void onClick(View v) {
			// isChecked already returns the new state when the click listener runs, so the saved
			// value matches what the user sees.
			if (cPopup.isChecked()) {
				Toast toast = Toast.makeText(getApplicationContext(),
						cPopup.getText() + ": ON", Toast.LENGTH_SHORT);
					toast.show();
				appPrefs.setPopupStatus("true");
			} else {
				Toast toast = Toast.makeText(getApplicationContext(),
						cPopup.getText() + ": OFF", Toast.LENGTH_SHORT);
					toast.show();
				 appPrefs.setPopupStatus("false");
			}

		  }
		});
		
	}
	
	public void homeclick (View view){

	    Intent i = new Intent(this, AllNewsActivity.class);
	    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	    startActivity(i);
		finish();// to stop Screen Execution.
	}

	public void addClick (View view){
	    Intent i = new Intent(this, Add_News_Activity.class);
	    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	    startActivity(i);
		finish();// to stop Screen Execution.
	}
	public void liveclick (View view){
		 // Hands the live stream URI to an ACTION_VIEW handler and keeps this screen open
		 // underneath.
		 Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("rtsp://livestream.samplenews.example/live/stream.sdp"));
		 startActivity(intent);
	}
	public void aboutclick (View view){
	    Intent i = new Intent(this, About_Activity.class);
	    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	    startActivity(i);
		finish();// to stop Screen Execution.
	}
	public void backbtnclick (View view){
		// Back opens AllNewsActivity with CLEAR_TOP instead of returning to the previous screen,
		// so it lands on the news list even when settings was opened from another screen.
		Intent i = new Intent(this, AllNewsActivity.class);
		i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	    startActivity(i);
		finish();// to stop Screen Execution.
	}
}
