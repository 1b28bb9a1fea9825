/*
 * Shows an options menu whose four image buttons open the sound settings, score list, instructions
 * and main menu, while a background track loops at a stored volume. The player field mp is built
 * by backMusic from onStart, or from onResume when it is null. onPause and onStop stop and release
 * it, and onPause also clears it so that onResume knows to rebuild. Each navigation button starts
 * its target, finishes this activity, releases the player and ends the process. Volume keys save a
 * 0..100 percentage to DataStorage, and a call-state listener set up in onCreate pauses the music
 * during calls.
 */
package com.veldato.holi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import happy.holi.hai.game.all.R;

public class OptionScreen extends Activity {
	private ImageButton audio, backScreen, scoreList, instruc;
	private int screenHeight = 0;
	private DataStorage ds;
	/**
	 * Stored music percentage, 0..100, read once in onCreate; backMusic divides it by 100 to get
	 * the player's gain.
	 */
	private int volume;
	/**
	 * Current looping player; null after onPause until backMusic assigns a new one.
	 */
	private MediaPlayer mp;
	private PhoneStateListener phoneStateListener;
	private int resFlag = 0;
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.optionscreen);
		Adds.showFullScreenAds(this);

		AdView adView = (AdView) this.findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);

		DisplayMetrics metrics = this.getResources().getDisplayMetrics();
		screenHeight = metrics.heightPixels;
		audio = (ImageButton) this.findViewById(R.id.audio);
		backScreen = (ImageButton) this.findViewById(R.id.backScreen);
		scoreList = (ImageButton) this.findViewById(R.id.scoreList);
		instruc = (ImageButton) this.findViewById(R.id.instruction);

		// Three buttons become squares a quarter of the screen height on a side: a 1920-pixel
		// screen gives 480 by 480, with a 10-pixel gap below each. The back button keeps its
		// layout size.
		LinearLayout.LayoutParams layoutparams = new LinearLayout.LayoutParams(
				screenHeight / 4, screenHeight / 4);
		layoutparams.bottomMargin = 10;

		audio.setLayoutParams(layoutparams);
		scoreList.setLayoutParams(layoutparams);
		instruc.setLayoutParams(layoutparams);
		ds = new DataStorage(this);
		// Only this read sets the field, so levels saved later by the volume keys reach the player
		// only when the activity is created again.
		volume = ds.getVolume();
		// Each navigation listener runs the same steps: start the target, finish this activity,
		// stop and release the player, then end the process. Calling stop here needs mp to be
		// non-null, which holds while the screen is resumed.
		audio.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(OptionScreen.this,
						SoundSetting.class);
				OptionScreen.this.startActivity(intent);
				OptionScreen.this.finish();
				OptionScreen.this.mp.stop();
				OptionScreen.this.mp.release();
				android.os.Process.killProcess(android.os.Process.myPid());

			}
		});

		scoreList.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(OptionScreen.this, ShowScores.class);
				OptionScreen.this.startActivity(intent);
				OptionScreen.this.finish();
				OptionScreen.this.mp.stop();
				OptionScreen.this.mp.release();
				android.os.Process.killProcess(android.os.Process.myPid());

			}
		});

		instruc.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(OptionScreen.this,
						InstructionActivity.class);
				OptionScreen.this.startActivity(intent);
				OptionScreen.this.finish();
				OptionScreen.this.mp.stop();
				OptionScreen.this.mp.release();
				android.os.Process.killProcess(android.os.Process.myPid());

			}
		});

		backScreen.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(OptionScreen.this,
						MenuActivity.class);
				OptionScreen.this.startActivity(intent);
				OptionScreen.this.finish();
				OptionScreen.this.mp.stop();
				OptionScreen.this.mp.release();
				android.os.Process.killProcess(android.os.Process.myPid());

			}
		});
		callReceiver();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		AudioManager am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent(OptionScreen.this, MenuActivity.class);
			OptionScreen.this.startActivity(intent);
			OptionScreen.this.finish();
			android.os.Process.killProcess(android.os.Process.myPid());
			mp.stop();
			mp.release();
		}

		// Volume down uses the current level minus one, clamped at zero, so a muted stream stores
		// 0.
		if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
			// The stream level is scaled against the stream's maximum. Level 7 of 15 gives
			// 7*100/15 = 46; integer division drops the remainder.
			int volume = Math.max(am.getStreamVolume(AudioManager.STREAM_MUSIC) - 1, 0);
			int fVolume = (volume * 100) / am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
			ds.setVolume(fVolume);
		}
		// Volume up adds one and caps at the maximum, so at 15 of 15 the level stays 15 and
		// 15*100/15 stores 100.
		if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
			int volume = Math.min(am.getStreamVolume(AudioManager.STREAM_MUSIC) + 1, am.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
			int fVolume = (volume * 100) / am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
			ds.setVolume(fVolume);
		}
		// Returning the super result for every key, the volume keys included, leaves the system to
		// change the stream volume. The value stored above is the level after that change.
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Builds a fresh looping player for the given raw resource and starts it. The gain is
	 * volume/100, so a stored 46 plays at 0.46 on both channels.
	 */
	public void backMusic(int sound) {
		float vol = (float) volume / 100;
		mp = MediaPlayer.create(OptionScreen.this, sound);
		AudioManager am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		// Silent ringer mode mutes the player whatever the stored volume; every other ringer mode
		// uses the stored gain.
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
		// When onPause has already run, mp is null here and stop throws a NullPointerException,
		// which the empty catch absorbs.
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
		// A player is built each time the screen becomes visible; onResume, which follows, then
		// sees a non-null mp and builds no second one.
		backMusic(R.raw.backmusic);
	}

	public void callReceiver() {
		// The listener reads mp when a call event arrives, so it acts on whichever player is
		// current, or does nothing when there is none.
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
		// Hands the listener that callReceiver set in onCreate to CallReceiver.stopListening
		// before the activity goes away.
		CallReceiver.stopListening(this, phoneStateListener);
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		// A player is rebuilt only after onPause has cleared mp, so none is added right after
		// onStart built one.
		if (mp == null) {
			backMusic(R.raw.backmusic);
		}
		super.onResume();
	}

	@Override
	protected void onPause() {
		// Stopping, releasing and clearing mp lets onResume rebuild the player; the empty catch
		// absorbs a missing player.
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
