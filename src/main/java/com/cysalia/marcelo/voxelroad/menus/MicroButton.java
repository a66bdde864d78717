/*
 * Small square touch button drawn from a region of the "guiads" texture chosen by its kind
 * constant, sized by GameConfigs.getTamMicroBotoes(). blit picks the source region from the
 * pressed state and, for GPS, from PlayServicesAux.conectadoGS(). touch tracks a press inside the
 * box and reports a click when the touch is released inside it. The caller feeds touch and blit
 * every frame.
 */
package com.cysalia.marcelo.voxelroad.menus;

import com.cysalia.marcelo.voxelroad.globalvalues.GameConfigs;
import com.cysalia.marcelo.voxelroad.playservices.PlayServicesAux;
import com.cysalia.marcelo.voxelroad.utils.ManejaEfeitos;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.Texture;
import com.threed.jpct.TextureManager;

/**
 * Micro Butao para interacao.
 */
public class MicroButton {

	/**
	 * Kind values passed as valor; a value matching none of them keeps source region (0,0).
	 */
	public static int GPS = 100;
	public static int SHARE = 101;
	public static int INFO = 102;	
	public static int CLOSE = 103;
	public static int BACK = 104;
	
	public int centerX=0;
	public int centerY=0;
	public boolean  apertando=false;
	private boolean isGps = false;
	private int destWc,destHc;
	private int tamW, tamH;
	private int x,y;
	private Texture  touse;
	private int imageX=0, imageY=0;
	
	/**
	 * Constroi um novo Micro Butao
	 * @param fb
	 * @param centerX
	 * @param centerY
	 * @param valor
	 */
	public MicroButton(FrameBuffer fb, int centerX, int centerY, int valor){
		touse = TextureManager.getInstance ().getTexture ("guiads");
		
		if(valor == MicroButton.GPS){
			imageX = 120;
			imageY = 80;
			isGps = true;
		}
		
		if(valor == MicroButton.BACK){
			imageX = 92;
			imageY = 80;
		}
		
		if(valor == MicroButton.INFO){
			imageX = 134;
			imageY = 80;
		}
		
		if(valor == MicroButton.SHARE){
			imageX = 148;
			imageY = 80;
		}
		
		if(valor == MicroButton.CLOSE){
			imageX = 162;
			imageY = 80;
		}
		
		this.centerX=centerX;
		this.centerY=centerY;
		// Width and height come from the same value, so the button is square; x,y is its top-left
		// corner worked out from the center.
		int wAux = GameConfigs.getTamMicroBotoes();
		int hAux =  GameConfigs.getTamMicroBotoes();		
		
		destWc = wAux;
		destHc = hAux;
		tamH = destHc;
		tamW = destWc;
		x = centerX- tamW/2;
		y = centerY - tamH/2;
	}
	
	
	/**
	 * Moves only horizontally; the truncated centerX is also what touch uses for hit testing.
	 */
	public void setX(float xx){
		centerX=(int)xx;
		x = (int) (xx - destWc/2);
	}
	
	
	/**
	 * desenha o Micro Butao
	 * @param fb
	 */
	public void blit(FrameBuffer fb){
		if(isGps){
			// GPS draws an extra 56x56 background region behind its 14x14 icon.
			fb.blit(touse, 0,136,x,y,56,56, destWc, destHc, 10, false);
		}
		
		// Pressed draws the cell 14 texels below. A GPS button that is not pressed shows its own
		// cell when connected and the cell 14 texels to the left when not.
		if(apertando){
			fb.blit(touse, imageX,imageY+14,x,y,14,14, destWc, destHc, 10, false);
		}
		else if(isGps==false){
			fb.blit(touse, imageX,imageY,x,y,14,14, destWc, destHc, 10, false);
		}
		else if(PlayServicesAux.conectadoGS()){
			fb.blit(touse, imageX,imageY,x,y,14,14, destWc, destHc, 10, false);
		}
		else{
			fb.blit(touse, imageX-14,imageY,x,y,14,14, destWc, destHc, 10, false);
		}	
	}
	
	/**
	 * Interage com a tela do touch atual.
	 * @param touchScreenX
	 * @param touchScreenY
	 * @param up
	 * @return
	 */
	public boolean touch(float touchScreenX, float touchScreenY, boolean up){
		// Strict comparisons, so edge points miss. Integer halving: a size of 33 gives 16 on each
		// side.
		if(touchScreenX > centerX-tamW/2 && touchScreenX < centerX+tamW/2 && touchScreenY > centerY-tamH/2 && touchScreenY < centerY+tamH/2){
			// A release inside returns true even if the press began elsewhere; the sound plays
			// only if it was pressed.
			if(up){
				if(apertando){
					ManejaEfeitos.clickMini(false);
				}
				apertando = false;
				return true;
			}
			else{
				if(!apertando){
					ManejaEfeitos.clickMini(true);
				}
				apertando = true;
				return false;
			}
		}
		else{
			// Sliding outside clears the pressed state without a sound.
			apertando = false;
			return false;
		}
	}
}
