package com.cysalia.marcelo.voxelroad.menus;

import com.cysalia.marcelo.voxelroad.globalvalues.GameConfigs;
import com.cysalia.marcelo.voxelroad.utils.ManejaEfeitos;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.Texture;
import com.threed.jpct.TextureManager;

/**
 * Um Mini Butao para a tela.
 */
public class MiniButton {

	public static int SHIPSEL= 100;
	public static int SHARE = 101;
	
	
	public int centerX=0;
	public int centerY=0;
	public boolean  apertando=false;
	private int destWc,destHc;
	private int tamW, tamH;
	private int x,y;
	private Texture gui1, touse;
	private int imageX, imageY;
	
	
	/**
	 * Constroi um novo Mini Botao
	 * @param fb
	 * @param centerX
	 * @param centerY
	 * @param valor
	 */
	public MiniButton(FrameBuffer fb, int centerX, int centerY, int valor){
		// Index buttons take column valor*79+1 of row 177; e.g. valor 1 starts at x 80.
		this.imageX = valor*79+1; //trecho que ele vai utilizar do gui1
		imageY = 177; //trecho que ele vai utilizar do gui1
		
		// Valor 2 is an exception and reads from row 98 instead.
		if(valor==2){
			imageX = 80;
			imageY = 98;
		}
		gui1 = TextureManager.getInstance ().getTexture ("gui1");
		touse = gui1;

		// SHIPSEL and SHARE read from gui2, while the pressed overlay still comes from gui1.
		if(valor == MiniButton.SHIPSEL){
			imageX = 177;
			imageY = 177;
			touse = TextureManager.getInstance ().getTexture ("gui2");
		}
		
		if(valor == MiniButton.SHARE){
			imageX = 98;
			imageY = 177;
			touse = TextureManager.getInstance ().getTexture ("gui2");
		}
		
		this.centerX=centerX;
		this.centerY=centerY;
		int wAux = GameConfigs.getTamMiniBotoes();
		int hAux =  GameConfigs.getTamMiniBotoes();		
		
		destWc = wAux;
		destHc = hAux;
		tamH = destHc;
		tamW = destWc;
		x = centerX- tamW/2;
		y = centerY - tamH/2;
	}
	
	
	public void setX(float xx){
		centerX=(int)xx;
		x = (int) (xx - destWc/2);
	}
	
	
	/**
	 * desenha o Mini Butao.
	 * @param fb
	 */
	public void blit(FrameBuffer fb){
		fb.blit(touse, imageX,imageY,x,y,78,78, destWc, destHc, 10, false);
		if(apertando){
			fb.blit(gui1, 1,98,x,y,78,78, destWc, destHc, 2, false);
		}
	}
	
	/**
	 * Interage com o touch atual
	 * @param touchScreenX
	 * @param touchScreenY
	 * @param up
	 * @return
	 */
	public boolean touch(float touchScreenX, float touchScreenY, boolean up){
		// Strict bounds, so a touch on the edge releases the press silently.
		if(touchScreenX > centerX-tamW/2 && touchScreenX < centerX+tamW/2 && touchScreenY > centerY-tamH/2 && touchScreenY < centerY+tamH/2){
			// A release inside reports a click even without a prior press.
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
