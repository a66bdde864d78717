/*
 * Keeps the menu screens in one list, tracks which one is current, and sends drawing, touch and
 * back-key events to it. Each public index constant holds -1 until its screen is added, then
 * equals that screen's position in the list. pre_init creates the list, so it must run before
 * init. setTela is the one place where the screen changes: it resets the outgoing screen, sets the
 * renderer's menu flag and clears the gesture ids that touch uses. blitFundo and blitLogo draw
 * background and logo art that the screens share.
 */
package com.cysalia.marcelo.voxelroad.menus;

import com.cysalia.marcelo.voxelroad.game.MRenderer;
import com.cysalia.marcelo.voxelroad.menus.adaux.TelaSaidaAux;
import com.cysalia.marcelo.voxelroad.utils.ManejaEfeitos;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.Texture;
import com.threed.jpct.TextureManager;

import java.util.ArrayList;

public class Telas {
	/**
	 * Index of the current screen, or -1 when no menu is shown; MRenderer.temMenu follows this.
	 */
	public static int id = -1;
	public static int MENU1 = -1;
	public static int LVLSEL = -1;
	public static int OPTIONS = -1;
	public static int LOADING = -1;
	public static int SPLASH = -1;
	public static int SPLASHTITLE = -1;
	public static int SHIPSEL = -1;
	public static int SHIPSORT = -1;
	public static int SAIDA = -1;
	
	/**
	 * Selectors for blitFundo's source region, not indices into the screen list.
	 */
	public static int mSPLASH = 0;
	public static int mMAINMENU = 1;
	public static int mCERCA = 2;
	
	private static ArrayList<Screen> telas;
	private static Screen telaatual;
	
	/**
	 * Screen that backPreviousTela returns to. It is never taken from SHIPSEL or SHIPSORT, so
	 * backing out after those goes to the screen before them.
	 */
	public static int lasttela = -1;
	
	/**
	 * Screen id that was current at the last press, release and move; touch compares them to
	 * decide whether to forward an event.
	 */
	private static int id_apertou = -1;
	private static int id_soltou = -1;
	private static int id_moveu = -1;
	
	private static Texture bgs;
	private static Texture logo;
	
	/**
	 * Background destination rectangle, filled on the first blitFundo call: X,Y is the top-left
	 * corner, tamB the width and tamA the height.
	 */
	private static int X,Y,tamA,tamB = 0;
	
	private static boolean iniciou = false;
	
	public static void pre_init(FrameBuffer fb){
		telas = new ArrayList<Screen>();
		telas.add(new TelaSplash(fb));
		SPLASH = 0;
		
		telas.add(new TelaSplash2(fb));
		SPLASHTITLE = 1;
	}
	
	public static void init(FrameBuffer fb) {		
		telas.add(new TelaLoading(fb));
		LOADING = 2;
		
		telas.add(new TelaMenu1(fb)); 
		MENU1 = 3;
		
		telas.add(new TelaLvlSel(fb)); 
		LVLSEL = 4;

		telas.add(new TelaOptions(fb)); 
		OPTIONS = 5;

		telas.add(new TelaShipSel(fb)); 
		SHIPSEL = 6;
		
		telas.add(new TelaOvo(fb)); 
		SHIPSORT = 7;
		
		telas.add(new TelaSaidaAux()); 
		SAIDA = 8;
	}
	
	public static void refreshShaders(){
		((TelaLvlSel)telas.get(LVLSEL)).refreshShaders();
	}
	
	public static Screen getScreen(int qual){
		return telas.get(qual);
	}
	
	public static void setTela(int qual){
		if(qual == -1){
			ManejaEfeitos.dentrodeep = true;
		}else{
			ManejaEfeitos.dentrodeep = false;
		}
		
		// Ship-selection screens are skipped here so that leaving them keeps the earlier return
		// target.
		if(id != SHIPSORT && id != SHIPSEL){
			lasttela = id;
		}
		
		id = qual;
		
		if(qual != - 1){
			// The outgoing screen is reset before the new one becomes current.
			if(telaatual != null)telaatual.reset();
			
			telaatual = telas.get(qual);
			
			MRenderer.temMenu = true;
			
			// The effect zone is kept only for the level-select and loading screens.
			if(id != LVLSEL && id != LOADING){
				ManejaEfeitos.lastzone = -1;
			}
			
			// With id_apertou at -1, touch drops every move and release until a new press, so a
			// gesture begun on the old screen never reaches the new one.
			id_apertou = -1;
			id_soltou = -1;
			id_moveu = -1;
		}else{
			MRenderer.temMenu = false;

			id_apertou = -1;
			id_soltou = -1;
			id_moveu = -1;			
		}
	}
	
