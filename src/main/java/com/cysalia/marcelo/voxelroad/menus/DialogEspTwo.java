/*
 * Shows two banners at once over the dimmed background, a left-entering one just above the screen
 * centre and a right-entering one just below, and forwards every call to both. It is ready only
 * when both have arrived, and touches go to both, each testing its own button and close mark.
 */
package com.cysalia.marcelo.voxelroad.menus;

import com.cysalia.marcelo.voxelroad.globalvalues.GameConfigs;
import com.threed.jpct.FrameBuffer;

public class DialogEspTwo implements Dialog {
	
	private DialogEsp esp1;
	private DialogEspD esp2;
	
	public DialogEspTwo(FrameBuffer fb, int tipo1,String text1,int tipo2,String text2){
		int destHeightLinha = GameConfigs.getAlturaBotEsp()+GameConfigs.getCorrectTam(4);
		
		// The centres are one line height plus two scaled units apart, leaving a two-unit gap;
		// false stops either reset from counting ignored offers.
		esp1 = new DialogEsp(fb, tipo1, text1, fb.getHeight()/2-destHeightLinha/2 - GameConfigs.getCorrectTam(1),false);
		esp2 = new DialogEspD(fb, tipo2, text2, fb.getHeight()/2+destHeightLinha/2 + GameConfigs.getCorrectTam(1),false);
	}
	
	@Override
	public boolean isReady() {
		return esp1.isReady() && esp2.isReady();
	}

	@Override
	public void reset() {
		esp1.reset();
		esp2.reset();
	}

	@Override
	public void blit(FrameBuffer fb, float detail) {
		Dialogs.blitPadraoEscurecido(fb);
		esp1.blit(fb, detail);
		esp2.blit(fb, detail);
	}
	
	public void clear(){
		esp1.clear();
		esp2.clear();
	}

	@Override
	public void touch(float x, float y, boolean touchup) {
		esp1.touch(x, y, touchup);
		esp2.touch(x, y, touchup);
	}

}
