/*
 * Checks DataStorage against the application context: the volume and vibrate defaults and their
 * setters, and the score rows that CheckingScores counts and picks for replacement.
 */
package com.veldato.holi;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DataStorageTest {

	private final Context context = RuntimeEnvironment.getApplication();
	private final DataStorage storage = new DataStorage(context);

	@Test
	public void settingsStartAtFullVolumeWithVibrateAndKeepWhatIsSet() {
		assertEquals(100, storage.getVolume());
		assertEquals(1, storage.getVibrate());
		storage.setVolume(40);
		storage.setVibrate(0);
		assertEquals(40, storage.getVolume());
		assertEquals(0, storage.getVibrate());
	}

	@Test
	public void lowestScoreBelowThePointIsTheOneToReplace() {
		CheckingScores checking = new CheckingScores();
		assertEquals(0, checking.totalRecords(context));
		storage.addScores("A", 10);
		storage.addScores("B", 50);
		storage.addScores("C", 30);
		assertEquals(3, checking.totalRecords(context));
		// Rows take ids in the order they are added, so A, the lowest score below 40, is row 1; no
		// score is below 10, which gives 0.
		assertEquals(1, checking.checkScore(40, context));
		assertEquals(0, checking.checkScore(10, context));

		storage.updateScore("D", 45, 1);
		// D's 45 now holds row 1, so C's 30 in row 3 is the lowest below 40.
		assertEquals(3, checking.checkScore(40, context));
		storage.deleteScore();
		assertEquals(0, checking.totalRecords(context));
	}
}
