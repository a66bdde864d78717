/*
 * Shows one randomly picked image from a sheet of five, centred at half the screen width inside a
 * slightly larger border, with a close square in its top-right corner. The pick happens on the
 * first blit and stays for later frames. A release inside the bordered area closes the dialog and
 * then either exits or calls goToLM, depending on where it landed.
 */
package com.cysalia.marcelo.voxelroad.menus;

import android.content.res.Resources;

import com.cysalia.marcelo.voxelroad.R;
import com.cysalia.marcelo.voxelroad.game.MRenderer;
import com.cysalia.marcelo.voxelroad.globalvalues.GameConfigs;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.Texture;

public class DialogLM implements Dialog{

	private int destWidth;
	private int destHeightb;
	private int destX;
	private int destXb;
	private int destY;
	private int destYb;
	private int closeX;
	private int closeY;
	private int closet;
	private int destWidthb;
	private Texture ads;
	private int srX;
	private int srY;
	private int destHeight;
	private final int numerodeads = 5;
	
	private int qual =-1;
	
	public DialogLM(FrameBuffer buffer, Resources resources){

		ads = new Texture(resources.openRawResource(R.raw.lmads));

		destWidth = buffer.getWidth()/2;
		// The height keeps the 256 by 171 source aspect. For example, a 1280-wide buffer gives 640
		// by 427.
		destHeight = (destWidth*171)/256;		
		destX = (buffer.getWidth()-destWidth)/2;
		destY = (buffer.getHeight()-destHeight)/2;

		// The close square is 16/256 of the drawn width, 40 pixels in that example, flush with the
		// image's top-right corner.
		closet = (destWidth*16)/256;
		closeY = destY;	
		closeX = destX + destWidth -closet;


		destWidthb  = destWidth  + GameConfigs.getCorrectTam(2);
		destHeightb = destHeight + GameConfigs.getCorrectTam(2);

		destXb = (buffer.getWidth()-destWidthb)/2;
		destYb = (buffer.getHeight()-destHeightb)/2;
		
		
	}
	
	

	@Override
	public void blit(FrameBuffer buffer, float dt) {
		// Source cells are 1 at (0,0), 2 and 4 one 256 column to the right, 3 and 4 one 171 row
		// down, and 5 two rows down.
		if(qual==-1){
			qual = getRandomAd();	
			srX=0;
			srY=0;

			if(qual ==2){
				srX=256;
				srY=0;
			}
			
			if(qual ==3){
				srX=0;
				srY=171;
			}

			if(qual ==4){
				srX=256;
				srY=171;
			}
			
			if(qual ==5){
				srX=0;
				srY=342;
			}
			
		}
		
		
		Dialogs.blitPadraoEscurecido(buffer);

		buffer.blit(ads, 510, 510,destXb, destYb, 1, 1, destWidthb, destHeightb, -1, false);
		buffer.blit(ads, srX, srY,destX, destY, 256, 171, destWidth, destHeight, -1, false);
		buffer.blit(ads, 476, 342,
				closeX, closeY, 36,36, closet,closet, 10, false);

	}



	private int getRandomAd() {
		// Math.random is below 1, so the product runs from 0 to just under 5 and tmp from 1 to 5.
		// The clamp caps the result at 5.
		double rt =  Math.random()*numerodeads;
		int tmp = ((int) rt) + 1;
		
		if(tmp>=numerodeads){
			tmp = numerodeads;
		}
		
		return tmp;
	}



	@Override
	public void touch(float x, float y, boolean saiu) {
		if(saiu){
			
			if(x >= destXb && x <= destXb + destWidthb &&
					y >= destYb && y <= destYb +destHeightb){

				Dialogs.exibeDialog(Dialogs.EMPTY);
				
				if( x >=closeX &&
						y <=closeY+ closet  ){
					MRenderer.sair(true);
				}else{
					MRenderer.goToLM();
				}
			}
		}
		
	}
	


	@Override
	public void reset() {				
	}

	@Override
	public boolean isReady() {
		return true;
	}
}
