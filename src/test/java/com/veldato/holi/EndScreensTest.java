/*
 * Drives the screens that follow a level: WinActivity, GameOver and CompleteGame, each started
 * with its points as a string extra. saveAs fills in and confirms the score dialog. scores reads
 * the stored rows back as name:score pairs in cursor order, so both the saving and the ten-row
 * limit can be checked.
 */
package com.veldato.holi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.EditText;

import happy.holi.hai.game.all.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class EndScreensTest extends ScreenTest {

	private static Intent points(String point) {
		return new Intent().putExtra("point", point);
	}

	/** Types the name into the score dialog and presses its Ok. */
	private static void saveAs(String name) {
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		((EditText) dialog.findViewById(R.id.userName)).setText(name);
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Idling runs whatever the Ok click posted to the main looper before the test reads the
		// table.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static String scores() {
		StringBuilder rows = new StringBuilder();
		Cursor c = storage().getScores();
		while (c.moveToNext()) {
			// Columns 1 and 2 are taken as name and score, and trim drops the space after the last
			// pair.
			rows.append(c.getString(1)).append(':').append(c.getString(2)).append(' ');
		}
		return rows.toString().trim();
	}

	@Test
	public void wonLevelShowsTheNextAndHandsOnItsSettings() {
		WinActivity win = start(WinActivity.class, points("500").putExtra("label", "2"));
		// The heading names the next level, one past the label passed in.
		assertEquals("LEVEL 3", text(win, R.id.level));
		win.findViewById(R.id.text_play).performClick();
		Intent next = startedBy(win, ClassicGame.class);
		assertEquals("2", next.getStringExtra("label"));
		assertEquals("500", next.getStringExtra("point"));
		// These are WinActivity's settings for the level after label 2; speedEgg is derived from
		// the host's screen height of 470, the size ShadowDrawingSurface also draws at.
		assertEquals("9", next.getStringExtra("speedDown"));
		assertEquals("" + (470 / 40 + 2), next.getStringExtra("speedEgg"));
		assertEquals("80", next.getStringExtra("incPoint"));
		assertEquals("28", next.getStringExtra("decPoint"));
		assertEquals("4900", next.getStringExtra("timeDiff"));
		assertEquals("7700", next.getStringExtra("goldTime"));
		assertEquals("14", next.getStringExtra("catchEggCount"));

		win = start(WinActivity.class, points("500").putExtra("label", "2"));
		win.findViewById(R.id.text_Option).performClick();
		startedBy(win, GameMenu.class);

		// At label 13 no click is made: the screen starts CompleteGame by itself and hands on the
		// points.
		win = start(WinActivity.class, points("900").putExtra("label", "13"));
		assertEquals("900", startedBy(win, CompleteGame.class).getStringExtra("point"));
	}

	@Test
	public void gameOverCountsUpAndSavesTheScore() {
		GameOver over = start(GameOver.class, points("300"));
		// The total counts up on timers, so one second of looper time lets it reach 300.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals("Total Points 300", text(over, R.id.point));
		// A name of blanks only is stored as Unknown.
		saveAs("  ");
		assertEquals("Unknown:300", scores());
		press(over, KeyEvent.KEYCODE_BACK);
		// Back asks in a dialog instead of finishing the screen.
		assertFalse(over.isFinishing());
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		over.findViewById(R.id.gameHome).performClick();
		startedBy(over, ClassicGame.class);
	}

	@Test
	public void gameOverTimerReturnsToTheMenuOnlyWhileTheScreenLives() {
		ActivityController<GameOver> paused = Robolectric.buildActivity(GameOver.class, points("3")).setup().pause();
		// A paused GameOver still returns to the menu once its timer has run out.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(201));
		startedBy(paused.get(), MenuActivity.class);

		ActivityController<GameOver> left = Robolectric.buildActivity(GameOver.class, points("3")).setup();
		left.pause().stop().destroy();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(201));
		// Once destroyed, the screen starts nothing when the same time passes.
		assertNull(shadowOf(left.get()).getNextStartedActivity());
	}

	@Test
	public void fullTableKeepsOnlyTheBestTen() {
		for (int score = 10; score <= 100; score += 10) {
			// Ten rows, scored 10 to 100, fill the table.
			storage().addScores("P" + score, score);
		}
		start(GameOver.class, points("55"));
		saveAs("Ann");
		// 55 takes the place of the lowest score, 10, and the list stays best first.
		assertEquals("P100:100 P90:90 P80:80 P70:70 P60:60 Ann:55 P50:50 P40:40 P30:30 P20:20", scores());

		// Reset forgets the earlier score dialog, so the null below shows that no dialog was made
		// for 5, which is under every kept score.
		ShadowAlertDialog.reset();
		start(GameOver.class, points("5"));
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void completedGameSavesTheScoreAndGoesHome() {
		CompleteGame complete = start(CompleteGame.class, points("700"));
		saveAs("Ann");
		assertEquals("Ann:700", scores());
		press(complete, KeyEvent.KEYCODE_BACK);
		assertFalse(complete.isFinishing());
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		complete.findViewById(R.id.home).performClick();
		startedBy(complete, MenuActivity.class);
	}

	@Test
	public void promotionOpensItsLinkOrJustCloses() {
		int[] buttons = { R.id.ok, R.id.link, R.id.close };
		for (int button : buttons) {
			CompleteGame complete = start(CompleteGame.class, points("1"));
			// The promotion is the second dialog from the end, because the score dialog is shown
			// after it.
			Dialog promotion = ShadowDialog.getShownDialogs().get(ShadowDialog.getShownDialogs().size() - 2);
			click(promotion, button);
			assertFalse(promotion.isShowing());
			Intent view = shadowOf(complete).getNextStartedActivity();
			// Close starts nothing; ok and link each start a view of the promotion's uri.
			if (button == R.id.close) {
				assertNull(view);
			} else {
				assertEquals(Intent.ACTION_VIEW, view.getAction());
				assertEquals("down3.ucweb.com", view.getData().getHost());
			}
		}
	}
}
