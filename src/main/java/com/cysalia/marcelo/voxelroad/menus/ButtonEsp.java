/*
 * Draws a single-image button whose texture and source region depend on a type code, with an
 * overlay while pressed. It follows the same press/release touch protocol as Button but has no
 * disabled state.
 */
package com.cysalia.marcelo.voxelroad.menus;

import com.cysalia.marcelo.voxelroad.globalvalues.GameConfigs;
import com.cysalia.marcelo.voxelroad.utils.ManejaEfeitos;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.Texture;
import com.threed.jpct.TextureManager;

public class ButtonEsp {
	
	public int centerX=0;
	public int centerY=0;
	public boolean apertando=false;
	private int imageX=168;
	private int imageY=96;
	private Texture gui2 = TextureManager.getInstance().getTexture("gui2");
	private Texture touse = TextureManager.getInstance().getTexture("gui2");
	
	/**
	 * Type codes for the constructor. NEWSHIP, or any value not checked below, keeps the default
	 * gui2 region at 168,96.
	 */
	public static int NEWSHIP=100;
	public static int VIDEO=101;
	public static int CP=102;
	public static int NO=103;
	private int destHc,destWc;
	private int tamH, tamW;
	private int x,y;
	
	public ButtonEsp(FrameBuffer buffer,int centerX,int centerY,int quebotao,int height){
		// Whatever the type, the 88x40 source is scaled to the given height and to the width from
		// GameConfigs.getLarguraBotEsp.
		if(quebotao==VIDEO){ imageX=0; imageY=16; touse = TextureManager.getInstance().getTexture("guiads");}
		if(quebotao==CP){ imageX=0; imageY=56; touse = TextureManager.getInstance().getTexture("guiads");}
		if(quebotao==NO){ imageX=0; imageY=96; touse = TextureManager.getInstance().getTexture("guiads");}
		this.centerX=centerX;
		this.centerY=centerY;
		destHc = height;
		destWc = GameConfigs.getLarguraBotEsp(height);
		tamH = destHc;
		tamW = destWc;
		x = centerX-tamW/2;
		y = centerY-tamH/2;
	}
	
	/**
	 * Updates the centre and the left edge together; y is unchanged.
	 */
	public void setX(float x){
		this.centerX=(int) x;
		this.x=(int) (x-destWc/2);
	}
	
	public void blit(FrameBuffer buffer){
			buffer.blit(touse, imageX, imageY, x, y, 88, 40, destWc, destHc, 10, false);

			if(apertando){
				buffer.blit(gui2, 168, 136, x, y, 88, 40, destWc, destHc, 2, false);
			}
	}
	
	/**
	 * A release inside returns true and plays the mini click only if a press preceded it; a touch
	 * outside clears the pressed state.
	 */
	public boolean touch(float x, float y,boolean soltou){
		if(x>centerX-tamW/2 && x<centerX+tamW/2){
			if(y>centerY-tamH/2 && y<centerY+tamH/2){ 
				if(soltou){
					if(apertando)ManejaEfeitos.clickMini(false);
					apertando = false;
					return true;
				}else{
					if(!apertando) ManejaEfeitos.clickMini(true);
					apertando=true;
					return false;
				}
			}
		}
		apertando=false;
		return false;
	}
	

}
