package com.cysalia.marcelo.voxelroad.menus;

import com.threed.jpct.FrameBuffer;

/**
 * Interface para uma Tela.
 */
public interface Screen {

	/**
	 * One call carries the press and move flags (a release has neither), the touch at x1, y1 and,
	 * when multi is set, the second pointer at x2, y2.
	 */
	public void touch(boolean press, boolean move, float x1, float y1, float x2, float y2, boolean multi, int id);
	
	public void blit(FrameBuffer fb, float dT);
	
	public void reset();
	
}
