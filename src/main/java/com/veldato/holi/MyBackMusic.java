/*
 * Static helpers for a looping MediaPlayer: backMusic sets its volume, muted when the ringer is
 * silent, and starts it, while stopMusic stops and releases it.
 */
package com.veldato.holi;

import android.media.AudioManager;
import android.media.MediaPlayer;

public class MyBackMusic {
	
	
	public static void backMusic(float vol ,MediaPlayer mp,AudioManager am)
	{
		if(am.getRingerMode() == AudioManager.RINGER_MODE_SILENT)
		{
			mp.setVolume(0.0f, 0.0f);
		}
		else{
			mp.setVolume(vol, vol);
		}
		mp.setLooping(true);
		mp.start();
	}
	
	public static void stopMusic(MediaPlayer mp)
	{
		mp.stop();
		mp.release();
	}

}
