/*
 * Contract for modal overlays: per-frame drawing, touch input, readiness, reset.
 */
package com.cysalia.marcelo.voxelroad.menus;

import com.threed.jpct.FrameBuffer;

public interface Dialog {
	public void blit(FrameBuffer fb,float duration);
	public void touch(float x,float y,boolean is_pressionando);
	public boolean isReady();
	public void reset();
}
