/*
 * Runs the sound work on its own thread. Other code fills a SomAux, adds it to soundToadd and
 * wakes the thread. Each pass moves the queued requests into a private batch, then plays them, or
 * pauses or resumes all sounds. It then hands the request objects back through freeSomAux for
 * reuse. After each batch, the stream tagged as fire gets volume volfire, or is stopped when
 * volfire is 0 or below. The thread then sleeps until notified.
 */
package com.cysalia.marcelo.voxelroad.utils;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import com.cysalia.marcelo.voxelroad.MainActivity;

import java.util.Vector;

public class ThreadToSound extends Thread {

	public SoundPool mSoundPool;
	public volatile boolean rodando = true;
	
	private Vector<SomAux> soundids;
	public Vector<SomAux> freeSomAux;
	public Vector<SomAux> soundToadd;
	public volatile float volfire;
	public int idFire;
	
	public ThreadToSound(Context c,int sonsConcorrentes) {

		if(MainActivity.currentapiVersion >= android.os.Build.VERSION_CODES.LOLLIPOP){
		    SoundPool.Builder spb = new SoundPool.Builder();
		    spb.setMaxStreams(sonsConcorrentes);
		    mSoundPool = spb.build();		    				
		}else{
			mSoundPool = new SoundPool(sonsConcorrentes, AudioManager.STREAM_MUSIC, 0);	
		}	
		volfire=0.5f;
		idFire=0;
		soundids = new Vector<SomAux>();
		freeSomAux = new Vector<SomAux>();
		soundToadd = new Vector<SomAux>();
	}

	public void run() {
		while (rodando) {
			// Moves requests into the private soundids so producers can keep adding to soundToadd
			// while this batch plays.
			while (soundToadd.size() > 0) {
				soundids.add(soundToadd.remove(0));
			}

			int size = soundids.size();
			for (int i = 0; i < size; i++) {
				SomAux sid = soundids.get(i);
				// -10 pausa todos os sons, -20 retoma
				if(sid.action==-10 || sid.action==-20){
						if(sid.action==-10)
							mSoundPool.autoPause();
						else
							mSoundPool.autoResume();
				}else{
					// A loop value of -1 repeats the sound until it is stopped, 0 plays it once;
					// the rate is 1.0. The fire sound's stream id is kept so the volume block
					// below can control it.
					int streamid=mSoundPool.play(sid.id, sid.volEsq, sid.volDir, 1, (sid.loop)?-1:0, 1.0f);
					if(sid.ehfire){
						idFire=streamid;
					}					
				}
				
				// Resets the action and fire flags so a recycled object carries no pause or fire
				// mark into its next use. The volume and loop fields are left as they were.
				sid.action=0;
				sid.ehfire=false;
				freeSomAux.add(sid);
			}
			soundids.clear();
			
			// Runs on every wake, so setting volfire to 0 and waking the thread stops the fire
			// stream and clears idFire.
			if(volfire>0){
				mSoundPool.setVolume(idFire, volfire, volfire);
			}else{
				mSoundPool.stop(idFire);	
				idFire=0;
			}

			try {
				synchronized (this) {
					
					// Sleeps until notified, unless a sound was queued or a stop was asked while the
					// last batch played: that notify came before this wait.
					if (rodando && soundToadd.size() == 0)
						this.wait();
				}

			} catch (InterruptedException e) {

				e.printStackTrace();
			}
		}
	}

}