	public static void backPreviousTela(){
		setTela(lasttela);
	}
	
	/**
	 * Returns true unless the ship-sort screen's back returns false; ids without a branch, such as
	 * MENU1 or -1, report true without doing anything.
	 */
	public static boolean onBack(){
		boolean handled = true;
		
		if(id == SHIPSORT){
			handled = ((TelaOvo)telaatual).back();
			
		}else if(id == SHIPSEL){
			((TelaShipSel)telaatual).back();
			
		}else if(id == SPLASHTITLE){
			TelaSplash2.nextTel();
			
		}else if(id == SPLASH){
			TelaSplash.nextTel();
			
		}else if(id == OPTIONS){
			setTela(MENU1);
			
		}else if(id == LVLSEL){
			// An open dialog takes the back key first; the screen changes only when no dialog is
			// showing.
			if(Dialogs.getDialogAtual() == Dialogs.EMPTY){
				setTela(MENU1);
				
			}else{
				Dialogs.onBack();
			}
		}
		
		return handled;
	}
	
	public static void blit(FrameBuffer fb, float dt) {
		telaatual.blit(fb, dt);
	}
	
	public static void blitFundo(FrameBuffer fb, int qual){
		
		// Textures and sizes are cached from the first frame buffer passed in.
		if(!iniciou){
			bgs = TextureManager.getInstance().getTexture("bgs");
			logo = TextureManager.getInstance().getTexture("logo");
			
			int Yb = fb.getHeight();
			int Xb = fb.getWidth();
			
			// Fits a 2:1 rectangle that covers the screen. At 1280x720, 144 > 128, so the height
			// fills: tamA=720, tamB=1440, X=(1280-1440)/2=-80, and the sides are cropped.
			if(Yb/5f > Xb/10f){
				tamA = Yb;
				tamB = (int) (Math.ceil(Yb*2));
				
				Y = 0;
				X = (Xb - tamB)/2;
			}else{
				tamA = (int) (Math.ceil(Xb/2f));
				tamB = Xb;
				
				X = 0;
				Y = (Yb - tamA)/2;
			}
			
			iniciou = true;
		}
		
		if(qual == mMAINMENU)
			fb.blit(bgs, 0, 0, X, Y, 256, 128, tamB, tamA, -1, false);
		
		if(qual == mSPLASH)
			fb.blit(logo, 0, 256, X, Y, 512, 256, tamB, tamA, -1, false);
		
		// This region is drawn at transparency 10 instead of opaque (-1).
		if(qual == mCERCA)
			fb.blit(bgs, 0, 128, X, Y, 256, 128, tamB, tamA, 10, false);
	}
	
	public static void blitLogo(FrameBuffer fb, int destX, int destY, int tamanhoW){
		fb.blit(logo, 0, 0, destX, destY, 512, 256, tamanhoW, tamanhoW/2, 10, false);
	}
	
	/**
	 * A press is always forwarded. A move or release is forwarded only if the same screen was
	 * current at the press and at the last forwarded event, and no setTela call has come between
	 * them.
	 */
	public static void touch(boolean apertou, boolean moveu, float x1, float y1, float x2, float y2, boolean pointer_on, int ida) {

		if(apertou){
			id_apertou = id;			
		}
		
		boolean toucheo = false;
		
		if(!apertou && !moveu){
			// A release passes only if id_soltou still matches the press screen; setTela resets it
			// to -1.
			if(id_soltou == id_apertou && id_apertou != -1){
				toucheo = true;
			}
		}else{
			toucheo = true;
		}
		
		if(moveu){
			// A move passes only if the press and the previous move or forwarded event happened on
			// the same screen.
			if(!(id_moveu == id_apertou && id_apertou != -1)){
				toucheo = false;
			}
		}

		if(toucheo){
			telaatual.touch(apertou, moveu, x1, y1, x2, y2, pointer_on, ida);
			id_moveu = id;
			id_soltou = id;
		}

		if(!apertou && !moveu){
			id_soltou = id;
		}
		
		if(moveu){
			id_moveu = id;			
		}
	}

}
