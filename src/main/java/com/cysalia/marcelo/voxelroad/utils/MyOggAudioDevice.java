/*
 * Plays a looping music asset through two MediaPlayers. setOgg prepares the current player
 * synchronously and prepares a second player for the same file in the background. When the second
 * player is ready it is chained with setNextMediaPlayer, and the completion listener then promotes
 * it and prepares another. setOgg must come before start. start and pause control playback, and
 * posProcessa must be fed elapsed milliseconds to run the fade-in.
 */
package com.cysalia.marcelo.voxelroad.utils;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import java.io.IOException;

public class MyOggAudioDevice {
private MediaPlayer mCurrentPlayer = null;
private MediaPlayer mNextPlayer = null;
private boolean fadein = false;
private final float durationfadein = 660f; //ms
private float dtaux = 0;
private String lastsource = null;
/**
 * Written by the prepared listener and polled by start, hence volatile.
 */
private volatile boolean prepared = false;
volatile boolean paused = false;

public MyOggAudioDevice(){
	mCurrentPlayer = null;
	mNextPlayer = null;
	lastsource = null;
	fadein = false;
	dtaux = 0;
	prepared = false;
	paused = false;
}
	
	public void posProcessa(float time){
		if(fadein && mCurrentPlayer!=null){
			dtaux += time;
			// With 330 ms accumulated the rate is 0.5; at 660 ms or more it clamps to 1 and the
			// fade ends.
			float rate = dtaux/durationfadein;
			if(rate>=1){
				rate = 1;
				fadein=false;
			}
			mCurrentPlayer.setVolume(rate, rate);
		}
	}
	
	public void pause(boolean fade_out){
		//ainda nao implementado fade_out;
		if(mCurrentPlayer!=null)
			if(mCurrentPlayer.isPlaying()){
				mCurrentPlayer.pause();
				paused = true;
			}
	}
	
	public void start(boolean fade_in){
		if(mCurrentPlayer!=null){
			int i = 0;
			// Polls the prepared flag in 1 ms sleeps up to 401 times, then starts regardless.
			while(!prepared && i<=400){ //espera maxima de 400ms para dar start
				i++;
				try {
					Thread.sleep(1);
				} catch (InterruptedException e) {e.printStackTrace();}
			}
			// A track still within its first 25 ms starts at full volume with no fade.
			if(mCurrentPlayer.getCurrentPosition()<=25) fade_in=false;
			if(fade_in){
				// If the player is already playing, its volume and the fade flag are left
				// unchanged, though dtaux is still reset below.
				if(!mCurrentPlayer.isPlaying()){
					mCurrentPlayer.setVolume(0.01f, 0.01f);
					fadein = true;
				}
			}else{
				mCurrentPlayer.setVolume(1f, 1f);
				fadein = false;
			}
			mCurrentPlayer.start();
		}
		dtaux = 0;
		paused = false;
	}
	
	//Supoe sem fade_in inicial (fade out tmb nao implementado)
	public void setOgg(String musicdir){
		// Compares references, not contents; a different String object with the same path still
		// reloads, and the same object keeps the players it has.
		if(musicdir != lastsource){
			lastsource = musicdir;
			if(mCurrentPlayer!=null){
				mCurrentPlayer.stop();
				mCurrentPlayer.release();
				mCurrentPlayer = null;
			}
			if(mNextPlayer!=null){
				mNextPlayer.release();
				mNextPlayer = null;			
			}
		} else
			return;
		try {
			AssetFileDescriptor afd = ManejaEfeitos.aMan.openFd(musicdir);
			mCurrentPlayer = new MediaPlayer();
			mCurrentPlayer.setDataSource(afd.getFileDescriptor(),afd.getStartOffset(),afd.getLength());
			// Cleared before preparing, so that start waits for this track's listener to set it.
			prepared = false;
			MediaPlayer.OnPreparedListener op = new MediaPlayer.OnPreparedListener() {
				
				@Override
				public void onPrepared(MediaPlayer mp) {
					prepared = true;					
				}
			};
			mCurrentPlayer.setOnPreparedListener(op);
			mCurrentPlayer.prepare();
			
			createNextMediaPlayerRaw();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	private void createNextMediaPlayerRaw() {
        try {
        	AssetFileDescriptor afd = ManejaEfeitos.aMan.openFd(lastsource);
            mNextPlayer = new MediaPlayer();   
            mNextPlayer.setDataSource(afd.getFileDescriptor(),afd.getStartOffset(),afd.getLength());
            
            MediaPlayer.OnPreparedListener op = new MediaPlayer.OnPreparedListener() {
				public void onPrepared(MediaPlayer mp) {
					// Once ready, the next player is chained behind the current one so playback
					// runs into it when the current track ends, and the completion listener is
					// attached to rotate the players.
					mNextPlayer.seekTo(0);
					mCurrentPlayer.setNextMediaPlayer(mNextPlayer);
					mCurrentPlayer.setOnCompletionListener(onCompletionListener);
				}
			};
			
            mNextPlayer.setOnPreparedListener(op);
            mNextPlayer.prepareAsync();
        
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
	
    private final MediaPlayer.OnCompletionListener onCompletionListener = new MediaPlayer.OnCompletionListener() {
        public void onCompletion(MediaPlayer mp) {
        	// The finished player mp is released only after the next player has taken its place
        	// and a new next player is being prepared.
        	mCurrentPlayer = mNextPlayer;
            createNextMediaPlayerRaw(); //cria proximo player mNextPlayer
            mp.release(); //libera mCurrentPlayer antigo
        }
    };
}
