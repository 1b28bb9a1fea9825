package com.veldato.holi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.widget.TextView;

import happy.holi.hai.game.all.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

	@Before
	public void mediaInfo() {
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo());
	}

	@Test
	public void launcherShowsMenuPlaysMusicAndPlayOpensGameMenu() {
		Context context = RuntimeEnvironment.getApplication();
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		Activity menu = Robolectric.buildActivity(MenuActivity.class, launch).setup().get();
		assertEquals(MenuActivity.class.getName(), launch.getComponent().getClassName());

		assertEquals("Play", ((TextView) menu.findViewById(R.id.text_play)).getText().toString());
		assertEquals("Option", ((TextView) menu.findViewById(R.id.text_Option)).getText().toString());
		assertEquals("Exit", ((TextView) menu.findViewById(R.id.text_exit)).getText().toString());
		MediaPlayer music = ReflectionHelpers.getField(menu, "mp");
		assertTrue(music.isPlaying());

		menu.findViewById(R.id.text_play).performClick();
		assertEquals(GameMenu.class.getName(),
				shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
	}
}
