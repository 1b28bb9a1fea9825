/*
 * Starts the app as the launcher would. The package's launch intent must name MenuActivity, whose
 * buttons read Play, Option and Exit, whose music plays and whose Play button opens GameMenu.
 */
package com.veldato.holi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import happy.holi.hai.game.all.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest extends ScreenTest {

	@Test
	public void launcherShowsMenuPlaysMusicAndPlayOpensGameMenu() {
		Context context = RuntimeEnvironment.getApplication();
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		// The menu is built from the launch intent as it is found; only then is the intent's
		// component checked to be MenuActivity.
		Activity menu = Robolectric.buildActivity(MenuActivity.class, launch).setup().get();
		assertEquals(MenuActivity.class.getName(), launch.getComponent().getClassName());

		assertEquals("Play", text(menu, R.id.text_play));
		assertEquals("Option", text(menu, R.id.text_Option));
		assertEquals("Exit", text(menu, R.id.text_exit));
		assertTrue(music(menu).isPlaying());

		menu.findViewById(R.id.text_play).performClick();
		startedBy(menu, GameMenu.class);
	}
}
