package com.veldato.holi;

import android.content.Intent;
import android.os.Bundle;

/**
 * Gold mode: the classic game, with every level's settings taken from GoldGameVariable. A won
 * level goes straight on to the next gold level, points kept; winning the last one completes the
 * game.
 */
public class GoldGame extends ClassicGame {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The first level comes with no extras; it gets GoldGameVariable's settings for no level
		// won, which ClassicGame reads from the intent like every later level's.
		if (getIntent().getStringExtra("label") == null) {
			// setIntent comes before super.onCreate, so ClassicGame reads the gold settings rather
			// than the empty launch intent.
			setIntent(level(0, 0));
		}
		super.onCreate(savedInstanceState);
	}

	@Override
	protected Intent levelWon(int label, long points) {
		// GoldGameVariable lists the levels after labels 1 to 14; label 15 is past the table.
		if (label > 14) {
			Intent intent = new Intent(this, CompleteGame.class);
			intent.putExtra("point", "" + points);
			return intent;
		}
		// Winning the level started with label 1 arrives as 2 and starts GoldGameVariable(2)'s
		// settings with the points carried on.
		return level(label, points);
	}

	/**
	 * The gold level after label levels won, with its settings as string extras as WinActivity
	 * sends them; the egg speed starts from the screen height, as ClassicGame's does.
	 */
	private Intent level(int label, long points) {
		// Integer division: on the 470-pixel test screen this gives 470 / 53 = 8.
		GoldGameVariable settings = new GoldGameVariable(label,
				getResources().getDisplayMetrics().heightPixels / 53);
		Intent intent = new Intent(this, GoldGame.class);
		// Every value goes as a string, since the receiving game parses the same extras
		// WinActivity sends.
		intent.putExtra("point", "" + points);
		intent.putExtra("label", "" + label);
		intent.putExtra("speedDown", "" + settings.henSpeed);
		intent.putExtra("speedEgg", "" + settings.eggSpeed);
		intent.putExtra("incPoint", "" + settings.incPoint);
		intent.putExtra("decPoint", "" + settings.decPoint);
		intent.putExtra("timeDiff", "" + settings.timeDiff);
		intent.putExtra("goldTime", "" + settings.goldTime);
		intent.putExtra("catchEggCount", "" + settings.catchEggCount);
		return intent;
	}
}
