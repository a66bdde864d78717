/*
 * Hands one touch event to MRenderer.entradaXY as a reusable Runnable. setParams stores the values
 * and clears livre only while livre is true. Otherwise it returns false and keeps the event still
 * pending.
 */
package com.cysalia.marcelo.voxelroad.utils;

import com.cysalia.marcelo.voxelroad.game.MRenderer;

public class MyTouchRunnable implements Runnable {

	public volatile boolean livre = true;

	private boolean apertou;
	private boolean moveu;
	private float x1, x2;
	private float y1, y2;
	private boolean pointer;
	private int id;

	public synchronized boolean setParams(boolean apertou, boolean moveu,
			float x1, float y1, float x2, float y2, boolean pointer, int id) {

		if(livre) {
			livre = false;
			
			this.apertou = apertou;
			this.moveu = moveu;
			this.x1 = x1;
			this.y1 = y1;
			this.x2 = x2;
			this.y2 = y2;
			this.pointer = pointer;
			this.id = id;
			
			return true;
		}else{
			return false;
		}
	}

	@Override
	public void run() {
		MRenderer.entradaXY(apertou, moveu, x1, y1, x2, y2, pointer, id);
		// Set only after entradaXY returns, so a new setParams cannot overwrite the fields during
		// the call.
		livre = true;
	}

}
