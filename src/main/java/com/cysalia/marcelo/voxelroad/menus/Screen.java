package com.cysalia.marcelo.voxelroad.menus;

import com.threed.jpct.FrameBuffer;

/**
 * Interface para uma Tela.
 */
public interface Screen {

	/**
	 * One call carries press, release and drag state together, with downX and downY for where the
	 * touch began.
	 */
	public void touch(boolean ispress, boolean isRelease, float touchX, float touchY, float downX, float downY, boolean isDragged, int pontTouch);
	
	public void blit(FrameBuffer fb, float dT);
	
	public void reset();
	
}
