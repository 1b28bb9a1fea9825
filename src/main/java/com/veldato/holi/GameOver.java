/*
 * Game-over screen: it shows a full-screen ad, counts the shown point total up from zero with a
 * timer, and offers to save the score under a name when it qualifies for the table. The same Count
 * timer returns to MenuActivity after 200 seconds unless onDestroy cancels it first. Music follows
 * the lifecycle, built in onStart or onResume at the stored volume and released in onPause and
 * onStop, and a phone listener pauses it during calls. Back opens a quit dialog; the game button
 * restarts ClassicGame and ends the process.
 */
package com.veldato.holi;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import happy.holi.hai.game.all.R;

public class GameOver extends Activity{
	private CheckingScores checking;
	private DataStorage dbM;
	private TextView pointView;
	private Button gameHome;
	
	private MediaPlayer mp; 
	private PhoneStateListener phoneStateListener;
	private int point;
	private int volume;
	private int resFlag;
	private int addFlag = 0;
	private int id = 0;
	/**
	 * Kept in a field so onDestroy can cancel it.
	 */
	private Count count;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gameover);
		Adds.showFullScreenAds(this);

		Context ctx = getApplicationContext();
		 // Started before point and pointView are set; its ticks arrive through the main thread's
		 // message queue, so the first runs after onCreate has returned.
		 count = new Count(200000,1);
		 count.start();
		// A missing or non-numeric point extra makes parseInt throw.
		point = Integer.parseInt(getIntent().getStringExtra("point"));
		pointView = (TextView) findViewById(R.id.point);
		gameHome = (Button) findViewById(R.id.gameHome);
		
		addFlag = 0;
		dbM = new DataStorage(this);
		volume = dbM.getVolume();
		
		checking = new CheckingScores();
		// With fewer than 10 stored scores the name goes into a new row; addFlag is set after
		// createLayout, which works because the flag is read only when OK is tapped.
		if (checking.totalRecords(ctx)<10) {
			createLayout();
			addFlag = 1;
		}else{
			// Otherwise only a positive id from CheckingScores opens the prompt, and OK overwrites
			// that row; zero or below means no prompt.
			id = checking.checkScore(point,ctx);
			if(id > 0){
				createLayout();
			}
		}
		gameHome.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Despite the name, this button restarts ClassicGame rather than opening a menu.
				Intent intent = new Intent(GameOver.this, ClassicGame.class);
				startActivity(intent);
				finish();
				mp.stop();
				mp.release();
				android.os.Process.killProcess(android.os.Process.myPid());
			}
		});
		
		callReceiver();
	}
	
	/**
	 * With point 30 the view shows 0 to 30, i rises unseen to 121, drops back to 30, and 30 is
	 * shown again each cycle; with point 150 it shows 0 to 120, jumps to 150 and then shows 150 on
	 * every later tick, since i is reset each time it passes 120.
	 */
	public class Count extends CountDownTimer{
	int i=0;
	        public Count(long millisInFuture, long countDownInterval) {
	            super(millisInFuture, countDownInterval);
	        }
	 
	        public void onTick(long millisUntilFinished) {
	    	       if(i<=point)
	        		pointView.setText("Total Points "+i);
	            i++;
	            if(i>120){
	            	i = point;
	            }
	    	    }
	 
	    	    /**
	    	     * Reached after 200 seconds, unless the process was already killed or the screen
	    	     * destroyed. If the screen has paused, mp is null and there is no music to stop.
	    	     */
	    	    public void onFinish() {
	    	       startActivity(new Intent(GameOver.this,MenuActivity.class));
	    	       finish();
	    	       if(mp != null){
	    	    	   mp.stop();
	    	    	   mp.release();
	    	       }
	    	    }
	 
	}
	
	/**
	 * The name prompt saves only on OK, inserting or overwriting according to addFlag and id set
	 * in onCreate.
	 */
	public void createLayout(){
		LayoutInflater factory = LayoutInflater.from(this);
		final View alertDialogView = factory.inflate(R.layout.customtoast, null);
		AlertDialog.Builder alert = new AlertDialog.Builder(this);

		final EditText input = (EditText)alertDialogView.findViewById(R.id.userName);

		alert.setTitle("Try Again!");
		alert.setView(alertDialogView);
		alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
		  public void onClick(DialogInterface dialog, int whichButton) {
			    
		    String value = input.getText().toString().trim();
		    // Blank input is saved as Unknown.
		    if(value.length() == 0){
		    	value = "Unknown";
		    }
		    if(addFlag == 1){
    			dbM.addScores(value,point);
    		}else{
    			dbM.updateScore(value, point, id);
    		}
		    
		    
		  }
		});
		alert.show();                
	}
    /**
     * Back is swallowed and opens the quit dialog; volume keys record the new level and still
     * reach the default handling.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
		AudioManager am = (AudioManager) getSystemService(

		Context.AUDIO_SERVICE);

		if((keyCode == KeyEvent.KEYCODE_BACK))
		{
			customDialog();
			// The quit dialog decides; the default handling would finish the screen.
			return true;
		}
		if((keyCode == KeyEvent.KEYCODE_VOLUME_DOWN))
		{
			// Percentage of the stream's maximum, e.g. step 6 of 15 gives 40, for the step that the
			// key press then goes to.
			int volume = Math.max(am.getStreamVolume(AudioManager.STREAM_MUSIC) - 1, 0);
			int fVolume = (volume*100)/am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
			dbM.setVolume(fVolume);
		}
		if((keyCode == KeyEvent.KEYCODE_VOLUME_UP))
		{
			// Clamped at the maximum, so step 15 of 15 stores 100.
			int volume = Math.min(am.getStreamVolume(AudioManager.STREAM_MUSIC) + 1, am.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
			int fVolume = (volume*100)/am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
			dbM.setVolume(fVolume);
		}
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * The dialog cannot be cancelled by back or an outside touch; OK goes to MenuActivity and
	 * kills the process, Cancel only dismisses it.
	 */
	public void customDialog(){
		final Dialog dialog = new Dialog(this);    
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);   
		dialog.setContentView(R.layout.customdialog);				
		dialog.setTitle("Hen Game........");
		dialog.setCancelable(false);

		TextView text = (TextView) dialog.findViewById(R.id.text);	//Declare
		text.setText("Do You Want to Quit!"); //  Settext

		Button dialogButtonOK = (Button) dialog.findViewById(R.id.dialogButtonOK);//Declare
		Button dialogButtonCANCEL = (Button) dialog.findViewById(R.id.dialogButtonCANCEL);

		dialogButtonOK.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				
				Intent intent = new Intent(GameOver.this, MenuActivity.class);
				startActivity(intent);
				finish();
				mp.stop();
				mp.release();
				android.os.Process.killProcess(android.os.Process.myPid());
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
	 * Each call makes a fresh looping player and overwrites mp; the previous one must already be
	 * released. A silent ringer gives zero gain, otherwise volume/100.
	 */
	public void backMusic(int sound){
		float vol = volume/100f;
		mp=MediaPlayer.create(GameOver.this,sound);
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
	 * Normally mp is already null from onPause here, and the thrown exception is swallowed.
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
		super.onStart();
		// The player made here is reused by the onResume that follows, which skips a non-null mp.
		backMusic(R.raw.backmusic);
	}

	public void callReceiver(){
		
		// Pauses music for a ringing or active call; nothing restarts it until backMusic runs
		// again.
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
		// Without a telephony service no listener is registered.
		if(mgr != null) {
			mgr.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
		}
	}	

	@Override
	protected void onDestroy() {
		// The timer would otherwise return to the menu after the screen has gone.
		count.cancel();
		CallReceiver.stopListening(this, phoneStateListener);
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		// Rebuilds music only after a pause released it.
		if(mp==null)
			backMusic(R.raw.backmusic);
		super.onResume();
	}

	@Override
	protected void onPause() {
		// Stops and releases music on every pause; a null mp throws, which is ignored.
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
