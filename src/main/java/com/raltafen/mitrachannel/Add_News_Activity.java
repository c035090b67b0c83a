/*
 * Shows the add-news screen and routes its toolbar taps. onCreate sets the layout and gives the
 * add button its icon. Each tap handler either hands a stream URL to an external viewer or starts
 * another screen with FLAG_ACTIVITY_CLEAR_TOP and finishes this one.
 */
package com.raltafen.mitrachannel;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

public class Add_News_Activity extends Activity {
	
	Button btnadd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		setContentView(R.layout.add_news);
		
		Drawable addIcon=getResources().getDrawable(R.drawable.local_h);
		
		btnadd=(Button) findViewById(R.id.btnadd);
		// The drawable is set as the button's background, so it replaces whatever background the
		// layout gave the button.
		btnadd.setBackgroundDrawable(addIcon);
	}
	public void homeclick(View view)
	{
		Intent i =new Intent(Add_News_Activity.this,AllNewsActivity.class);
		// Closing all the Activities
		i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(i);
		// Finishing here takes this screen off the back stack, so Back from the list does not
		// return to it.
		finish();
	}
	public void liveclick(View view)
	{ 		
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("rtsp://stream.example/live/stream.sdp"));
	 		startActivity(intent);
	}
	
	/**
	 * The back button behaves exactly like homeclick and returns to the news list.
	 */
	public void backbtnclick(View view)
	{
		Intent i =new Intent(Add_News_Activity.this,AllNewsActivity.class);
		// Closing all the Activities
		i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(i);
		finish();
	}
	
	public void aboutclick(View view)
	{
		Intent i =new Intent(Add_News_Activity.this,About_Activity.class);
		// Closing all the Activities
		i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(i);
		finish();
	}	
	
	public void settingsclick(View view)
	{
		Intent i =new Intent(Add_News_Activity.this,Settings_Activity.class);
		// Closing all the Activities
		i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(i);
		finish();
	}

}
