/*
 * Shows the 227 by 78 logo region of the gui1 texture centred on screen for three seconds of frame
 * time, or for 300 ms once the player has touched, then switches to the title screen and starts
 * its music.
 */
package com.cysalia.marcelo.voxelroad.menus;

import com.cysalia.marcelo.voxelroad.globalvalues.GameConfigs;
import com.cysalia.marcelo.voxelroad.utils.ManejaEfeitos;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.Texture;
import com.threed.jpct.TextureManager;

public class TelaSplash implements Screen {
	public static boolean puloutela=false;
	private static boolean intecao=false;
	private Texture gui1;
	private int destWidth;
	private int destHeight;
	
	private long dtaux=0;
	public TelaSplash(FrameBuffer fb){
		gui1=TextureManager.getInstance().getTexture("gui1");
		destWidth=GameConfigs.getCorrectTam(116);
		// Keeps the 227 by 78 source aspect ratio while the width scales with getCorrectTam.
		destHeight=destWidth*78/227;
	}
	@Override
	public void blit(FrameBuffer fb, float dt) {
		//x= 0*227 y= 0*78
		dtaux+=dt;
		fb.blit(gui1, 0, 0, fb.getWidth()/2-(destWidth/2), fb.getHeight()/2-destHeight/2,227,78,destWidth, destHeight, 10, false);
		// intecao is static and survives reset, so once a touch or nextTel has set it, later waits
		// also end at 300 ms.
		if(dtaux>=3000||(intecao&&dtaux>=300)){
			Telas.setTela(Telas.SPLASHTITLE);
			ManejaEfeitos.playMusicTitle();
			nextTel();
		}
	}
	@Override
	public void reset(){
		dtaux=0;
	}
	public void touch(float x,float y,boolean solto){
		if(solto){
			intecao=true;
		}
	}
	public static void nextTel(){
		System.out.println("pulou");
		if(!puloutela){
			puloutela=true;
			intecao=true;
		}
	}
	@Override
	public void touch(boolean apertou, boolean moveu, float x1, float y1, float x2,
			float y2, boolean pointer_on, int id) {
		if(apertou||moveu){
			touch(x1,y1,false);
		}else{
			touch(x1,y1,true);
		}
	}
}
