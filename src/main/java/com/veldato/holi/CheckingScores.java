/*
 * Scans all score rows through DataStorage, either to find a row beaten by a new score or to count
 * rows, opening and closing the store on each call.
 */
package com.veldato.holi;

import android.content.Context;
import android.database.Cursor;

public class CheckingScores {

	private DataStorage dbM;
	private Cursor c;
	int id = 0;
	private int score = 0, flag = 0, record = 0;

	public int checkScore(int point, Context context) {

		flag = 0;
		dbM = new DataStorage(context);

		try {
			c = dbM.getScores();
			if (c.moveToFirst()) {
				do {

					score = Integer.parseInt(c.getString(2));

					// Each lower score overwrites id, so the last one wins; for example, scores 50
					// then 30 with point 40 give the 30 row's id, and no lower score returns 0.
					if (score < point) {
						id = Integer.parseInt(c.getString(0));						
						flag = 1;

					}

				} while (c.moveToNext());
			}
			c.close();
			dbM.close();

		} catch (Exception e) {
			// Any failure, including a non-numeric column, surfaces as an Error.
			throw new Error("\n\nERROR Fetchin data\n\n");
		}

		if (flag == 1)
			return id;
		else
			return 0;

	}

	public int totalRecords(Context context) {

		flag = 0;
		record = 0;
		dbM = new DataStorage(context);

		try {
			c = dbM.getScores();
			if (c.moveToFirst()) {
				do {
					record++;

				} while (c.moveToNext());
			}
			c.close();
			dbM.close();

		} catch (Exception e) {
			throw new Error("\n\nERROR Fetchin data\n\n");
		}

			return record;

	}

}
