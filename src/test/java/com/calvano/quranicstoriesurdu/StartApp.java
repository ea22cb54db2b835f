package com.calvano.quranicstoriesurdu;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.util.DataSource;

/**
 * The start, not a test: Robolectric is the phone. Launches the manifest's launcher activity and
 * prints the index screen and the app's log; with -Dstory=N it also taps story N and streams it.
 * Run: mvn -q test -Dtest=StartApp [-Dstory=5]
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	/** The phone's part: the audio server is reachable, and any address is a three-minute track. */
	static void phone() throws Exception {
		// start() returns at once after the first call, so calling this before every test is
		// harmless.
		AudioServer.start();
		DataSource none = DataSource.toDataSource((String) null);
		// A null data source gets no media info; any other source is a 180000 ms track with no
		// preparation delay.
		ShadowMediaPlayer.setMediaInfoProvider(source -> source.equals(none) ? null : new MediaInfo(180000, 0));
	}

	/** Launches the activity that the manifest names as the launcher, as the home screen does. */
	static MainActivity launch() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// The class comes from the manifest, so the cast to MainActivity fails if the launcher
		// activity changes.
		Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		return (MainActivity) Robolectric.buildActivity(launcher, intent).setup().get();
	}

	/** Taps a story button and opens the story screen it starts. */
	static ActivityController<kalma> openStory(MainActivity index, int buttonId) throws Exception {
		index.findViewById(buttonId).performClick();
		// getNextStartedActivity consumes the intent, so a second call returns the next one
		// started.
		return stream(shadowOf(index).getNextStartedActivity());
	}

	/** Opens the story screen and waits up to 5 s for its audio to play. */
	static ActivityController<kalma> stream(Intent intent) throws Exception {
		ActivityController<kalma> story = Robolectric.buildActivity(kalma.class, intent).setup();
		// Real sleeps give the lookup thread time to answer, and idle() runs what it posts; the
		// method returns even if the dialog is still showing.
		for (int i = 0; i < 50 && story.get().dialog.isShowing(); i++) {
			Thread.sleep(100);
			shadowOf(getMainLooper()).idle();
		}
		return story;
	}

	@Test
	public void start() throws Exception {
		// App log lines are printed to the console as well as kept for ShadowLog queries.
		ShadowLog.stream = System.out;
		phone();
		MainActivity index = launch();
		printButtons(index.getWindow().getDecorView());
		String story = System.getProperty("story");
		if (story != null) {
			// If there is no buttonN, the id is 0, which matches no view.
			openStory(index, index.getResources().getIdentifier("buttonV" + story, "id", index.getPackageName()));
		}
	}

	/**
	 * This walks the views depth first and prints the text and description of every Button.
	 */
	private static void printButtons(View view) {
		if (view instanceof Button) {
			System.out.println(((Button) view).getText() + "\t" + view.getContentDescription());
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				printButtons(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
