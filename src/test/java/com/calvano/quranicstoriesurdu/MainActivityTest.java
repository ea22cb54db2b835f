/*
 * Checks MainActivity, the launcher's index of stories. It covers the buttons' content
 * descriptions and the analytics screen name, and the extras a story button puts on the intent
 * that starts kalma. It also covers the back-button prompt, where No keeps the screen open while
 * Yes finishes it and exits with status 0.
 */
package com.calvano.quranicstoriesurdu;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import java.security.Permission;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void indexShowsTheStoriesAndReportsItsScreen() throws Exception {
		MainActivity index = StartApp.launch();
		// Each button id is looked up by its name buttonV<n> and must carry the description
		// story<n>.
		for (int n : new int[] {1, 3, 4, 5, 6, 7, 8, 9, 10, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21}) {
			int id = index.getResources().getIdentifier("buttonV" + n, "id", index.getPackageName());
			assertEquals("story" + n, index.findViewById(id).getContentDescription());
		}
		assertTrue(ShadowLog.getLogsForTag("Analytics").stream().anyMatch(l -> l.msg.contains("&cd=Index of stories")));
	}

	@Test
	public void storyButtonStartsKalmaWithNumberKeyAndHeader() throws Exception {
		MainActivity index = StartApp.launch();
		index.findViewById(R.id.buttonV5).performClick();
		Intent story = shadowOf(index).getNextStartedActivity();
		assertEquals(kalma.class.getName(), story.getComponent().getClassName());
		assertEquals(5, story.getIntExtra("kalmaId", 0));
		assertEquals("story5", story.getStringExtra("audioUrl"));
		assertEquals(R.drawable.sabar_e_ayub, story.getIntExtra("screenUrl", 0));

		index.findViewById(R.id.buttonV3).performClick();
		story = shadowOf(index).getNextStartedActivity();
		assertEquals(3, story.getIntExtra("kalmaId", 0));
		// Story 3 carries the default_head header rather than a story-specific picture.
		assertEquals(R.drawable.default_head, story.getIntExtra("screenUrl", 0));
	}

	@Test
	public void backShowsRatingPromptWhereNoStaysAndYesExits() throws Exception {
		MainActivity index = StartApp.launch();
		index.onBackPressed();
		AlertDialog prompt = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertTrue(shadowOf(prompt).getMessage().toString().startsWith("Don't forget to rates us 5 star"));
		prompt.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(getMainLooper()).idle();
		assertFalse(prompt.isShowing());
		assertFalse(index.isFinishing());

		index.onBackPressed();
		AlertDialog again = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		int[] exit = {-1};
		// This security manager refuses System.exit by recording the status and throwing, so the
		// JVM keeps running. The empty checkPermission lets every other check pass, including
		// removing the manager later.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				exit[0] = status;
				throw new SecurityException("exit refused");
			}
		});
		try {
			again.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			// The exit runs from work queued on the main looper, so it is idling that throws.
			assertThrows(SecurityException.class, () -> shadowOf(getMainLooper()).idle());
		} finally {
			// Removed in finally so later tests run without it.
			System.setSecurityManager(null);
		}
		assertTrue(index.isFinishing());
		assertEquals(0, exit[0]);
	}
}
