/*
 * A pause overlay showing a caption above two stacked buttons, continue and exit. Continue calls
 * MRenderer.pausa. Exit quits outright when the level-maker flag is set, and otherwise calls pausa
 * and then desistiuFase.
 */
package com.cysalia.marcelo.voxelroad.menus;

import com.cysalia.marcelo.voxelroad.game.MRenderer;
import com.cysalia.marcelo.voxelroad.globalvalues.GameConfigs;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.RGBColor;

import raft.glfont.android.AGLFont;
import raft.glfont.android.Rectangle;

public class DialogPause implements Dialog{

	private String text;
	private AGLFont fonte;

	private Button continua;
	private Button exit;

	private int xtext;
	private int ytext;



	public DialogPause(FrameBuffer bufferi, AGLFont fontepausa,
			String text,String continual, String exitl){				
		this.text = text;

		int y = bufferi.getHeight()/2 - GameConfigs.getCorrectTam(4);
		continua = new Button(bufferi, continual, bufferi.getWidth()/2, y,false);
		exit = new Button(bufferi, exitl, bufferi.getWidth()/2,
				y + GameConfigs.getTamBotoes() -  GameConfigs.getCorrectTam(7),false);


		fonte = fontepausa;

		Rectangle re = new Rectangle();
		Rectangle rect = fontepausa.getStringBounds(text, re);
		xtext = bufferi.getWidth()/2 - rect.width/2;
		// The caption sits half a button height above the y passed to the continue button.
		ytext = y- GameConfigs.getTamBotoes()/2;
	}


	@Override
	public void blit(FrameBuffer buffer, float dt) {
		Dialogs.blitPadraoEscurecido(buffer);

		fonte.blitString(buffer, text, xtext, ytext,10,RGBColor.WHITE);
		continua.blit(buffer);
		exit.blit(buffer);

	}



	@Override
	public void reset() {		
	}

	@Override
	public void touch( float x, float y, boolean saiu) {
		
		// Both buttons are checked independently on every touch event.
		if(continua.touch(x, y, saiu)){
			MRenderer.pausa();
		}

		
		if(exit.touch(x, y, saiu)){
			if(GameConfigs.DEV_LVL_MAKER)
				MRenderer.sair(true);
			else{
				MRenderer.pausa();
				MRenderer.desistiuFase();
			}
		}
		
	}

	
	@Override
	public boolean isReady() {
		return true;
	}

}
