/*
 * Shows the story index, loads one banner ad and reports an app-view hit under a fixed screen
 * name. Every story button shares the navigateToFirst click handler, which turns the clicked view
 * into a story number, an audio key and a header drawable, then opens kalma with those three
 * values as extras. Pressing back asks for a rating in a dialog; Yes ends the activity and the
 * process, and No keeps the user here.
 */
package com.calvano.quranicstoriesurdu;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.google.ads.AdRequest;
import com.google.ads.AdView;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.google.analytics.tracking.android.Tracker;

public class MainActivity extends Activity {
	private static final String TAG = "Kalma";
	int storyId;
	private AdView adView;



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		initAds();
		
		// "&cd" is the Analytics screen-name field; setting it on the tracker makes the app-view
		// hit sent next count under that name.
		Tracker easyTracker = EasyTracker.getInstance(this);
		easyTracker.set("&cd", "Index of stories");
		easyTracker.send(MapBuilder.createAppView().build()); 
	}

	private void initAds() {
		// Needs the layout already inflated, so onCreate calls this only after setContentView;
		// before that findViewById returns null.
		adView = (AdView) this.findViewById(R.id.ad);
		AdRequest adRequest = new AdRequest();
		adView.loadAd(adRequest);
	}



	public void navigateToFirst(View v) {
		// The audio key comes from the button's content description, so every story button in the
		// layout must have one; without it the toString call throws.
		String audio = v.getContentDescription().toString();
		// Buttons whose case sets no drawable keep this default, e.g. buttonV3 sends storyId 3
		// with default_head.
		int screen = R.drawable.default_head;
		
		// storyId is a field, not a local. A button id missing from this switch reuses the number
		// from the previous click, or 0 on the first click.
		switch(v.getId()){

		
		case R.id.buttonV1:
			screen = R.drawable.adam_aur_hawa;
			storyId = 1;
			break;
		case R.id.buttonV3:
			storyId = 3;
			break;
		case R.id.buttonV4:
			storyId = 4;
			break;
		case R.id.buttonV5:
			screen = R.drawable.sabar_e_ayub;
			storyId = 5;
			break;
		case R.id.buttonV6:
			screen = R.drawable.soo_saal_ki_neend;
			storyId = 6;
			break;
		case R.id.buttonV7:
			screen = R.drawable.noahs_ark;
			storyId = 7;
			break;
		case R.id.buttonV8:
			storyId = 8;
			break;
		case R.id.buttonV9:
			screen = R.drawable.hazrat_salah;
			storyId = 9;
			break;
		case R.id.buttonV10:
			storyId = 10;
			break;

		case R.id.buttonV12:
			screen = R.drawable.well_of_yusuf_as;
			storyId = 12;
			break;
		case R.id.buttonV13:
			storyId = 13;
			break;
		case R.id.buttonV14:
			
			storyId = 14;
			break;
		case R.id.buttonV15:
			screen = R.drawable.hazrat_younus;
			storyId = 15;
			break;

		case R.id.buttonV16:
			screen = R.drawable.moses_hazrat_musa;
		
			storyId = 16;
			break;
		case R.id.buttonV17:

			storyId = 17;
			break;
		case R.id.buttonV18:
			
			storyId = 18;
			break;
		case R.id.buttonV19:
			
			storyId = 19;
			break;
		case R.id.buttonV20:
			
			storyId = 20;
			break;
		case R.id.buttonV21:
			
			storyId = 21;
			break;
		

		}
		Log.e(TAG,"val:"+screen);
		Intent i=new Intent(this,kalma.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// These extra names must match what kalma.onCreate reads: kalmaId, audioUrl and screenUrl.
		i.putExtra("kalmaId", storyId);
		i.putExtra("audioUrl", audio);
		i.putExtra("screenUrl", screen);
		startActivity(i);
	 }

	@Override
	public void onBackPressed() {
		
				// A non-cancelable dialog closes only through its buttons; No has no listener, so
				// it just closes and the index stays open.
				new AlertDialog.Builder(MainActivity.this).setMessage("Don't forget to rates us 5 star, your rating will encourage us for keep doing more")
				.setCancelable(false)
				.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						finish();
						// Exiting right after finish ends the whole process, not only this screen.
						System.exit(0);
					}
				})
				.setNegativeButton("No", null)
				.show();
		 
	}
	
	
}
