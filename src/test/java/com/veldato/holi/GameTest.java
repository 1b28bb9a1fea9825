/*
 * Plays the game screens on the JVM, with ShadowDrawingSurface giving each screen a real canvas.
 * startPlaying starts a screen and reports its surface as created. play then steers the basket
 * from the screen's own fields until the screen starts another screen, whose intent is checked.
 * surface and loops read private state by reflection, to count unpainted frames and running loop
 * threads.
 */
package com.veldato.holi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import happy.holi.hai.game.all.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowDrawingSurface.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameTest extends ScreenTest {

	/** Starts the game with the surface created, as a device does. */
	static <T extends Activity & SurfaceHolder.Callback> T startPlaying(Class<T> game, Intent intent) {
		T activity = start(game, intent);
		// The host never creates the surface, so the callback is made by hand.
		activity.surfaceCreated(null);
		return activity;
	}

	static ShadowDrawingSurface surface(Activity game) {
		// The screen's surface field holds its SurfaceView, and that view's shadow counts the
		// unpainted frames.
		return Shadow.extract(ReflectionHelpers.getField(game, "surface"));
	}

	/** The game's loop threads that are still running. */
	static long loops(Activity game) {
		// A loop thread is an inner-class thread of the screen's class whose outer instance,
		// this$0, is this very screen, so loops of other screens of the same class are not
		// counted.
		return Thread.getAllStackTraces().keySet().stream()
				.filter(t -> t.getClass().getEnclosingClass() == game.getClass()
						&& ReflectionHelpers.getField(t, "this$0") == game)
				.count();
	}

	/**
	 * Plays as a player would, moving the basket under each falling egg, or away from all of them,
	 * until the game starts another screen; returns that screen's intent.
	 */
	static Intent play(Activity game, boolean catchEggs) throws InterruptedException {
		// A minute of wall time bounds the play: the loop runs on its own thread, so waiting is in
		// real time, not looper time.
		long end = System.currentTimeMillis() + 60000;
		while (System.currentTimeMillis() < end) {
			Intent next = shadowOf(game).getNextStartedActivity();
			if (next != null) {
				return next;
			}
			int height = ReflectionHelpers.getField(game, "height");
			// Height stays 0 until the screen has set it, and no touch is sent before then.
			if (height > 0) {
				int bHeight = ReflectionHelpers.getField(game, "bHeight");
				int eWidth = ReflectionHelpers.getField(game, "eWidth");
				// The egg's center is its x plus henEggOffset plus half its width. Catching puts
				// the basket there, half its height above the bottom, while -1000 holds it off the
				// screen so that it misses every egg.
				int x = ReflectionHelpers.<Integer>getField(game, "eggX")
						+ ReflectionHelpers.<Integer>getField(game, "henEggOffset") + eWidth / 2;
				long now = SystemClock.uptimeMillis();
				game.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE,
						catchEggs ? x : -1000, height - bHeight / 2, 0));
			}
			Thread.sleep(5);
		}
		throw new AssertionError("the game started no other screen");
	}

	/**
	 * A level's settings as the string extras the game screens read, with the label, the points
	 * and the number of eggs to catch chosen by the test.
	 */
	static Intent level(String label, String point, String catchEggCount) {
		Intent intent = new Intent();
		intent.putExtra("label", label);
		intent.putExtra("point", point);
		intent.putExtra("speedDown", "16");
		intent.putExtra("speedEgg", "8");
		intent.putExtra("incPoint", "40");
		intent.putExtra("decPoint", "10");
		intent.putExtra("timeDiff", "600000");
		intent.putExtra("goldTime", "600000");
		intent.putExtra("catchEggCount", catchEggCount);
		return intent;
	}

	@Test
	public void catchingTheLevelsEggsWinsWithTheirPoints() throws Exception {
		ClassicGame game = startPlaying(ClassicGame.class, level("3", "100", "2"));
		Intent won = play(game, true);
		assertEquals(WinActivity.class.getName(), won.getComponent().getClassName());
		// 140 is the starting 100 plus 40, and the label goes from 3 to 4.
		assertEquals("140", won.getStringExtra("point"));
		assertEquals("4", won.getStringExtra("label"));
		assertEquals(0, surface(game).unpaintedFrames);
	}

	@Test
	public void fiveBrokenEggsEndTheGame() throws Exception {
		ClassicGame game = startPlaying(ClassicGame.class, new Intent());
		Intent over = play(game, false);
		assertEquals(GameOver.class.getName(), over.getComponent().getClassName());
		// Missing every egg ends the game at -50 points.
		assertEquals("-50", over.getStringExtra("point"));
		assertEquals(0, surface(game).unpaintedFrames);
	}

	@Test
	public void backAsksBeforeQuittingAndCancelPlaysOn() {
		ClassicGame game = startPlaying(ClassicGame.class, new Intent());
		press(game, KeyEvent.KEYCODE_BACK);
		assertFalse(game.isFinishing());
		Dialog quit = ShadowDialog.getLatestDialog();
		click(quit, R.id.dialogButtonCANCEL);
		assertFalse(quit.isShowing());
		assertTrue(ReflectionHelpers.<Thread>getField(game, "gameLoop").isAlive());
		press(game, KeyEvent.KEYCODE_BACK);
		click(ShadowDialog.getLatestDialog(), R.id.dialogButtonOK);
		startedBy(game, MenuActivity.class);
	}

	@Test
	public void wonGoldLevelGoesOnToTheNextGoldLevelAndTheLastCompletes() throws Exception {
		GoldGame first = start(GoldGame.class);
		assertEquals("0", first.getIntent().getStringExtra("label"));
		// The first gold level got GoldGameVariable's settings for label 0, with the egg speed
		// based on the screen height 470 divided by 53, as GoldGame computes it.
		assertEquals("" + new GoldGameVariable(0, 470 / 53).eggSpeed, first.getIntent().getStringExtra("speedEgg"));
		assertEquals("20", first.getIntent().getStringExtra("catchEggCount"));

		GoldGame game = startPlaying(GoldGame.class, level("1", "200", "1"));
		Intent next = play(game, true);
		assertEquals(GoldGame.class.getName(), next.getComponent().getClassName());
		// Winning label 1 leads to label 2, so the next intent must carry GoldGameVariable's
		// settings for 2.
		GoldGameVariable settings = new GoldGameVariable(2, 470 / 53);
		assertEquals("2", next.getStringExtra("label"));
		assertEquals("220", next.getStringExtra("point"));
		assertEquals("" + settings.henSpeed, next.getStringExtra("speedDown"));
		assertEquals("" + settings.eggSpeed, next.getStringExtra("speedEgg"));
		assertEquals("" + settings.incPoint, next.getStringExtra("incPoint"));
		assertEquals("" + settings.decPoint, next.getStringExtra("decPoint"));
		assertEquals("" + settings.timeDiff, next.getStringExtra("timeDiff"));
		assertEquals("" + settings.goldTime, next.getStringExtra("goldTime"));
		assertEquals("" + settings.catchEggCount, next.getStringExtra("catchEggCount"));

		game = startPlaying(GoldGame.class, level("14", "500", "1"));
		// Winning label 14 leads past the table, so CompleteGame is started with the points.
		Intent complete = play(game, true);
		assertEquals(CompleteGame.class.getName(), complete.getComponent().getClassName());
		assertEquals("520", complete.getStringExtra("point"));
	}

	@Test
	public void nextLevelRoundWinsWithTwoCatchesAndLosesWithTwoBreaks() throws Exception {
		Intent round = new Intent().putExtra("point", "100");
		NextGameLabel game = startPlaying(NextGameLabel.class, round);
		Intent won = play(game, true);
		assertEquals(WinActivity.class.getName(), won.getComponent().getClassName());
		assertEquals("1", won.getStringExtra("label"));
		// The round's exact points are not fixed, only that none of the 100 it started with are
		// lost.
		assertTrue(Long.parseLong(won.getStringExtra("point")) >= 100);
		assertEquals(0, surface(game).unpaintedFrames);

		game = startPlaying(NextGameLabel.class, round);
		Intent lost = play(game, false);
		assertEquals(GameOver.class.getName(), lost.getComponent().getClassName());
		assertEquals(0, surface(game).unpaintedFrames);

		game = startPlaying(NextGameLabel.class, round);
		press(game, KeyEvent.KEYCODE_BACK);
		assertFalse(game.isFinishing());
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
	}

	@Test
	public void interruptDuringALandingFrameEndsTheRound() throws Exception {
		NextGameLabel game = startPlaying(NextGameLabel.class, new Intent().putExtra("point", "100"));
		Thread loop = ReflectionHelpers.getField(game, "gameLoop");
		surface(game).interruptAtLanding = true;
		// The surface interrupts the loop thread as it locks a canvas inside update, as an egg
		// lands. The loop must then end within 20 seconds without starting another screen.
		loop.join(20000);
		assertFalse(loop.isAlive());
		assertNull(shadowOf(game).getNextStartedActivity());
	}

	@Test
	public void returningToTheGameRunsOneLoop() throws Exception {
		ActivityController<ClassicGame> controller = Robolectric.buildActivity(ClassicGame.class).setup();
		ClassicGame game = controller.get();
		game.surfaceCreated(null);
		Thread first = ReflectionHelpers.getField(game, "gameLoop");
		controller.pause();
		// Pausing and reporting the surface destroyed should end the first loop; the join waits up
		// to five seconds for it to finish.
		game.surfaceDestroyed(null);
		first.join(5000);
		controller.resume();
		game.surfaceCreated(null);
		// Coming back must run exactly one loop thread for this screen, not a second one beside
		// the first.
		assertEquals(1, loops(game));
	}
}
