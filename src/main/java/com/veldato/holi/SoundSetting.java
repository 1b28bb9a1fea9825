/*
 * Sets the music volume with a seek bar and switches vibration on or off while a background track
 * loops. Volume changes come two ways. Releasing the bar saves its progress and sets the music
 * stream level from it. The volume keys change the stream level, save it as a percentage and move
 * the bar. Both paths then rebuild the player through backMusic at the new gain. The vibrate
 * choice is stored as 1 or 0. The player is released in onPause and onStop and rebuilt in onStart,
 * and in onResume when null. A call-state listener pauses it during calls.
 */
package com.veldato.holi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Vibrator;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.SeekBar;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import happy.holi.hai.game.all.R;

public class SoundSetting extends Activity implements View.OnClickListener {
	private ImageButton backScreen;
	private AudioManager am;
	private Button vibOff, vibOn;
	private int volumeCount = 0;
	private DataStorage ds;
	private SeekBar mybar;
	/**
	 * Stored percentage that backMusic turns into gain; it is read again from DataStorage after
	 * every save, so the player follows the bar and the keys.
	 */
	private int volumeSound;
	private MediaPlayer mp;
	private PhoneStateListener phoneStateListener;

	/**
	 * Runs after onCreate even though it comes first here; it builds the player each time the
	 * screen becomes visible.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		backMusic(R.raw.backmusic);
	}

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.soundsetting);

		AdView adView = (AdView) this.findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);

		Adds.showFullScreenAds(this);

		am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		volumeCount = new DataStorage(this).getVolume();
		backScreen = (ImageButton) this.findViewById(R.id.backScreen);
		ds = new DataStorage(this);
		volumeSound = ds.getVolume();

		vibOn = (Button) this.findViewById(R.id.vibOn);
		vibOff = (Button) this.findViewById(R.id.vibOff);
		vibOn.setOnClickListener(this);
		// The ids are replaced with 11 and 12, the values onClick compares against, so both places
		// must change together.
		vibOn.setId(11);
		vibOff.setOnClickListener(this);
		vibOff.setId(12);

		mybar = (SeekBar) this.findViewById(R.id.mySeekBar);
		mybar.setProgress(volumeSound);

		mybar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				// Progress is saved only when the finger lifts; onProgressChanged is empty, so
				// dragging changes nothing until then.
				ds.setVolume(seekBar.getProgress());
				// The current player is stopped and released before backMusic builds one at the
				// new gain.
				mp.stop();
				mp.release();
				volumeSound = ds.getVolume();
				// The percentage is mapped back to the nearest level of the stream's maximum. For
				// example, (46*15+50)/100 = 7, so a round trip through 7 lands on 7.
				am.setStreamVolume(AudioManager.STREAM_MUSIC, ((volumeSound * am.getStreamMaxVolume(AudioManager.STREAM_MUSIC) + 50) / 100), 0);
				backMusic(R.raw.backmusic);
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
			}
		});

		// The stored vibrate flag 1 means on. Only the button that switches to the other state is
		// shown.
		if (ds.getVibrate() == 1) {
			vibOn.setVisibility(View.INVISIBLE);
			vibOff.setVisibility(View.VISIBLE);
		} else {
			vibOn.setVisibility(View.VISIBLE);
			vibOff.setVisibility(View.INVISIBLE);
		}

		// Unlike the back key below, this button stops the player without ending the process.
		backScreen.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(SoundSetting.this, OptionScreen.class);
				SoundSetting.this.startActivity(intent);
				SoundSetting.this.finish();
				SoundSetting.this.mp.stop();
				SoundSetting.this.mp.release();

			}
		});
		callReceiver();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			Intent intent = new Intent(SoundSetting.this, OptionScreen.class);
			SoundSetting.this.startActivity(intent);
			SoundSetting.this.finish();
			SoundSetting.this.mp.stop();
			SoundSetting.this.mp.release();
			android.os.Process.killProcess(android.os.Process.myPid());
			break;
		case KeyEvent.KEYCODE_VOLUME_DOWN:
			// The stream is changed here by hand, showing the volume UI. Returning true below
			// stops the system from applying the key a second time.
			am.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
			int volum = am.getStreamVolume(AudioManager.STREAM_MUSIC);
			// The new level becomes a percentage of the maximum, for example 8*100/15 = 53, and
			// the bar and player are refreshed to match.
			int fVolum = (volum * 100) / am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
			ds.setVolume(fVolum);
			volumeSound = ds.getVolume();
			mybar.setProgress(volumeSound);
			// The player is rebuilt so its gain follows the new percentage.
			mp.stop();
			mp.release();
			backMusic(R.raw.backmusic);
			break;
		// Raises the stream by one step the same way; at the maximum the level stays put and 100
		// is stored.
		case KeyEvent.KEYCODE_VOLUME_UP:
			am.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
			int volu = am.getStreamVolume(AudioManager.STREAM_MUSIC);
			int fVolume = (volu * 100) / am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
			ds.setVolume(fVolume);
			volumeSound = ds.getVolume();
			mybar.setProgress(volumeSound);
			mp.stop();
			mp.release();
			backMusic(R.raw.backmusic);
			break;
		default:
			return super.onKeyDown(keyCode, event);
		}
		// Handled keys return true, so neither the default back handling nor a second volume
		// change runs.
		return true;
	}

	@Override
	public void onClick(View view) {
		// Turning vibration on stores 1, swaps the visible buttons and gives a 200 ms pulse.
		if (view.getId() == 11) {
			vibOn.setVisibility(View.INVISIBLE);
			vibOff.setVisibility(View.VISIBLE);
			ds.setVibrate(1);
			Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
			vibrator.vibrate(200);
		}
		// Turning it off stores 0 and cancels any vibration in progress.
		if (view.getId() == 12) {
			vibOn.setVisibility(View.VISIBLE);
			vibOff.setVisibility(View.INVISIBLE);
			ds.setVibrate(0);
			Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
			vibrator.cancel();
		}
	}

	public void backMusic(int sound) {
		// Gain is volumeSound/100, so 53 gives 0.53, or silence when the ringer is silent.
		float vol = (float) volumeSound / 100;
		mp = MediaPlayer.create(SoundSetting.this, sound);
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
		// mp is not cleared here. onPause has usually cleared it already, and the resulting
		// NullPointerException is absorbed by the empty catch.
		try {
			mp.stop();
			mp.release();

		} catch (Exception e) {
		}
	}

	public void callReceiver() {
		// The listener pauses the current player while a call rings or is off hook.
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
		// Removes the listener registered by callReceiver.
		CallReceiver.stopListening(this, phoneStateListener);
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		// Rebuilds the player only when onPause has cleared it.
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
		// Shows the full-screen ad before the default back handling.
		Adds.showFullScreenAds(this);
		super.onBackPressed();
	}

}
