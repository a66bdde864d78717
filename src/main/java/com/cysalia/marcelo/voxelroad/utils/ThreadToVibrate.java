package com.cysalia.marcelo.voxelroad.utils;

import android.content.Context;
import android.os.Vibrator;

import java.util.Vector;

/**
 * Runs vibrations off the caller thread; producers add durations in milliseconds to vibrateToAdd,
 * then notify.
 */
public class ThreadToVibrate extends Thread {
	private static Vibrator myVibratorService;
	private Vector<Integer> vibrate;
	public Vector<Integer> vibrateToAdd;
	public volatile boolean rodando = true;
	
	public ThreadToVibrate(Context c) {
		myVibratorService = (Vibrator) c.getSystemService(Context.VIBRATOR_SERVICE);
		vibrate = new Vector<Integer>();
		vibrateToAdd = new Vector<Integer>();
	}

	public void run() {

		while (rodando) {
			while (vibrateToAdd.size() > 0) {
				vibrate.add(vibrateToAdd.remove(0));
			}
			int size = vibrate.size();
			for (int i = 0; i < size; i++) {
				// Queued vibrations are sent back to back, so each one replaces the previous.
				int vib = vibrate.remove(0);
				myVibratorService.vibrate(vib);
			}
			vibrate.clear();

			try {
				synchronized (this) {
					// Without a notify after adding, queued vibrations wait for the next wake-up; those
					// queued, or a stop asked, while the last ones ran are taken at once.
					if (rodando && vibrateToAdd.size() == 0)
						this.wait();
				}
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
}
