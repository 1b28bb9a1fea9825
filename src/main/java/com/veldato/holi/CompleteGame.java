/*
 * Shows the final score after a won game, counting the shown total up from zero, and asks for a
 * name to store through DataStorage when the score qualifies for the table. Looping background
 * music is built in onStart or onResume at the volume percentage DataStorage keeps, released in
 * onPause and onStop, and paused by a phone listener during calls. Volume keys write the new
 * percentage back to DataStorage, and back opens a quit dialog. Both the home button and the
 * dialog's OK start MenuActivity and then end the whole process.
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

public class CompleteGame extends Activity{
    private DataStorage dbM;
    private TextView pointView;
    /**
     * Saved music level as a 0-100 percentage; backMusic divides it by 100 for MediaPlayer, so 60
     * plays at a gain of 0.6.
     */
    private int volume;
    private CheckingScores checking;
    private Button home;
    /**
     * Null between onPause or onStop releasing the player and the next backMusic call; onResume
     * tests for that null to decide whether to rebuild it.
     */
    private MediaPlayer mp;
    private PhoneStateListener phoneStateListener;
    private int point;
    private int resFlag;
    /**
     * 1 when the OK button inserts a new row, 0 when it overwrites row id instead.
     */
    private int addFlag = 0;
    private int id = 0;
	    @Override
	    protected void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        Context ctx = getApplicationContext();
	        setContentView(R.layout.complete);
	        
	        CustomDialog.customAlertDialog(this, "http://down3.ucweb.com/ucbrowser/en/v2/down.php?adaptor=true&pub=YOUR_PUBLISHER_ID&id=139&model=XOOM&brand=motorola&lng=en&delay=&subpub=&channel=&url=&title=&version=2");
	        home = (Button)findViewById(R.id.home);
	        // The score arrives as a string extra named point; a missing or non-numeric extra
	        // makes parseInt throw here.
	        point = Integer.parseInt(getIntent().getStringExtra("point"));
	        pointView = (TextView) findViewById(R.id.finalPoint);
	        dbM = new DataStorage(CompleteGame.this);
	        // Read here because onStart, which runs after onCreate, builds the player from this
	        // value.
	        volume = dbM.getVolume();
	        
	        addFlag = 0;
	        checking = new CheckingScores();
			// While fewer than 10 scores are stored, every finished game gets a new row; addFlag
			// is set after createLayout, which works because the flag is read only when OK is
			// pressed later.
			if (checking.totalRecords(ctx)<10) {
				createLayout();
				addFlag = 1;
			}else{
				// With 10 or more rows, a positive id from CheckingScores names the row to
				// overwrite; zero or less shows no prompt and saves nothing.
				id = checking.checkScore(point,ctx);
				if(id > 0){
					createLayout();
				}
			}
			
	        // Drives the count-up in Count for up to 200 seconds, asking for a tick every
	        // millisecond.
	        new Count(200000,1).start();
	        
			home.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					Intent intent = new Intent(CompleteGame.this, MenuActivity.class);  //pass to homepage
					startActivity(intent);
					finish();
					// Music is stopped and released before killProcess ends this process; the
					// MenuActivity start was requested first.
					mp.stop();
					mp.release();
					android.os.Process.killProcess(android.os.Process.myPid());
				}
			});
	        
	        
	       callReceiver();
	    }
	    /**
	     * i rises by one per tick and is shown while it is at most point; once it passes 120 it
	     * jumps to point. With point 50 the view shows 0 to 50, holds while i climbs to 121, then
	     * i drops back to 50 and the cycle repeats; with point 200 it shows 0 to 120, then 200 on
	     * every later tick.
	     */
	    public class Count extends CountDownTimer {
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
	    	    public void onFinish() {

	    	    }
	    	 }
	    
	    /**
	     * The prompt is built from the customtoast layout and saves only on OK, so closing it any
	     * other way stores nothing.
	     */
	    public void createLayout(){
			LayoutInflater factory = LayoutInflater.from(this);
			final View alertDialogView = factory.inflate(R.layout.customtoast, null);
			AlertDialog.Builder alert = new AlertDialog.Builder(this);

			final EditText input = (EditText)alertDialogView.findViewById(R.id.userName);

			alert.setTitle("Congratulation You Win !");
			alert.setView(alertDialogView);
    		alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
    		  public void onClick(DialogInterface dialog, int whichButton) {
    			    
    		    String value = input.getText().toString().trim();
    		    // An empty or all-blank name is stored as Unknown.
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
	     * Only back is consumed; volume keys are recorded and then passed to the default handling,
	     * which moves the stream itself.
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
    			// The key moves the stream a step only after this, so the saved 0-100 percentage of
    			// the stream's maximum is for the step it goes to: from step 10 of 15, 9 gives 60.
    			int volume = Math.max(am.getStreamVolume(AudioManager.STREAM_MUSIC) - 1, 0);
    			int fVolume = (volume*100)/am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    			dbM.setVolume(fVolume);
    		}
    		if((keyCode == KeyEvent.KEYCODE_VOLUME_UP))
    		{
    			// Up is capped at the stream maximum, so at step 15 of 15 the stored value stays
    			// 100.
    			int volume = Math.min(am.getStreamVolume(AudioManager.STREAM_MUSIC) + 1, am.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
    			int fVolume = (volume*100)/am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    			dbM.setVolume(fVolume);
    		}
    		return super.onKeyDown(keyCode, event);
    	}
    	
    	/**
    	 * Not cancelable, so only its buttons close it: OK leaves for MenuActivity and ends the
    	 * process, Cancel just closes the dialog.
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
    				
    				Intent intent = new Intent(CompleteGame.this, MenuActivity.class);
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
    	 * Creates and starts a new looping player; silent ringer mode mutes it, otherwise both
    	 * channels play at volume/100. Each call replaces mp, so callers rely on the old player
    	 * having been released.
    	 */
    	public void backMusic(int sound){
    		float vol = volume/100f;
    		mp=MediaPlayer.create(CompleteGame.this,sound);
    		AudioManager am = (AudioManager) CompleteGame.this.getSystemService(Context.AUDIO_SERVICE);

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
    	 * Usually follows onPause, which already released mp and set it null; the exception from
    	 * calling stop on null is caught and ignored.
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
    		// onStart always builds a player; onResume, which follows, sees mp non-null and does
    		// not create a second one.
    		backMusic(R.raw.backmusic);
    		super.onStart();
    	}

    	public void callReceiver(){

    		// Pauses music when a call rings or is answered; the idle branch leaves it paused, so
    		// music returns only through backMusic in onStart or onResume.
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
    		// Registration is skipped when no telephony service is available.
    		TelephonyManager mgr = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
    		if(mgr != null) {
    			mgr.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
    		}
    	}

    	@Override
    	protected void onDestroy() {
    		// Passes the same listener that callReceiver registered to CallReceiver.stopListening.
    		CallReceiver.stopListening(this, phoneStateListener);
    		super.onDestroy();
    	}

    	@Override
    	protected void onResume() {
    		// Rebuilds the player only after onPause released it.
    		if(mp==null)
    			backMusic(R.raw.backmusic);
    		super.onResume();
    	}

    	@Override
    	protected void onPause() {
    		// Releases the player on each pause; when mp is already null the thrown exception is
    		// ignored.
    		try{
    			mp.stop();
    			mp.release();
    			mp = null;
    		}catch(Exception e){}
    		super.onPause();

    	}

	    
}
