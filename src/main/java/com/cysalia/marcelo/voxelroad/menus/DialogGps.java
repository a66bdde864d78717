/*
 * Asks a question on two centred lines above yes and no buttons, with yes on the left. Yes toggles
 * the Play Games sign-in through PlayServicesAux, signing out when connected and signing in
 * otherwise.
 */
package com.cysalia.marcelo.voxelroad.menus;

import com.cysalia.marcelo.voxelroad.globalvalues.GameConfigs;
import com.cysalia.marcelo.voxelroad.playservices.PlayServicesAux;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.RGBColor;

import raft.glfont.android.AGLFont;
import raft.glfont.android.Rectangle;

public class DialogGps implements Dialog {

	private AGLFont fonte;
	private String text1;
	private String text2;
	
	private Button yes;
	private Button no;
	
	private int xtext,ytext,xtext2,ytext2;
	
	public DialogGps(FrameBuffer fb, AGLFont font,String text1,String text2,String b1,String b2){
		this.text1 = text1;
		this.text2 = text2;
		int ybotoes = fb.getHeight()/2-GameConfigs.getCorrectTam(4);
		yes = new Button(fb, b1, fb.getWidth()/2-GameConfigs.getLarguraBotoes(true)+GameConfigs.getCorrectTam(2), ybotoes, true);
		no = new Button(fb, b2, fb.getWidth()/2+GameConfigs.getLarguraBotoes(true)-GameConfigs.getCorrectTam(2), ybotoes, true);
		
		fonte = font;
		
		Rectangle rec = fonte.getStringBounds(text1, new Rectangle());
		xtext = fb.getWidth()/2-rec.width/2;
		// The first line sits one text height above the second, which ends just above the buttons.
		ytext = ybotoes-GameConfigs.getTamBotoes()/2-rec.height;
		
		
		// rec is passed in and refilled with text2's bounds; its text1 values were already used
		// above.
		Rectangle rec2 = fonte.getStringBounds(text2, rec);
		xtext2 = fb.getWidth()/2-rec2.width/2;
		ytext2 = ybotoes-GameConfigs.getTamBotoes()/2;
	}
	
	@Override
	public void blit(FrameBuffer fb, float detail) {
		Dialogs.blitPadraoEscurecido(fb);
		fonte.blitString(fb, text1, xtext, ytext, 10, RGBColor.WHITE);
		fonte.blitString(fb, text2, xtext2, ytext2, 10, RGBColor.WHITE);
		yes.blit(fb);  
		no.blit(fb); 
	}

	@Override
	public void touch(float x, float y, boolean touchup) {
		// Both buttons are tested on every event, so the yes action runs before no is checked.
		if(yes.touch(x, y, touchup)) {
			if(PlayServicesAux.conectadoGS()){
				PlayServicesAux.signOut();
			} else {
				PlayServicesAux.signIn();
			}
			// Both buttons close the dialog by showing EMPTY.
			Dialogs.exibeDialog(Dialogs.EMPTY);
		}
		if(no.touch(x, y, touchup)) {
			Dialogs.exibeDialog(Dialogs.EMPTY);
		}
	}

	@Override
	public boolean isReady() {
		// Static dialog: ready at once, and reset has nothing to do.
		return true;
	}

	@Override
	public void reset() {
		
	}

}
