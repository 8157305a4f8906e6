/*
 * Lazily builds one SoundPool of up to 10 streams and loads seven raw effects into slots 0 to 6 of
 * soundIds. Loading reads Comparsista.context, so that must be set before the first getInstance
 * call. playEffect maps a slot index to the pool's sound id.
 */
package com.zennoto.comparsista;

import android.media.AudioManager;
import android.media.SoundPool;

public class SoundManager  {

	  private static SoundManager instance = null; 
	  private int[] soundIds;
	  private SoundPool sp;
	  
	  protected SoundManager() {
		soundIds = new int[10];  
		sp = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
		
		soundIds[0] = sp.load(Comparsista.context, R.raw.click1, 1);
		soundIds[1] = sp.load(Comparsista.context, R.raw.click2, 1);
		soundIds[2] = sp.load(Comparsista.context, R.raw.success, 1);
		soundIds[3] = sp.load(Comparsista.context, R.raw.error, 1);
		soundIds[4] = sp.load(Comparsista.context, R.raw.kideey, 1);
		soundIds[5] = sp.load(Comparsista.context, R.raw.doorclose, 1);
		soundIds[6] = sp.load(Comparsista.context, R.raw.points, 1);
	  }
	  
	  public static SoundManager getInstance() {
	    if(instance == null) {
	      instance = new SoundManager();
	    }    
	    return instance;
	  }

	  public void playEffect(int sound, float leftVolume, float rightVolume, int priority, int loop, float rate) {
		  // sound is a slot index, not a pool id; Player.addPoints passes 6.
		  sp.play(soundIds[sound], leftVolume, rightVolume, priority, loop, rate);
	  }
	}
