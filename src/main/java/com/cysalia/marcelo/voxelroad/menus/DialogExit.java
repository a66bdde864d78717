/*
 * Quit confirmation: a centred message above two buttons, continue right of centre and exit left
 * of it. Continue calls MRenderer.pausa; exit either quits through MRenderer.vaisair or first
 * opens the RATE dialog, depending on MRenderer.exibeRate.
 */
package com.cysalia.marcelo.voxelroad.menus;

import com.cysalia.marcelo.voxelroad.game.MRenderer;
import com.cysalia.marcelo.voxelroad.globalvalues.GameConfigs;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.RGBColor;

import raft.glfont.android.AGLFont;
import raft.glfont.android.Rectangle;

public class DialogExit implements Dialog{

	private AGLFont fonte;
	private String text;
	
	private Button continua;
	private Button exit;
	
	private int xtext,ytext;
	
	private boolean exiberate = false;
	
	private boolean saindo = false;
	
	public DialogExit(FrameBuffer fb, AGLFont font,String text,String b1,String b2){
		this.text = text;
		int ybotoes = fb.getHeight()/2-GameConfigs.getCorrectTam(4);
		continua = new Button(fb, b1, fb.getWidth()/2+GameConfigs.getLarguraBotoes(true)-GameConfigs.getCorrectTam(2), ybotoes, true);
		exit = new Button(fb, b2, fb.getWidth()/2-GameConfigs.getLarguraBotoes(true)+GameConfigs.getCorrectTam(2), ybotoes, true);
		
		fonte = font;
		
		Rectangle rec = fonte.getStringBounds(text, new Rectangle());
		xtext = fb.getWidth()/2-rec.width/2;
		ytext = ybotoes-GameConfigs.getTamBotoes()/2;
		
		// The rate flag is read once here, so the exit path is fixed when the dialog is built.
		exiberate = MRenderer.exibeRate;
	}
	
	@Override
	public void blit(FrameBuffer fb, float detail) {
		Dialogs.blitPadraoEscurecido(fb);
		fonte.blitString(fb, text, xtext, ytext, 10, RGBColor.WHITE);
		continua.blit(fb);  
		exit.blit(fb); 
	}

	@Override
	public void touch(float x, float y, boolean touchup) {
		// Once exit is chosen, saindo blocks all further touches on this instance.
		if(!saindo){
			if(continua.touch(x, y, touchup)){
				MRenderer.pausa();
			}
			if(exit.touch(x, y, touchup)){
				saindo = true;
				if(!exiberate){
					MRenderer.vaisair();
				} else {
					Dialogs.exibeDialog(Dialogs.RATE);
				}
			} 
		}
	}

	@Override
	public boolean isReady() {
		// There is no animation, so the dialog is ready at once and reset has nothing to undo.
		return true;
	}

	@Override
	public void reset() {
	}

}
