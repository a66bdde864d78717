/*
 * Shows a blank exit screen and, from the fourth frame on, sets MRenderer.saiu and calls
 * MRenderer.sair(false).
 */
package com.cysalia.marcelo.voxelroad.menus.adaux;

import com.cysalia.marcelo.voxelroad.game.MRenderer;
import com.cysalia.marcelo.voxelroad.menus.Screen;
import com.threed.jpct.FrameBuffer;

public class TelaSaidaAux implements Screen {

    @Override
    public void touch(boolean press, boolean move, float x1, float y1, float x2, float y2, boolean multi, int id) {
    }

    /**
     * Counts blit calls; it is not reset in reset(), so every frame from the fourth onward calls
     * sair again.
     */
    public int chegou = 0;

    @Override
    public void blit(FrameBuffer m, float dt) {
        m.clear();
        chegou++;
        if(chegou>=4){
            MRenderer.saiu = true;
            MRenderer.sair(false);
        }
    }

    @Override
    public void reset() {

    }
}
