package com.cysalia.marcelo.voxelroad.game;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.view.MotionEvent;

import com.cysalia.marcelo.voxelroad.utils.MyTouchRunnable;

/**
 * GLES 2 view. Touches go to MRenderer.entradaXY on the GL thread, in view pixels; the second
 * pointer is -1,-1 when absent and on a release.
 */
public class MSurfaceView extends GLSurfaceView {

	/**
	 * Reused runnables, so a touch allocates nothing. Up to eight can wait on the GL thread at
	 * once.
	 */
	private final MyTouchRunnable[] toques = new MyTouchRunnable[8];

	public MSurfaceView(Context context) {
		super(context);
		// Must come before setRenderer, which MainActivity calls after construction.
		setEGLContextClientVersion(2);
		for (int i = 0; i < toques.length; i++) toques[i] = new MyTouchRunnable();
	}

	@Override
	public boolean onTouchEvent(MotionEvent e) {
		int acao = e.getActionMasked();
		boolean apertou = acao == MotionEvent.ACTION_DOWN || acao == MotionEvent.ACTION_POINTER_DOWN;
		boolean moveu = acao == MotionEvent.ACTION_MOVE;
		// Other actions are consumed and dropped.
		if (!apertou && !moveu && acao != MotionEvent.ACTION_UP && acao != MotionEvent.ACTION_POINTER_UP
				&& acao != MotionEvent.ACTION_CANCEL)
			return true;
		int indice = e.getActionIndex();
		boolean multi = e.getPointerCount() > 1;
		// A press or a move sends the first pointer's position. A release sends the released
		// pointer's position.
		int p = apertou || moveu ? 0 : indice;
		float x2 = -1, y2 = -1;
		if ((apertou || moveu) && multi) {
			x2 = e.getX(1);
			y2 = e.getY(1);
		}
		// A slot still pending is skipped; the event is dropped only when all are pending.
		for (MyTouchRunnable r : toques) {
			// The id is always that of the pointer the action refers to.
			if (r.setParams(apertou, moveu, e.getX(p), e.getY(p), x2, y2, multi, e.getPointerId(indice))) {
				queueEvent(r);
				break;
			}
		}
		return true;
	}
}
