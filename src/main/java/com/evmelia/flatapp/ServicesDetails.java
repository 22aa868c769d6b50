/*
 * Shows a full-screen page whose title image and body text depend on the integer "id" extra of the
 * launching intent. That id picks an HTML file from the app's assets, which is read whole and
 * rendered as styled text in a text view. The back button only finishes this activity, while any
 * options-menu selection opens a fresh instance with id 0, the help page.
 */
package com.evmelia.flatapp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.InputStream;

public class ServicesDetails extends Activity {

	private static String ADSL = "adsl.htm";
	private static String TEL = "tel.htm";
	private static String TEL_SERVICES = "telservices.htm";
	private static String MOBILE = "mobile.htm";
	private static String PUBLIC_RELATIONS = "pubrel.htm";
	private static String SR1818 = "1818.htm";
	private static String HELP = "help.htm";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Window features must be requested before setContentView, or Android throws; fullscreen
		// also hides the status bar.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow()
				.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
						WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_services_details);

		ImageButton prev = (ImageButton) findViewById(R.id.imgbtnPrevPage);
		if (prev != null)
			prev.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
				}
			});

		String fileUrl = "";
		TextView txt = (TextView) findViewById(R.id.txtServiceDetails);
		RelativeLayout pic = (RelativeLayout) findViewById(R.id.layoutServiceDetailsTitle);
		Bundle b = getIntent().getExtras();
		String html = "";
		// Apart from 0 (help), the cases match image-button resource ids, so callers pass the id
		// of the tapped button; an unmatched id leaves fileUrl empty and the title background
		// unchanged.
		switch (b.getInt("id")) {
		case 0:
			pic.setBackgroundResource(R.drawable.help);
			fileUrl = HELP;
			break;
		case R.id.imgbtnADSL:
			pic.setBackgroundResource(R.drawable.titleadsl);
			fileUrl = ADSL;
			break;
		case R.id.imgbtnTel:
			pic.setBackgroundResource(R.drawable.titletel);
			fileUrl = TEL;
			break;
		case R.id.imgbtnTelServices:
			pic.setBackgroundResource(R.drawable.titletelservices);
			fileUrl = TEL_SERVICES;
			break;
		case R.id.imgbtnMobile:
			pic.setBackgroundResource(R.drawable.titlemobile);
			fileUrl = MOBILE;
			break;
		case R.id.imgbtnPubRel:
			pic.setBackgroundResource(R.drawable.titlepubrel);
			fileUrl = PUBLIC_RELATIONS;
			break;
		case R.id.imgbtn1818:
			pic.setBackgroundResource(R.drawable.titlehh);
			fileUrl = SR1818;
			break;
		default:
			break;
		}

		try {
			InputStream inS = getAssets().open(fileUrl);
			// The buffer is sized from available() and filled by a single read call; new String
			// decodes it with the platform default charset.
			int size = inS.available();
			byte[] buffer = new byte[size];
			inS.read(buffer);
			// If opening or reading throws, html keeps its empty value and the text view shows no
			// content.
			html = new String(buffer);
			inS.close();
		} catch (Exception e) {

		}
		// Html.fromHtml supports only basic tags, so the asset pages render as simple styled text,
		// not as a web page.
		txt.setText(Html.fromHtml(html));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The chosen item is never checked, so every menu entry leads to the help page, stacked on
		// top of this one.
		Intent intent = new Intent(getApplicationContext(),
				ServicesDetails.class);
		intent.putExtra("id", 0);
		startActivity(intent);
		return true;
	}

}
