package com.cysalia.marcelo.voxelroad.menus;

import com.cysalia.marcelo.voxelroad.globalvalues.GameConfigs;
import com.cysalia.marcelo.voxelroad.utils.ManejaEfeitos;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.Texture;
import com.threed.jpct.TextureManager;

/**
 * Botao Expecial(as vezes eh abstrato pois nao faz muito).
 */
public class EspButton {

	/**
	 * These ids are compared by value with the constructor's valor; CONFIGS and MicroButton.CLOSE
	 * share 103, and PLAY and MicroButton.INFO share 102.
	 */
	public static int CONFIGS = 103;
	public static int LB = 104;
	public static int PLAY = 102;
	
	
	public int centerX=0;
	public int centerY=0;
	public boolean  apertando=false;
	private int destWc,destHc;
	private int tamW, tamH;
	private int x,y;
	private Texture gui1, touse;
	private int imageX, imageY;
	
	
	/**
	 * Constroi um novo Butao
	 * @param fb
	 * @param centerX
	 * @param centerY
	 * @param valor
	 */
	public EspButton(FrameBuffer fb, int centerX, int centerY, int valor){
		gui1 = TextureManager.getInstance ().getTexture ("gui1");
		touse = TextureManager.getInstance ().getTexture ("guiads");
		// Every kind except PLAY uses the generic size; an unknown valor draws the guiads region
		// at 0,0.
		int wAux = GameConfigs.getTamOther();
		int hAux =  GameConfigs.getTamOther();
		imageX = 0; //trecho que ele vai utilizar do guiads
		imageY = 0; //trecho que ele vai utilizar do guiads
		
		if(valor==EspButton.PLAY){
			imageX = 177; //trecho que ele vai utilizar do guiads
			imageY = 80; //trecho que ele vai utilizar do guiads
			
			wAux = GameConfigs.getTamPlay();
			hAux = GameConfigs.getTamPlay();
		}
		
		if(valor==EspButton.CONFIGS){
			imageX = 98;
			imageY = 1;
		}
		
		if(valor==EspButton.LB){
			imageX = 177;
			imageY = 1;
		}
	
		this.centerX=centerX;
		this.centerY=centerY;

		destWc = wAux;
		destHc = hAux;
		tamH = destHc;
		tamW = destWc;
		// x and y are the top-left corner, half the size back from the center.
		x = centerX- tamW/2;
		y = centerY - tamH/2;
	}
	
	
	public void setX(float xx){
		centerX=(int)xx;
		// Only the horizontal position moves; y and centerY stay as built.
		x = (int) (xx - destWc/2);
	}
	
	
	/**
	 * Desenha o Butao
	 * @param fb
	 */
	public void blit(FrameBuffer fb){
		// The 78x78 source region is scaled to the configured size; the pressed overlay from gui1
		// is drawn over it.
		fb.blit(touse, imageX,imageY,x,y,78,78, destWc, destHc, 10, false);
		if(apertando){
			fb.blit(gui1, 1,98,x,y,78,78, destWc, destHc, 2, false);
		}
	}
	
	/**
	 * Interage com o touch atual.
	 * @param touchScreenX
	 * @param touchScreenY
	 * @param up
	 * @return
	 */
	public boolean touch(float touchScreenX, float touchScreenY, boolean up){
		// Bounds are strict, so a touch exactly on an edge counts as outside and releases the
		// press.
		if(touchScreenX > centerX-tamW/2 && touchScreenX < centerX+tamW/2 && touchScreenY > centerY-tamH/2 && touchScreenY < centerY+tamH/2){
			// A release inside reports a click even if the press started elsewhere; the up sound
			// plays only when it was pressed.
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
			apertando = false;
			return false;
		}
	}
}
