/*
 * Shows the main menu: it loads a banner ad, applies the stored volume percentage to the music
 * stream, and wires three text views to start the game menu, open the options screen, or ask to
 * quit. Background music is one looping player in mp, created on start or resume and released on
 * pause or stop. A phone-state listener pauses that player during calls, and the volume keys write
 * the new level back to storage as a percentage.
 */
package com.veldato.holi;

import android.app.Activity;
import android.app.Dialog;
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
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import happy.holi.hai.game.all.R;

public class MenuActivity extends Activity  {

	
	private TextView play;
	private TextView option;
	private TextView exit;
	/**
	 * Set to null after release in onPause and onStop, which is what lets onResume tell whether a
	 * new player is needed.
	 */
	private MediaPlayer mp;
	private PhoneStateListener phoneStateListener;
	
	private  AudioManager am;
	/**
	 * Read once in onCreate and used by backMusic. Volume-key presses store new values but leave
	 * this field unchanged, so a restarted player keeps the startup volume.
	 */
	private  int volume;
	private  DataStorage ds;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.menu);
		
		// banner ads
	      
		  AdView adView = (AdView) this.findViewById(R.id.adView);
		  AdRequest adRequest = new AdRequest.Builder().build();
		  adView.loadAd(adRequest);
		  Adds.showFullScreenAds(this);
		
		
		  am = ( AudioManager) getSystemService(Context.AUDIO_SERVICE);
		
		
		 play=(TextView)findViewById(R.id.text_play);
		 option=(TextView)findViewById(R.id.text_Option);
		exit=(TextView)findViewById(R.id.text_exit);
		
		ds=new DataStorage(this);
		 volume = ds.getVolume();
		 
		 // Stored volume is a percentage of the music stream's steps, rounded, so 60 of 15 steps
		 // becomes (60*15+50)/100 = 9.
		 am.setStreamVolume(AudioManager.STREAM_MUSIC, (volume*am.getStreamMaxVolume(AudioManager.STREAM_MUSIC)+50)/100, 0);
		
		
		play.setOnClickListener(new OnClickListener() {
			
			
			@Override
			public void onClick(View v) {
			
				Intent intent = new Intent(MenuActivity.this, GameMenu.class);
				startActivity(intent);
				new WinActivity().finish();
				MenuActivity.this.finish();
				// Stopped and released here, before killProcess ends the app's process.
				mp.stop();
				mp.release();
				android.os.Process.killProcess(android.os.Process.myPid());
			
			}
		});
		
 
		option.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
			
				Intent intent = new Intent(MenuActivity.this, OptionScreen.class);
				startActivity(intent);
				new WinActivity().finish();
				MenuActivity.this.finish();
				
				mp.stop();
				mp.release();
				android.os.Process.killProcess(android.os.Process.myPid());
			}
		});
		

		exit.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				customDialog();

			}
		});
        
		callReceiver();
		
	}
	

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)  {
		
		if( keyCode == KeyEvent.KEYCODE_BACK)  {
			customDialog();	
			// The quit dialog decides; the default handling would finish the menu.
			return true;
			}
		
		// The press is applied after this, so the stored value is for the step it goes to.
		if(keyCode==KeyEvent.KEYCODE_VOLUME_DOWN){
			// Math.max keeps the target step at 0 when the stream is already silent. This local
			// volume shadows the field.
			int volume = Math.max(am.getStreamVolume(AudioManager.STREAM_MUSIC) - 1, 0);
			// Reverse of the conversion in onCreate, from steps back to a percentage: step 9 of 15
			// gives 900/15 = 60, and onCreate's rounding turns 46 back into step 7.
			int fVolume = (volume*100)/am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
			ds.setVolume(fVolume);
		}
		if(keyCode==KeyEvent.KEYCODE_VOLUME_UP){
			// Capped at the top step, so pressing up at full volume stores 100.
			int volume = Math.min(am.getStreamVolume(AudioManager.STREAM_MUSIC) + 1, am.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
			int fVolume = (volume*100)/am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
			ds.setVolume(fVolume);
		}
		
		return super.onKeyDown(keyCode, event);
	}
	
	
	// dialog.................
		public void customDialog() 
		{
			final Dialog dialog = new Dialog(this);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.customdialog);
			dialog.setTitle("Hen Game........");
			// Not cancelable, so back or an outside touch leaves it open and only the two buttons
			// close it.
			dialog.setCancelable(false);

			TextView text = (TextView) dialog.findViewById(R.id.text);
			text.setText("Do You Want to Quit!");

			Button dialogButtonOK = (Button) dialog.findViewById(R.id.dialogButtonOK);
			Button dialogButtonCANCEL = (Button) dialog.findViewById(R.id.dialogButtonCANCEL);
			
			
			dialogButtonOK.setOnClickListener(new OnClickListener() {
				

				@Override
				public void onClick(View v) {
					 // Ends the whole process at once, without finishing the activity or releasing
					 // mp first.
					 System.exit(0);

				}

			});

			
			dialogButtonCANCEL.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
			
					dialog.cancel();
				}
			});
			
			dialog.show();

		}
		
		/**
		 * Overwrites mp with a new looping player for the given raw resource, so any previous
		 * player must already be released. Its volume is the stored percentage over 100, e.g. 60
		 * gives 0.6, or 0 when the ringer is silent at start time.
		 */
		public void backMusic(int sound)
		{
			float vol=(float)volume/100;
			mp=MediaPlayer.create(this,sound);
			AudioManager am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            if(am.getRingerMode()==AudioManager.RINGER_MODE_SILENT)
            {
            	mp.setVolume(0.0f, 0.0f);
            }
            else
            {
            	mp.setVolume(vol, vol);
            }
			mp.setLooping(true);
			mp.start();
		}
		
		@Override
		protected void onStop() {
			super.onStop();
			// After onPause has already released mp, it is null here and the catch absorbs the
			// resulting exception.
			try {
				mp.stop();
				mp.release();
				mp=null;
			} 
			catch (Exception e) 
			{
				}
		}
		
		
		@Override
		protected void onStart() {
			
			super.onStart();
			 backMusic(R.raw.backmusic);
		}
		
		
		public void callReceiver(){
			phoneStateListener= new PhoneStateListener(){
				public void onCallStateChanged(int state, String incomingNumber){
					
					// Ringing and off-hook both pause the player. The null checks cover a call
					// arriving while mp is released between pause and resume.
					if (state==TelephonyManager.CALL_STATE_RINGING){
						if (mp!=null && mp.isPlaying()){
							mp.pause();
						}
					}
					else if(state==TelephonyManager.CALL_STATE_IDLE){
						if (mp!=null && !mp.isPlaying()){
						}
					}
					else if(state==TelephonyManager.CALL_STATE_OFFHOOK){
						if (mp!=null && mp.isPlaying()){
							mp.pause();
						}
					}
					super.onCallStateChanged(state, incomingNumber);
				}
				
			};
			TelephonyManager mgr = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
			// getSystemService can return null for telephony, so the listener is registered only
			// when a manager exists.
			if (mgr != null){
		        mgr.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
			}
		}

		@Override
		protected void onDestroy() {
			CallReceiver.stopListening(this, phoneStateListener);
			super.onDestroy();
		}
		
		protected void onResume() {
			// onStart has just created mp before the first onResume, so this only rebuilds the
			// player after onPause cleared it.
			if(mp==null)
				backMusic(R.raw.backmusic);
		super.onResume();
		} 
		
		protected void onPause() 
		{
			try {
				mp.stop();
				mp.release();
				mp=null;
			} 
			catch (Exception e) 
			{	
			}
		super.onPause();
		}
		
	}
