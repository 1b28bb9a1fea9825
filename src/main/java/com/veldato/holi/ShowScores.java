/*
 * Lists stored scores and lets the user clear them, with the same looping music, volume-key saving
 * and call pausing as the options screen. onCreate reads every row from DataStorage.getScores into
 * display strings, closes the cursor and hands the strings to CustomArrayAdapter. The reset button
 * is enabled only when at least one string was read. Reset opens a confirmation dialog whose OK
 * deletes the scores, restarts this activity with its own intent and ends the process. The player
 * mp is built from onStart, or from onResume when null, and released in onPause and onStop.
 */
package com.veldato.holi;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import happy.holi.hai.game.all.R;

import java.util.ArrayList;

public class ShowScores extends Activity {
	private ListView listData;
	private DataStorage dbM;
	private Cursor c;
	private ImageButton backScreen, resetScore;
	/**
	 * Display strings, one per cursor row; an empty list disables the reset button.
	 */
	private ArrayList<String> scoreData;
	private int volume;
	private MediaPlayer mp;
	private PhoneStateListener phoneStateListener;
	private int resFlag = 0;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.showscores);
		Adds.showFullScreenAds(this);
		listData = (ListView) this.findViewById(R.id.scoreList);
		backScreen = (ImageButton) this.findViewById(R.id.backScreen);
		resetScore = (ImageButton) this.findViewById(R.id.resetScore);

		scoreData = new ArrayList<String>();
		dbM = new DataStorage(this);
		volume = dbM.getVolume();
		try {
			c = dbM.getScores();
			// moveToFirst is false for an empty result, so nothing is added; otherwise the
			// do-while visits each row once.
			if (c.moveToFirst()) {
				do {
					// Columns 1 and 2 are joined by a colon and column 0 is left out: a row
					// holding "a" and "7" there shows as "a:7".
					scoreData.add(c.getString(1) + ":" + c.getString(2));
				} while (c.moveToNext());
			}
			// The cursor is closed before the adapter is built, so the adapter holds only the
			// strings.
			c.close();
			listData.setAdapter(new CustomArrayAdapter(this, scoreData));
		} catch (Exception e) {
			throw new Error("\n\nERROR Fetchin data\n\n");
		}

		if (scoreData.size() == 0)
			resetScore.setEnabled(false);
		else
			resetScore.setEnabled(true);
		backScreen.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(ShowScores.this,
						OptionScreen.class);
				ShowScores.this.startActivity(intent);
				ShowScores.this.finish();
				ShowScores.this.mp.stop();
				ShowScores.this.mp.release();
				android.os.Process.killProcess(android.os.Process.myPid());

			}
		});

		resetScore.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				customDialog();
			}
		});
		callReceiver();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		AudioManager am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		// Back opens the options screen and finishes this one. Unlike the back button, it neither
		// stops the player nor ends the process, and the key still goes on to super below.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent(ShowScores.this, OptionScreen.class);
			ShowScores.this.startActivity(intent);
			ShowScores.this.finish();

		}

		if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
			// The level that the key goes to after this is converted to a 0..100 percentage of the
			// stream's maximum. The top level gives 100.
			int volume = Math.max(am.getStreamVolume(AudioManager.STREAM_MUSIC) - 1, 0);
			int fVolume = (volume * 100) / am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
			dbM.setVolume(fVolume);
		}
		// Volume up is capped at the maximum, so 15 of 15 stores 100.
		if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
			int volume = Math.min(am.getStreamVolume(AudioManager.STREAM_MUSIC) + 1, am.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
			int fVolume = (volume * 100) / am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
			dbM.setVolume(fVolume);
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * The dialog can't be dismissed by back or by an outside touch, so it closes only through its
	 * two buttons.
	 */
	public void customDialog() {
		final Dialog dialog = new Dialog(ShowScores.this);

		// The no-title feature is requested before setContentView, as Window requires.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.customdialog);
		dialog.setTitle("Hen Game........");
		dialog.setCancelable(false);

		TextView text = (TextView) dialog.findViewById(R.id.text);
		text.setText("Do you want to Recycle ?");

		Button dialogButtonOK = (Button) dialog.findViewById(R.id.dialogButtonOK);
		Button dialogButtonCANCEL = (Button) dialog.findViewById(R.id.dialogButtonCANCEL);

		dialogButtonOK.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// After deleting, the activity restarts with the intent that started it, so
				// onCreate reads the scores again.
				dbM.deleteScore();
				Intent intent = getIntent();
				finish();
				startActivity(intent);
				android.os.Process.killProcess(android.os.Process.myPid());
			}
		});
		dialogButtonCANCEL.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Cancel only closes the dialog and leaves the scores untouched.
				dialog.cancel();
			}
		});
		dialog.show();
	}

	public void backMusic(int sound) {
		// Gain is the stored percentage over 100, or silence when the ringer is silent.
		float vol = (float) volume / 100;
		mp = MediaPlayer.create(ShowScores.this, sound);
		AudioManager am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		if (am.getRingerMode() == AudioManager.RINGER_MODE_SILENT)
			mp.setVolume(0, 0);
		else
			mp.setVolume(vol, vol);
		mp.setLooping(true);
		mp.start();
	}

	@Override
	protected void onStop() {
		super.onStop();
		// onPause has usually cleared mp already; the resulting NullPointerException is absorbed
		// by the empty catch.
		try {

			mp.stop();
			mp.release();
			mp = null;
		} catch (Exception e) {
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		backMusic(R.raw.backmusic);
	}

	public void callReceiver() {
		phoneStateListener = new PhoneStateListener() {
			public void onCallStateChanged(int state, String incomingNumber) {
				if (state == TelephonyManager.CALL_STATE_RINGING) {
					if (mp != null) {
						if (mp.isPlaying()) {
							mp.pause();
						}
					}
				} else if (state == TelephonyManager.CALL_STATE_IDLE) {
					if (mp != null) {
						mp.isPlaying();
					}
				} else if (state == TelephonyManager.CALL_STATE_OFFHOOK) {
					if (mp != null) {
						if (mp.isPlaying()) {
							mp.pause();
						}
					}

				}
				super.onCallStateChanged(state, incomingNumber);
			}
		};
		TelephonyManager mgr = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
		if (mgr != null) {
			mgr.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
		}
	}

	@Override
	protected void onDestroy() {
		CallReceiver.stopListening(this, phoneStateListener);
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		// Builds a player only when onPause has cleared it.
		if (mp == null) {
			backMusic(R.raw.backmusic);
		}
		super.onResume();
	}

	@Override
	protected void onPause() {
		try {

			mp.stop();
			mp.release();
			mp = null;
		} catch (Exception e) {
		}
		super.onPause();
	}

	@Override
	public void onBackPressed() {
		Adds.showFullScreenAds(this);
		super.onBackPressed();
	}

}
