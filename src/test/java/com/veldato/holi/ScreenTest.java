package com.veldato.holi;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.view.KeyEvent;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

/** What the screen tests share: media info for the host, and a player's presses and clicks. */
public abstract class ScreenTest {

	@Before
	public void mediaInfo() {
		// Robolectric's player fails on a source it has no info for; this gives empty info for
		// every source.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo());
		// Frames are drawn at once: a redraw due later holds the screens' 1 ms timers behind it, and
		// the host's idling then spins.
		ShadowChoreographer.setFrameDelay(Duration.ZERO);
	}

	static <T extends Activity> T start(Class<T> screen, Intent intent) {
		// setup takes the screen through create, start and resume, and makes it visible.
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	static <T extends Activity> T start(Class<T> screen) {
		return start(screen, new Intent());
	}

	static Intent startedBy(Activity activity, Class<?> expected) {
		// Removes the intent it returns, so each call checks the next start; with none, next is
		// null and the test fails.
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(expected.getName(), next.getComponent().getClassName());
		return next;
	}

	/** A whole key press: down, then up, where the default back handling acts. */
	static void press(Activity activity, int keyCode) {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	static void click(Dialog dialog, int id) {
		dialog.findViewById(id).performClick();
	}

	static MediaPlayer music(Activity activity) {
		// Reads the screen's private field "mp"; a screen without it fails here.
		return ReflectionHelpers.getField(activity, "mp");
	}

	static DataStorage storage() {
		return new DataStorage(RuntimeEnvironment.getApplication());
	}
}
