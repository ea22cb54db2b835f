/*
 * Drives the kalma story screen under Robolectric against the stubbed phone. Each test opens a
 * story through MainActivity's buttons or a hand-built intent. It then checks the MediaPlayer held
 * in kalma's private mMediaPlayer field, along with the loading dialog, icons, seek bar and
 * analytics log. Time moves by advancing the main looper's clock, so bar positions follow from the
 * 180 s track that StartApp.phone gives every address.
 */
package com.calvano.quranicstoriesurdu;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.view.Menu;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.SeekBar;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.InvalidStateBehavior;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class KalmaTest {

	/**
	 * Runs before each test so the audio server is listening and every non-null data source is a
	 * three-minute track.
	 */
	@Before
	public void phone() throws Exception {
		StartApp.phone();
	}

	/**
	 * Read by reflection; null until the story has created its player.
	 */
	private static MediaPlayer player(kalma story) {
		return ReflectionHelpers.getField(story, "mMediaPlayer");
	}

	/**
	 * Gives the resource id the view's drawable was made from, so icon swaps compare with
	 * R.drawable ids.
	 */
	private static int image(kalma story, int viewId) {
		return shadowOf(((ImageView) story.findViewById(viewId)).getDrawable()).getCreatedFromResId();
	}

	/**
	 * Advances the main looper's clock by n seconds and runs whatever comes due, standing in for
	 * playback time.
	 */
	private static void seconds(int n) {
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(n));
	}

	@Test
	public void storyFromItsButtonStreamsTheAnsweredAddress() throws Exception {
		kalma story = StartApp.openStory(StartApp.launch(), R.id.buttonV5).get();
		MediaPlayer player = player(story);
		assertEquals(DataSource.toDataSource(AudioServer.addressFor("story5")), shadowOf(player).getDataSource());
		assertTrue(player.isPlaying());
		assertFalse(story.dialog.isShowing());
		assertEquals(R.drawable.btnstop, image(story, R.id.actionbtn));
		assertEquals(R.drawable.sabar_e_ayub, image(story, R.id.imageView1));
		assertEquals(R.drawable.buttons5, image(story, R.id.buttonShell));
		// The Tracker stub logs each hit under tag Analytics, so the screen name appears as a &cd=
		// field.
		assertTrue(ShadowLog.getLogsForTag("Analytics").stream().anyMatch(l -> l.msg.contains("&cd=Story5")));
		Menu menu = new PopupMenu(story, null).getMenu();
		assertTrue(story.onCreateOptionsMenu(menu));
		assertEquals("Settings", menu.getItem(0).getTitle());

		SeekBar bar = story.findViewById(R.id.seekBar1);
		assertEquals(99, bar.getMax());
		// 90 s of the 180 s track is half way, so the 0 to 99 bar reads 50.
		seconds(90);
		assertEquals(50, bar.getProgress());
		// The listener kalma registered is read from the player and called directly, as a 70 %
		// buffer update would be.
		MediaPlayer.OnBufferingUpdateListener buffering = ReflectionHelpers.getField(player, "mOnBufferingUpdateListener");
		buffering.onBufferingUpdate(player, 70);
		assertEquals(70, bar.getSecondaryProgress());
	}

	@Test
	public void pauseAndResumeSwapIconsAndBarFollowsAgain() throws Exception {
		kalma story = StartApp.openStory(StartApp.launch(), R.id.buttonV7).get();
		SeekBar bar = story.findViewById(R.id.seekBar1);
		// After 18 s of 180 s the bar sits at 10, and pausing must hold it there through the next
		// 60 s.
		seconds(18);
		story.findViewById(R.id.actionbtn).performClick();
		assertFalse(player(story).isPlaying());
		assertEquals(R.drawable.btnplay, image(story, R.id.actionbtn));
		seconds(60);
		assertEquals(10, bar.getProgress());

		story.findViewById(R.id.actionbtn).performClick();
		assertTrue(player(story).isPlaying());
		assertEquals(R.drawable.btnstop, image(story, R.id.actionbtn));
		// 72 more seconds bring playback to 90 s, half the track, so the bar reaches 50.
		seconds(72);
		assertEquals(50, bar.getProgress());
	}

	@Test
	public void touchOnSeekBarSeeksOnlyWhilePlaying() throws Exception {
		kalma story = StartApp.openStory(StartApp.launch(), R.id.buttonV1).get();
		SeekBar bar = story.findViewById(R.id.seekBar1);
		// 40 % of the 180000 ms track is 72000 ms, the position expected once the touch is
		// handled.
		bar.setProgress(40);
		bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		shadowOf(getMainLooper()).idle();
		assertEquals(72000, player(story).getCurrentPosition());

		// Once paused, a touch at 80 must leave the position at the earlier 72000 ms.
		story.findViewById(R.id.actionbtn).performClick();
		bar.setProgress(80);
		bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		shadowOf(getMainLooper()).idle();
		assertEquals(72000, player(story).getCurrentPosition());
	}

	@Test
	public void unknownKeyPlaysNothingAndClosesTheDialog() throws Exception {
		// An empty audioUrl leaves no key to stream, so the dialog must close with no player
		// playing.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), kalma.class).putExtra("kalmaId", 3).putExtra("audioUrl", "");
		kalma story = StartApp.stream(intent).get();
		assertFalse(player(story).isPlaying());
		assertFalse(story.dialog.isShowing());
	}

	@Test
	public void bufferingLeavesTheScreenFreeAndAFailedOpenClosesTheDialog() throws Exception {
		// A preparation delay of 1000 ms for this address keeps the player PREPARING when checked.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(AudioServer.addressFor("story3")), new MediaInfo(180000, 1000));
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), kalma.class).putExtra("kalmaId", 3).putExtra("audioUrl", "story3");
		kalma story = Robolectric.buildActivity(kalma.class, intent).setup().get();
		// Polls up to 50 times, 100 ms apart, running the main looper each time, until the player
		// field is set.
		for (int i = 0; i < 50 && player(story) == null; i++) {
			Thread.sleep(100);
			shadowOf(getMainLooper()).idle();
		}
		assertEquals(State.PREPARING, shadowOf(player(story)).getState());
		assertTrue(story.dialog.isShowing());
		shadowOf(player(story)).invokeErrorListener(MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
		assertFalse(story.dialog.isShowing());
	}

	@Test
	public void leavingTheScreenReleasesTheAudioAndALateAnswerPlaysNothing() throws Exception {
		ActivityController<kalma> story = StartApp.openStory(StartApp.launch(), R.id.buttonV9);
		MediaPlayer player = player(story.get());
		// EMULATE makes the shadow treat calls in an invalid state as a real player would, so
		// calls after release do not fail the test.
		shadowOf(player).setInvalidStateBehavior(InvalidStateBehavior.EMULATE);
		story.get().finish();
		story.pause().stop().destroy();
		seconds(2);
		assertEquals(State.END, shadowOf(player).getState());

		// A second screen built from the same intent is finished before create and destroyed at
		// once, so any address answer arrives after it is gone.
		ActivityController<kalma> closed = Robolectric.buildActivity(kalma.class, story.get().getIntent());
		closed.get().finish();
		closed.create().destroy();
		// Waits up to 5 s for work to be posted to the main looper, then runs it; the player must
		// still be null afterwards.
		for (int i = 0; i < 50 && shadowOf(getMainLooper()).isIdle(); i++) {
			Thread.sleep(100);
		}
		shadowOf(getMainLooper()).idle();
		assertNull(player(closed.get()));
	}
}
