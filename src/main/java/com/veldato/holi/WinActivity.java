/*
 * Shows the screen reached after a level ends. It reads the finished level and points from the
 * launching Intent, then picks the next level's hen speed, egg speed, point gain and loss, timings
 * and egg target from a fixed table. Play passes these values as string extras to ClassicGame and
 * Option opens GameMenu; the Back key opens a quit dialog. Play, Option and the dialog's OK each
 * stop the music and end the process. Looping background music is kept in the shared mp field,
 * made in onStart or onResume and released in onPause or onStop, and a phone-state listener pauses
 * it during calls.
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
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import happy.holi.hai.game.all.R;

/**
 * It is activity class ,
 * This class represent win layout, shown after finishing a level.
 */
public class WinActivity extends Activity {
    private TextView play,option,exit,viewLevel;
    private DataStorage ds;
    /**
     * Points string from the "point" extra, passed on unchanged to ClassicGame or CompleteGame.
     */
    private String point;
    /**
     * Index of the finished level from the "label" extra; it selects the settings row below and is
     * shown as LEVEL label+1.
     */
    private int label;
    private int resFlag;
    /**
     * volume is the stored music level, treated as a percentage because backMusic divides it by
     * 100; baseEggSpeed is the screen height over 40, so egg speed scales with the display.
     */
    private int henSpeed,volume,baseEggSpeed,eggSpeed,incPoint,decPoint,screenWidth,screenHeight;
    /**
     * Holds one player at a time: backMusic assigns it, onPause and onStop release it and set it
     * to null, and the exit handlers stop and release it.
     */
    private MediaPlayer mp;
    private PhoneStateListener phoneStateListener;
    private int timeDiff=0,goldTime=0,catchEggCount=0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.win);
		AdView mAdView = (AdView) findViewById(R.id.adView);
	    AdRequest adRequest =new AdRequest.Builder().build();
	    mAdView.loadAd(adRequest);
		
		// The full-screen ad is requested on each creation, and again in onBackPressed.
		Adds.showFullScreenAds(WinActivity.this);
	    DisplayMetrics metrics = getResources().getDisplayMetrics();
	    screenWidth = metrics.widthPixels;
	    screenHeight = metrics.heightPixels;
	    
		play=(TextView)findViewById(R.id.text_play);
		option=(TextView)findViewById(R.id.text_Option);
		viewLevel=(TextView)findViewById(R.id.level);
		point=this.getIntent().getStringExtra("point");
		// parseInt needs a "label" extra holding a whole number; a missing or non-numeric value
		// throws NumberFormatException here. For label 3 the header reads LEVEL 4.
		label=Integer.parseInt(this.getIntent().getStringExtra("label"));
		viewLevel.setText("LEVEL "+(label+1));
		// A 1920-pixel-high screen gives 1920/40 = 48, so label 3 then uses eggSpeed 48+4 = 52.
		baseEggSpeed=(screenHeight/40);
		ds=new DataStorage(this);
        volume=ds.getVolume();
        // Each branch sets the settings for the next game; higher labels give smaller henSpeed,
        // larger eggSpeed and points, shorter time gaps and more eggs to catch.
        if(label==1){
        	henSpeed=10;
        	eggSpeed=baseEggSpeed;
        	incPoint=50;
        	decPoint=20;
        	timeDiff=5400;
        	goldTime=9400;
        	catchEggCount= 12;
        	
        }else if(label==2){
        	henSpeed=9;
        	eggSpeed=(baseEggSpeed+2);
        	incPoint=80;
        	decPoint=28;
        	timeDiff=4900;
        	goldTime=7700;
        	catchEggCount= 14;
        }else if(label==3){
        	henSpeed=8;
        	eggSpeed=(baseEggSpeed+4);
        	incPoint=98;
        	decPoint=33;
        	timeDiff=4500;
        	goldTime=6100;
        	catchEggCount= 16;
        }else if(label==4){
        	henSpeed=7;
        	eggSpeed=(baseEggSpeed+6);
        	incPoint=113;
        	decPoint=41;
        	timeDiff=2233;
        	goldTime=4100;
        	catchEggCount= 18;
        }else if(label==5){
        	henSpeed=6;
        	eggSpeed=(baseEggSpeed+8);
        	incPoint=117;
        	decPoint=43;
        	timeDiff=1800;
        	goldTime=3800;
        	catchEggCount= 20;
        }else if(label==6){
        	henSpeed=5;
        	eggSpeed=(baseEggSpeed+10);
        	incPoint=119;
        	decPoint=45;
        	timeDiff=1600;
        	goldTime=3600;
        	catchEggCount= 22;
        	}else if(label==7){
        	henSpeed=4;
        	eggSpeed=(baseEggSpeed+12);
        	incPoint=121;
        	decPoint=47;
        	timeDiff=1466;
        	goldTime=3300;
        	catchEggCount= 24;
        	}else if(label==8){
        	henSpeed=3;
        	eggSpeed=(baseEggSpeed+14);
        	incPoint=123;
        	decPoint=49;
        	timeDiff=1245;
        	goldTime=3100;
        	catchEggCount= 26;
        	}else if(label==9){
        	henSpeed=2;
        	eggSpeed=(baseEggSpeed+16);
        	incPoint=127;
        	decPoint=51;
        	timeDiff=1022;
        	goldTime=2800;
        	catchEggCount= 28;
        	}else if(label==10){
        	// From label 9 on, henSpeed stays at 2 while the other values keep changing; labels 9
        	// and 10 share timeDiff and goldTime.
        	henSpeed=2;
        	eggSpeed=(baseEggSpeed+18);
        	incPoint=133;
        	decPoint=54;
        	timeDiff=1022;
        	goldTime=2800;
        	catchEggCount= 30;
        	}else if(label==11){
        	henSpeed=2;
        	eggSpeed=(baseEggSpeed+20);
        	incPoint=136;
        	decPoint=58;
        	timeDiff=1000;
        	goldTime=2600;
        	catchEggCount= 32;
        	}else if(label==12){
        	henSpeed=2;
        	eggSpeed=(baseEggSpeed+22);
        	incPoint=140;
        	decPoint=61;
        	timeDiff=980;
        	goldTime=2400;
        	catchEggCount= 34;
        	}
        
        else{
        	
        	// Any label outside 1 to 12, including 0 or a negative one, lands here: CompleteGame
        	// gets the points, and then the process is ended.
        	Intent intent=new Intent(WinActivity.this,CompleteGame.class);
        	intent.putExtra("point",""+point);
        	startActivity(intent);
        	finish();
            android.os.Process.killProcess(android.os.Process.myPid());
        }
        
		play.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Every setting is sent as a string built with "" + value, so the receiver must
				// parse it back into a number; label is sent as it was read, without being raised
				// here.
				Intent intent=new Intent(WinActivity.this,ClassicGame.class);
				intent.putExtra("point",""+point);
				intent.putExtra("label",""+label);
				intent.putExtra("speedDown",""+henSpeed);
				intent.putExtra("speedEgg",""+eggSpeed);
				intent.putExtra("incPoint",""+incPoint);
				intent.putExtra("decPoint",""+decPoint);
				intent.putExtra("timeDiff",""+timeDiff);
				intent.putExtra("goldTime",""+goldTime);
				intent.putExtra("catchEggCount",""+catchEggCount);
				startActivity(intent);
				new MenuActivity().finish();
            	finish();
            	// The player is stopped and freed before killProcess ends the process; mp is set
            	// at this point because onStart or onResume created it.
            	mp.stop();
        		mp.release();
	        	android.os.Process.killProcess(android.os.Process.myPid());
				}
				
		});
		option.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Starts GameMenu after finish, then frees the music and ends the process the same
				// way Play does.
				Intent intent=new Intent(WinActivity.this,GameMenu.class);
        		finish();
            	startActivity(intent);
            	mp.stop();
        		mp.release();
	        	android.os.Process.killProcess(android.os.Process.myPid());
				}
				
		});

	
		// Registers the call listener once per creation; onDestroy hands the same listener to
		// CallReceiver.stopListening.
		callReceiver();
}
	
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        AudioManager am = (AudioManager)this.getSystemService(Context.AUDIO_SERVICE);
        if (keyCode == KeyEvent.KEYCODE_BACK) {
        customDialog();
        return true;
    }
        
        if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
        	// Turns the music stream volume into a percentage of its top step: step 9 of 15 gives
        	// 9*100/15 = 60. The key changes the level only after this, so the step it goes to is
        	// stored.
            int volume=Math.max(am.getStreamVolume(AudioManager.STREAM_MUSIC)-1,0);
        	int fVolume=volume*100/am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        	ds.setVolume(fVolume);
        }
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
        	// Volume up is capped at the stream maximum: at step 15 of 15 it stays 15 and stores
        	// 15*100/15 = 100.
        	int volume=Math.min(am.getStreamVolume(AudioManager.STREAM_MUSIC)+1,am.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
        	int fVolume=volume*100/am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        	ds.setVolume(fVolume);
        }
   

    // Back is kept for the quit dialog; the other keys are passed on, so the system volume change
    // still happens.
    return super.onKeyDown(keyCode, event);
    }
    
    public void customDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.customdialog);
        dialog.setTitle("Hen Game........");
        // Not cancelable, so Back or a touch outside does not close it; only OK or Cancel do.
        dialog.setCancelable(false);
        TextView textView = (TextView) dialog.findViewById(R.id.text);
        textView.setText("Do You Want to Quit!");
        Button dialogButtonOK = (Button) dialog.findViewById(R.id.dialogButtonOK);
        Button dialogButtonCANCEL = (Button) dialog.findViewById(R.id.dialogButtonCANCEL);
         
 dialogButtonOK.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
            // OK quits outright: it stops and frees the music and ends the process without opening
            // another screen.
            new MenuActivity().finish();
            	finish();
            	mp.stop();
        		mp.release();
	        	android.os.Process.killProcess(android.os.Process.myPid());
            }
        });
       
       dialogButtonCANCEL.setOnClickListener(new OnClickListener() {
    	    public void onClick(View v) {
    	        // Cancel only closes the dialog, leaving the activity and its music running.
    	        dialog.cancel();
    	        }
    	    });
      dialog.show();
    }
    public void backMusic(int sound){
    	// A stored volume of 60 gives 0.6F on both channels; in silent ringer mode both are set to
    	// 0 instead, but the player still starts and loops.
    	float vol=volume/100.0F;
    	// MediaPlayer.create returns a prepared player for the raw resource, so start can follow
    	// without a separate prepare step.
    	mp=MediaPlayer.create(this,sound );
		AudioManager am=(AudioManager)getSystemService(Context.AUDIO_SERVICE);
		if (am.getRingerMode() == AudioManager.RINGER_MODE_SILENT) {
		    mp.setVolume(0, 0);
			}else {
			    mp.setVolume(vol,vol);
			}
		mp.setLooping(true);
		mp.start();
}
    
	@Override
    protected void onStop() {
        super.onStop();
        // After onPause, mp is already null, so stop throws NullPointerException, which the empty
        // catch swallows.
        try{
        mp.stop();
        mp.release();
        mp = null;}catch(Exception e){}
    }
    @Override
    protected void onStart() {
    	// Music starts before the superclass call; on first launch onResume then finds mp set and
    	// does not make a second player.
    	backMusic(R.raw.backmusic);
        super.onStart();
   
    }
    /**
     * Pauses the music while the phone rings or a call is active.
     */
    public void callReceiver(){
    	phoneStateListener = new PhoneStateListener() {
    	    @Override
    	    public void onCallStateChanged(int state, String incomingNumber) {
    	        // Ringing and off-hook both pause a playing player; the null checks cover calls
    	        // that arrive after onPause has released it.
    	        if (state == TelephonyManager.CALL_STATE_RINGING) {
    	    		if(mp != null && mp.isPlaying()) {
    	    	    mp.pause();
    	    }
    	        } else if(state == TelephonyManager.CALL_STATE_IDLE){
    	    		if(mp != null) {
    	    	    mp.isPlaying();
    	    }
    	        }else if(state == TelephonyManager.CALL_STATE_OFFHOOK){
    	        	if(mp != null && mp.isPlaying()) {
        	    	mp.pause();
        	    	 }
    	        }
    	        super.onCallStateChanged(state, incomingNumber);
    	    }
    	};
    	TelephonyManager mgr = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
    	// getSystemService can return null on devices without telephony, in which case no listener
    	// is registered.
    	if(mgr != null) {
    	    mgr.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
    	}
    }

    @Override
    protected void onDestroy() {
    	CallReceiver.stopListening(this, phoneStateListener);
    	super.onDestroy();
    }
    protected void onResume() {
    	// A player is made only when none exists, which happens after onPause released it; on
    	// first launch onStart has already made one.
    	if(mp==null){
    		backMusic(R.raw.backmusic);
    	}
		super.onResume();
	}
    
    protected void onPause() {
    	try{
            mp.stop();
            mp.release();
            mp = null;}catch(Exception e){}
		super.onPause();
	}
    @Override
	public void onBackPressed() {
		// Shows the full-screen ad, then lets the default back handling run.
		Adds.showFullScreenAds(WinActivity.this);
		super.onBackPressed();
	}
}
