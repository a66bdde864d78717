/*
 * Asks the player to rate the game using two side-by-side buttons. OK starts a timer that blit
 * advances with each frame's t. Once the timer reaches 400, the rating sequence runs:
 * MRenderer.rateou, music and sound switched off, the dialog force-closed, the exit screen set,
 * and OtherStuff.rate called. Cancel calls MRenderer.vaisair at once.
 */
package com.cysalia.marcelo.voxelroad.menus;

import com.cysalia.marcelo.voxelroad.game.MRenderer;
import com.cysalia.marcelo.voxelroad.globalvalues.GameConfigs;
import com.cysalia.marcelo.voxelroad.menus.adaux.OtherStuff;
import com.cysalia.marcelo.voxelroad.utils.ManejaEfeitos;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.RGBColor;

import raft.glfont.android.AGLFont;
import raft.glfont.android.Rectangle;

public class DialogRate implements Dialog{

	private boolean saindo  = false;
	private boolean vaitratear = false;
	private float dtaux=0;
	private String text = "If you Like this game,";
	private String text2 = "please rate it in the App Store!";

	private Button rate;
	private Button cancel;
	private AGLFont fonte;
	private int ytext;
	private int xtext;
	private int ytext2;
	private int xtext2;


	public DialogRate(FrameBuffer buffer){

		int y = buffer.getHeight()/2 - GameConfigs.getCorrectTam(4);
		cancel = new Button(buffer, "Cancel", 
				buffer.getWidth()/2 + GameConfigs.getLarguraBotoes(true) -  GameConfigs.getCorrectTam(2),
				y, true);

		rate = new Button(buffer, "OK!",
				buffer.getWidth()/2 - GameConfigs.getLarguraBotoes(true) 	+  GameConfigs.getCorrectTam(2)	, y, true);

		fonte = MRenderer.glFontM;
		Rectangle re = new Rectangle();
		Rectangle rect = fonte.getStringBounds(text, re);
		xtext = buffer.getWidth()/2 - rect.width/2;
		// The first line ends one text height above the second, which sits half a button height
		// above the buttons' y.
		ytext = y- GameConfigs.getTamBotoes()/2 -rect.height;
		
		Rectangle rect2 = fonte.getStringBounds(text2, rect);
		xtext2 = buffer.getWidth()/2 - rect2.width/2;
		ytext2 = y- GameConfigs.getTamBotoes()/2;
		
	}

	
	@Override
	public void blit(FrameBuffer buffer, float t) {

		Dialogs.blitPadraoEscurecido(buffer);

		fonte.blitString(buffer, text, xtext, ytext,10,RGBColor.WHITE);
		fonte.blitString(buffer, text2, xtext2, ytext2,10,RGBColor.WHITE);
		rate.blit(buffer);
		cancel.blit(buffer);

		// dtaux carries over between frames, so the delay spans many blits. After firing, it is
		// zeroed and the flag is cleared so the sequence runs once.
		if(vaitratear){
			dtaux+=t;
			if(dtaux>=400){
				
				MRenderer.rateou();
				ManejaEfeitos.playMusic=false;
				ManejaEfeitos.playSound=false;
				Dialogs.forceCloseDialog();
				Telas.setTela(Telas.SAIDA);

				OtherStuff.rate(MRenderer.ativ);
				vaitratear=false;
				dtaux=0;
			}
		}

	}




	@Override
	public void touch(float x, float y, boolean saiu) {

		// saindo is not cleared anywhere in this class, so every touch after the first choice is
		// ignored.
		if(!saindo){
			if(rate.touch(x, y, saiu)){
				saindo = true;
				
				vaitratear =true;
			}

			if(cancel.touch(x, y, saiu)){
				saindo = true;
				MRenderer.vaisair();
			}
		}

	}


	@Override
	public boolean isReady() {
		return true;
	}


	@Override
	public void reset() {		
	}


}
