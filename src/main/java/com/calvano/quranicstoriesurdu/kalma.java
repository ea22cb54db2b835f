/*
 * Plays the audio for one story picked on the index screen. onCreate reads the story number, audio
 * key and header image from the Intent, sets the header and a per-story image, shows a loading
 * dialog and loads two ads. It then asks a server for the audio address with AQuery, and the reply
 * goes to playAudios, which prepares a MediaPlayer in the background. onPrepared starts playback,
 * records the duration and starts a seek bar updater that reposts itself through the shared
 * Handler every second. Touches on the seek bar map its 0–99 position onto that duration, and
 * onDestroy drops pending updates and stops the player.
 */
package com.calvano.quranicstoriesurdu;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.google.ads.AdRequest;
import com.google.ads.AdView;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.google.analytics.tracking.android.Tracker;

public class kalma extends Activity implements
		MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnCompletionListener,
		MediaPlayer.OnPreparedListener, View.OnTouchListener {
	AQuery aq;
	private static final String TAG = "Quran Kahani";
	/**
	 * The one player used by every callback and button in this screen; null until playAudios
	 * builds it.
	 */
	private MediaPlayer mMediaPlayer;
	private String audioKey;
	private int storyId = 0;
	private ImageView storyHead;
	int headImg;
	ImageView buttonShell;
	String audioFile;
	private AdView adView,adView2;

	ImageButton imgBtn = null;
	MediaPlayer mPlayer = null;
	private SeekBar seekBarProgress;
	ProgressDialog dialog;
	/**
	 * Set in onPrepared and zero until then; a double, so the divisions below keep fractions.
	 */
	private double mediaFileLengthInMilliseconds;

	/**
	 * Built on the main thread, so posted updater runs touch the views safely; onDestroy clears
	 * it.
	 */
	private final Handler handler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.storyland);
		aq = new AQuery(this);
		Intent i = getIntent();
		storyId = i.getIntExtra("kalmaId", 0);
		// MainActivity always sends audioUrl; if it were missing, getStringExtra would return null
		// and toString would throw.
		audioKey = i.getStringExtra("audioUrl").toString();
		// Defaults to 0 when the extra is absent, and that value is then passed to
		// setImageResource.
		headImg = i.getIntExtra("screenUrl", 0);

		buttonShell = (ImageView) findViewById(R.id.buttonShell);
		storyHead = (ImageView) findViewById(R.id.imageView1);
		storyHead.setImageResource(headImg);

		// Numbers mirror storyId in MainActivity. There is no case for 2 or 11.
		switch (storyId) {
		case 1:
			buttonShell.setImageResource(R.drawable.button1);
			break;
		case 3:
			buttonShell.setImageResource(R.drawable.buttons3);
			break;
		case 4:
			buttonShell.setImageResource(R.drawable.buttons4);
			break;
		case 5:
			buttonShell.setImageResource(R.drawable.buttons5);
			break;
		case 6:
			buttonShell.setImageResource(R.drawable.buttons6);
			break;
		case 7:
			buttonShell.setImageResource(R.drawable.buttons7);
			break;
		case 8:
			buttonShell.setImageResource(R.drawable.buttons8);
			break;
		case 9:
			buttonShell.setImageResource(R.drawable.buttons9);
			break;
		case 10:
			buttonShell.setImageResource(R.drawable.buttons10);
			break;
		case 12:
			buttonShell.setImageResource(R.drawable.buttons12);
			break;
		case 13:
			buttonShell.setImageResource(R.drawable.buttons13);
			break;
		case 14:
			buttonShell.setImageResource(R.drawable.buttons14);
			break;
		case 15:
			buttonShell.setImageResource(R.drawable.buttons15);
			break;
		case 16:
			buttonShell.setImageResource(R.drawable.buttons16);
			break;
		case 17:
			buttonShell.setImageResource(R.drawable.buttons17);
			break;
		case 18:
			buttonShell.setImageResource(R.drawable.buttons18);
			break;
		case 19:
			buttonShell.setImageResource(R.drawable.buttons19);
			break;
		case 20:
			buttonShell.setImageResource(R.drawable.buttons20);
			break;
		case 21:
			buttonShell.setImageResource(R.drawable.buttons21);
			break;

		}

		Log.e(TAG, storyId + " == " + audioKey);
		imgBtn = (ImageButton) findViewById(R.id.actionbtn);
		seekBarProgress = (SeekBar) findViewById(R.id.seekBar1);
		// Progress runs 0–99, treated as a percentage in onTouch and the updater.
		seekBarProgress.setMax(99);
		seekBarProgress.setOnTouchListener(this);

		// The dialog blocks the screen until onPrepared, onCompletion or the catch in playAudios
		// dismisses it.
		dialog = ProgressDialog.show(this, "",
				"Loading. Please wait...", true);
		dialog.show();
		initAds();
		// The request runs asynchronously; playback begins later from its callback.
		getMediaFireUrl();
		Tracker easyTracker = EasyTracker.getInstance(this);
		 easyTracker.set("&cd", "Story" + storyId);
		 easyTracker.send(MapBuilder.createAppView().build());  
	}

	private void initAds() {
		adView = (AdView) this.findViewById(R.id.ad);
		AdRequest adRequest = new AdRequest();
		adView.loadAd(adRequest);
		
		adView2 = (AdView) this.findViewById(R.id.ad2);
		AdRequest adRequest2 = new AdRequest();
		adView2.loadAd(adRequest2);
	}

	public void getMediaFireUrl() {
		// The server answers with the playable audio address for the given story
		String url = "http://audio-host.example/fiftyfifty/audio.php?audio=" + audioKey;

		aq.ajax(url, String.class, new AjaxCallback<String>() {

			@Override
			public void callback(String url, String html, AjaxStatus status) {

				super.callback(url, html, status);
				Log.e(TAG, "Response is =>" + html);

				// The whole response body is used unchanged as the media address.
				playAudios(html);
			}
		});

	}

	public void playAudios(String URL) {
		Log.e(TAG, "playAudios:=>" + URL);
		try {
			// Stops and drops an earlier player before a new one is made.
			resets();
			mMediaPlayer = new MediaPlayer();
			mMediaPlayer.setDataSource(URL);
			// prepareAsync() buffers the stream off the UI thread; onPrepared reads the duration and
			// starts playback.
			mMediaPlayer.prepareAsync();
			mMediaPlayer.setOnBufferingUpdateListener(this);
			mMediaPlayer.setOnCompletionListener(this);
			mMediaPlayer.setOnPreparedListener(this);

		} catch (Exception e) {
			// Any failure while setting up the player ends here; dismissing the dialog keeps the
			// screen from staying blocked.
			Log.e(TAG, "error: " + e.getMessage(), e);
			dialog.dismiss();
		}
	}

	public void stopAudio() {
		if (mMediaPlayer != null) {
			mMediaPlayer.stop();
			mMediaPlayer.release();
		}
	}

	public void buttonInterection(View v) {

		// Toggles playback: pause and show the play icon, or start, show the stop icon and restart
		// the updater, which stops reposting while paused.
		if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
			mMediaPlayer.pause();
			imgBtn.setImageResource(R.drawable.btnplay);

		} else {
			mMediaPlayer.start();
			imgBtn.setImageResource(R.drawable.btnstop);
			primarySeekBarProgressUpdater();
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		/** Seekbar onTouch event handler. Method which seeks MediaPlayer to seekBar position */
		if (v.getId() == R.id.seekBar1) {
			// Seeks only during playback; returning false lets the SeekBar still move its thumb
			// itself.
			if (mMediaPlayer.isPlaying()) {
				SeekBar sb = (SeekBar) v;
				// E.g. a 60000 ms file with progress 50 gives 600 * 50 = 30000 ms.
				double playPositionInMillisecconds = (mediaFileLengthInMilliseconds / 100)
						* sb.getProgress();
				Log.e(TAG, "Pos:" + playPositionInMillisecconds);
				mMediaPlayer.seekTo((int) playPositionInMillisecconds);
			}
		}
		return false;
	}

	private void primarySeekBarProgressUpdater() {
		/** Method which updates the SeekBar primary progress by current song playing position*/
		// percentage of "was playing"/"song length"
		seekBarProgress
				.setProgress((int) (((float) mMediaPlayer.getCurrentPosition() / mediaFileLengthInMilliseconds) * 100));
		// Reschedules itself every second only while playing. onPrepared and resuming in
		// buttonInterection start it again.
		if (mMediaPlayer.isPlaying()) {
			Runnable notification = new Runnable() {
				public void run() {
					primarySeekBarProgressUpdater();
				}
			};
			handler.postDelayed(notification, 1000);

		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Pending updater runs are removed before the player is released, so none of them call
		// into it afterwards.
		handler.removeCallbacksAndMessages(null);
		stopAudio();
	}

	public void resets() {
		// Nulling the field after release lets later null checks see that there is no player.
		if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
			mMediaPlayer.stop();
			mMediaPlayer.release();
			mMediaPlayer = null;
		}
	}

	@Override
	public void onPrepared(MediaPlayer mediaPlayer) {
		Log.e(TAG, "onPrepared");
		mMediaPlayer.start();
		// The duration is stored before the first updater run, which divides by it.
		mediaFileLengthInMilliseconds = mMediaPlayer.getDuration(); // gets the song length
		Log.e(TAG, "Total Duration:" + mediaFileLengthInMilliseconds);
		imgBtn.setImageResource(R.drawable.btnstop);
		dialog.dismiss();
		primarySeekBarProgressUpdater();
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		Log.e(TAG, "onCompletion");
		// Also called when the stream can't be opened, as no error listener is set.
		dialog.dismiss();

	}

	@Override
	public void onBufferingUpdate(MediaPlayer mp, int percent) {
		// percent is how much of the stream has buffered, shown as the bar's secondary progress.
		seekBarProgress.setSecondaryProgress(percent);
	}

}
