/*
 * Clicks through the menus and the screens they open. Each test checks which screen every control
 * starts and what ends up in DataStorage and the music stream. Volume is stored as a percentage of
 * the stream's 15 steps, so the stored value and the stream level are checked side by side. A
 * started screen can be read off only once, so each check begins from a freshly started screen.
 */
package com.veldato.holi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.media.AudioManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import happy.holi.hai.game.all.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MenusTest extends ScreenTest {

	private static AudioManager audio() {
		return (AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE);
	}

	@Test
	public void mainMenuOpensOptionsAsksBeforeQuittingAndStoresTheVolumeKeyLevel() {
		MenuActivity menu = start(MenuActivity.class);
		menu.findViewById(R.id.text_exit).performClick();
		Dialog quit = ShadowDialog.getLatestDialog();
		assertEquals("Do You Want to Quit!", ((TextView) quit.findViewById(R.id.text)).getText().toString());
		// Cancel only closes the quit dialog; back brings it up again, and the menu stays open.
		click(quit, R.id.dialogButtonCANCEL);
		assertFalse(quit.isShowing());
		press(menu, KeyEvent.KEYCODE_BACK);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertFalse(menu.isFinishing());

		// The key raises the music stream a step, from 9 to 10 of 15.
		audio().setStreamVolume(AudioManager.STREAM_MUSIC, 9, 0);
		press(menu, KeyEvent.KEYCODE_VOLUME_UP);
		// 10 of 15 steps is stored as a percentage: 10 * 100 / 15 = 66 with integer division.
		assertEquals(66, storage().getVolume());

		menu.findViewById(R.id.text_Option).performClick();
		startedBy(menu, OptionScreen.class);
	}

	@Test
	public void gameMenuStartsEitherGameAndBackReturnsToTheMenu() {
		GameMenu menu = start(GameMenu.class);
		menu.findViewById(R.id.classicPlay).performClick();
		startedBy(menu, ClassicGame.class);
		menu = start(GameMenu.class);
		menu.findViewById(R.id.goldPlay).performClick();
		startedBy(menu, GoldGame.class);
		menu = start(GameMenu.class);
		press(menu, KeyEvent.KEYCODE_BACK);
		startedBy(menu, MenuActivity.class);
	}

	@Test
	public void eachOptionButtonOpensItsScreen() {
		// The buttons and the screens they open are paired by index.
		int[] buttons = { R.id.audio, R.id.scoreList, R.id.instruction, R.id.backScreen };
		Class<?>[] screens = { SoundSetting.class, ShowScores.class, InstructionActivity.class,
				MenuActivity.class };
		for (int i = 0; i < buttons.length; i++) {
			OptionScreen options = start(OptionScreen.class);
			options.findViewById(buttons[i]).performClick();
			startedBy(options, screens[i]);
		}
	}

	@Test
	public void soundSettingsStoreTheVolumeAndTheVibrateFlag() {
		SoundSetting sound = start(SoundSetting.class);
		SeekBar bar = sound.findViewById(R.id.mySeekBar);
		bar.setProgress(60);
		// The stop-tracking call that a finger lift would make is made by hand; the asserts after
		// it check what it stored.
		shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
		assertEquals(60, storage().getVolume());
		// 60 percent of 15 steps is 9.
		assertEquals(9, audio().getStreamVolume(AudioManager.STREAM_MUSIC));
		assertTrue(music(sound).isPlaying());

		press(sound, KeyEvent.KEYCODE_VOLUME_DOWN);
		// Volume down takes the stream from 9 to 8, which is stored as 8 * 100 / 15 = 53, and the
		// bar follows it.
		assertEquals(53, storage().getVolume());
		assertEquals(53, bar.getProgress());

		// SoundSetting gives vibOn the id 11 and vibOff 12.
		View vibOn = sound.findViewById(11), vibOff = sound.findViewById(12);
		// Vibrate starts on, so only the off button shows; each click swaps which of the two
		// buttons is visible.
		assertEquals(View.VISIBLE, vibOff.getVisibility());
		vibOff.performClick();
		assertEquals(0, storage().getVibrate());
		assertEquals(View.VISIBLE, vibOn.getVisibility());
		assertEquals(View.INVISIBLE, vibOff.getVisibility());
		vibOn.performClick();
		assertEquals(1, storage().getVibrate());
		assertEquals(View.INVISIBLE, vibOn.getVisibility());

		press(sound, KeyEvent.KEYCODE_BACK);
		startedBy(sound, OptionScreen.class);
	}

	@Test
	public void highScoresListBestFirstAndResetDeletesThem() {
		// With no scores stored, the reset button is disabled.
		assertFalse(start(ShowScores.class).findViewById(R.id.resetScore).isEnabled());

		storage().addScores("Ann", 30);
		// A colon in a name survives because each row's text is split at its last colon.
		storage().addScores("Bob:2", 70);
		ShowScores scores = start(ShowScores.class);
		ListView list = scores.findViewById(R.id.scoreList);
		View best = list.getAdapter().getView(0, null, list);
		// Bob's 70 comes first, since the best score is at the top.
		assertEquals("Bob:2", ((TextView) best.findViewById(R.id.userName)).getText().toString());
		assertEquals("70", ((TextView) best.findViewById(R.id.userScore)).getText().toString());
		assertEquals(2, list.getAdapter().getCount());

		scores.findViewById(R.id.resetScore).performClick();
		click(ShadowDialog.getLatestDialog(), R.id.dialogButtonOK);
		assertEquals(0, storage().getScores().getCount());
		// Confirming the reset restarts ShowScores to show the empty list.
		startedBy(scores, ShowScores.class);
		press(scores, KeyEvent.KEYCODE_BACK);
		startedBy(scores, OptionScreen.class);
	}

	@Test
	public void instructionsShowAndReturnToOptions() {
		Activity help = start(InstructionActivity.class);
		assertTrue(text(help, R.id.vmtext).startsWith("Drag the basket"));
		press(help, KeyEvent.KEYCODE_BACK);
		startedBy(help, OptionScreen.class);
		help = start(InstructionActivity.class);
		help.findViewById(R.id.backScreen).performClick();
		startedBy(help, OptionScreen.class);
	}
}
