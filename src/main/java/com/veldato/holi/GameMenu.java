/*
 * Mode-selection screen: it loads a banner ad and a full-screen ad, restores the music stream
 * level from the percentage in DataStorage, and plays looping background music. Choosing classic
 * or gold starts that game's activity and then kills the process; back does the same toward
 * MenuActivity. Volume key presses save the resulting level as a percentage, and a phone listener
 * pauses music while a call rings or is active. The player is built in onStart or onResume and
 * released in onPause and onStop.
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
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import happy.holi.hai.game.all.R;

public class GameMenu extends Activity{
	private TextView classicPlay;
	private TextView goldPlay;
	private TextView exit;
	private AudioManager am;
	/**
	 * Stored 0-100 level; it sets the stream step in onCreate and the player gain in backMusic.
	 */
	private int volume;
	private DataStorage ds;
	private MediaPlayer mp;
	private PhoneStateListener phoneStateListener;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gamemenu);
		//for adds
		AdView adView = (AdView) this.findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder()
		                .build();
		adView.loadAd(adRequest);

		Adds.showFullScreenAds(this);
		am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		classicPlay = (TextView) findViewById(R.id.classicPlay);
		goldPlay = (TextView) findViewById(R.id.goldPlay);
		//Get Databse Manager Object
		ds = new DataStorage(this);
		// The stored percentage is mapped back onto the stream's steps, rounded, e.g. 60% of 15
		// gives step 9, so a round trip with the inverse in onKeyDown keeps the step.
		volume = ds.getVolume();
		am.setStreamVolume(AudioManager.STREAM_MUSIC, (volume*am.getStreamMaxVolume(AudioManager.STREAM_MUSIC)+50)/100, 0);
		classicPlay.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The game start is requested first; music is then stopped and released and the
				// process ended.
				Intent intent = new Intent(GameMenu.this, ClassicGame.class);
				startActivity(intent);
				new WinActivity().finish();
				finish();
				mp.stop();
				mp.release();
				android.os.Process.killProcess(android.os.Process.myPid());
			}
		});
		
		goldPlay.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(GameMenu.this, GoldGame.class);
				startActivity(intent);
				new WinActivity().finish();
				finish();
				mp.stop();
				mp.release();
				android.os.Process.killProcess(android.os.Process.myPid());
			}
		});
		callReceiver();
	}
	

	    
	    public boolean onKeyDown(int keyCode, KeyEvent event) {
			// Back leads to MenuActivity, ending this process the same way as the mode buttons.
			if(keyCode == KeyEvent.KEYCODE_BACK)
			{
				Intent intent = new Intent(this, MenuActivity.class);
				startActivity(intent);
				
				new WinActivity().finish();
				
				finish();
				mp.stop();
				mp.release();
				android.os.Process.killProcess(android.os.Process.myPid());
			}
			if(keyCode == KeyEvent.KEYCODE_VOLUME_DOWN)
			{
				// Stream level stored as a percentage, for the step that the key then goes to.
				int volume = Math.max(am.getStreamVolume(AudioManager.STREAM_MUSIC) - 1, 0);
				int fVolume = (volume*100)/am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
				ds.setVolume(fVolume);
			}
			if(keyCode == KeyEvent.KEYCODE_VOLUME_UP)
			{
				// Up is clamped to the maximum; from 14 of 15 it goes to 15 and stores 100.
				int volume = Math.min(am.getStreamVolume(AudioManager.STREAM_MUSIC) + 1, am.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
				int fVolume = (volume*100)/am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
				ds.setVolume(fVolume);
			}
			
			// Volume keys fall through so the system still moves the stream.
			return super.onKeyDown(keyCode, event);
		}
	    
	    
	    /**
	     * Builds a new looping player at volume/100 on both channels, or muted when the ringer is
	     * silent, and stores it in mp for the lifecycle methods to release.
	     */
	    public void backMusic(int sound){
	    	 float vol = volume/100f;
	    	 mp=MediaPlayer.create(this,sound);
	         AudioManager am = (AudioManager) this.getSystemService(Context.AUDIO_SERVICE);
	         
	        
	         
	         if(am.getRingerMode()==AudioManager.RINGER_MODE_SILENT)
	         {
	            mp.setVolume(0, 0);
	         }
	         else{
	        	 mp.setVolume(vol, vol);
	         }
	         mp.setLooping(true);
	         mp.start();
	    }
	    /**
	     * After onPause has run, mp is null; the exception from stop is caught and ignored.
	     */
	    protected void onStop() {
			super.onStop();
			try{
				mp.stop();
				mp.release();
				mp = null;
			}catch(Exception e){}
		}

	    @Override
	    protected void onStart() {
	    	// Here music starts after super.onStart; onResume then finds mp set and builds no
	    	// second player.
	    	super.onStart();
	    	 backMusic(R.raw.backmusic);
	    }
	    
	    public void callReceiver(){
			
			// Ringing and an active call pause playback; idle leaves it as it is.
			phoneStateListener = new PhoneStateListener() {
			public void onCallStateChanged(int state, String incomingNumber) {
				if (state == TelephonyManager.CALL_STATE_RINGING)
				{
					if(mp != null && mp.isPlaying()){
						mp.pause();
					}
				}
				else if(state == TelephonyManager.CALL_STATE_IDLE)
				{
					if(mp != null){
						if(!(mp.isPlaying())){
						}
					}
					
				}
				else if(state == TelephonyManager.CALL_STATE_OFFHOOK)
				{
					if(mp != null && mp.isPlaying()){
						mp.pause();
					}
				}
				super.onCallStateChanged(state, incomingNumber);
			}
		};
		TelephonyManager mgr = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
		// No listener is registered when the telephony service is unavailable.
		if(mgr != null) {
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
	    	// Only a player released by onPause is rebuilt here.
	    	if(mp==null)
	    		backMusic(R.raw.backmusic);
	    	super.onResume();
	    }

	    @Override
	    protected void onPause() {
	    	// Music is released on each pause and rebuilt on resume.
	    	try{
				mp.stop();
				mp.release();
				mp = null;
			}catch(Exception e){}
	    	super.onPause();
	    	
	    }

	    @Override
	    public void onBackPressed() {
	    	Adds.showFullScreenAds(this);
	    	super.onBackPressed();
	    }
}
