package com.dratevik.mw2guns;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import java.util.HashMap;
import java.util.Vector;

/**
 * Maps caller-chosen ids to samples in one SoundPool. init must run before loadSound or playSound.
 */
public final class SoundPlayer {

	private SoundPool soundPool;
	private HashMap soundIds;
	private Vector loadedIds = new Vector();
	private Context context;

	/**
	 * Releases resources held by this sound pool. 
	 */
	public final void release() {
		soundPool.release();
	}

	/**
	 * Plays the sound associated with the provided id
	 * during initialization it is associated with a sound file and the file loaded within the pool.
	 * 
	 * @param id - id of the sound to play
	 */
	public final void playSound(final int id) {
		// Ids never loaded are ignored silently. A sound plays at full volume on both channels,
		// priority 1, with no loop and at normal rate.
		if(loadedIds.contains(id))
			soundPool.play((Integer) soundIds.get(id), 1, 1, 1, 0,1f);
	}

	/**
	 * Loads a new sound from the file with the corresponding id
	 * 
	 * @param id - id to refer to this sound by
	 * @param soundID - This is a defined R.raw.[file] where file is the auto generated id used by android to reference the resource
	 */
	public final void loadSound(final int id, final int soundID) {
		loadedIds.add(id);
		// SoundPool loads asynchronously, so a sound played right after loading may not be heard
		// yet.
		soundIds.put(id, soundPool.load(context, soundID, 1));	    
	}

	/**
	 * Initializes this sound pool. It creates a new sound pool (from the android api). 
	 * 
	 * @param cntxt - the parent context of this sound pool
	 */
	public final void init(Context cntxt) {
		this.context = cntxt;
		// Up to 75 sounds may play at once, which lets rapid auto-fire shots overlap.
		soundPool = new SoundPool(75, AudioManager.STREAM_MUSIC, 0);
		soundIds = new HashMap();
	}

}
