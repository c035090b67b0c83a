package com.raltafen.mitrachannel;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * The popup GCMIntentService starts for a push message: its title and message, with the picture
 * for design "push_img". OK opens the pushed news item; Cancel only closes.
 */
public class push extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final Intent in = getIntent();
		if ("push_img".equals(in.getStringExtra("design"))) {
			setContentView(R.layout.push_img);
			new ImageLoader(this).DisplayImage(in.getStringExtra("img_url"), (ImageView) findViewById(R.id.imageView1));
		} else {
			setContentView(R.layout.push);
		}
		((TextView) findViewById(R.id.textViewDialogtitle)).setText(in.getStringExtra("title"));
		((TextView) findViewById(R.id.textViewDialogMessage)).setText(in.getStringExtra("message"));

		((Button) findViewById(R.id.buttonOK)).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent i = new Intent(push.this, NewsDetail.class);
				i.putExtra("news_id", Integer.parseInt(in.getStringExtra("news_id")));
				startActivity(i);
				finish();
			}
		});
		((Button) findViewById(R.id.buttonCANCEL)).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
	}
}
