/*
 * Runs the tutorial as a chain of Tutorial panels, shown one per release tap. init builds two
 * chains: telas1 for touch gestures and telas2 for on-screen buttons. reset chooses between them
 * from GameConfigs.onScreenControls and goes back to the first panel. blit draws the current
 * panel, and touch moves forward and reports when the chain has ended. showqual passes the current
 * panel's qualnaux to other code.
 */
package com.cysalia.marcelo.voxelroad.menus;

import com.cysalia.marcelo.voxelroad.game.MRenderer;
import com.cysalia.marcelo.voxelroad.globalvalues.GameConfigs;
import com.cysalia.marcelo.voxelroad.utils.ManejaEfeitos;
import com.threed.jpct.FrameBuffer;

import java.util.ArrayList;

public class TutorialAux {
	
	private static String touch,tut0,tut1,tut1alt,tut2,tut3,tut4;
	
	private static ArrayList<Tutorial> telas;
	
	public static boolean exibindoTutorial = false;
	
	private static Tutorial tela_atual;
	private static int index = 0;
	
	public static int showqual = 0;
	public static boolean exibeCommonTut = false;
	
	/**
	 * Time of the last advance, or of when the first panel was first drawn; release taps within
	 * 300 of it are ignored.
	 */
	private static long lastpressed = 0;
	
	private static boolean comecou = false;
	
	
	private static ArrayList<Tutorial> telas1;
	private static ArrayList<Tutorial> telas2;
	
	public static void init(FrameBuffer fb){		
		touch = "TOUCH TO CONTINUE";
		
		tut0 = "WELCOME TO VOXELROAD!";
		
		tut1 = "TOUCH THE RIGHT OF THE SCREEN TO JUMP!";
		tut1alt = "USE THE BUTTONS TO JUMP AND MOVE LEFT/RIGHT";
		
		tut2 = "TOUCH AND DRAG THE LEFT OF THE SCREEN TO MOVE LEFT/RIGHT!";
		
		tut3 = "COLLECT ALL GREEN GEMS; COLLECT OTHER GEMS TO HELP YOU;\n" +
				"AVOID THE OBSTACLES!";
		tut4 = "GOOD LUCK!";
		
		Tutorial aux;
		
		telas1 = new ArrayList<Tutorial>();

		aux = new Tutorial(touch);
		aux.setTexto(Tutorial.CENTRO, tut0, fb, true);
		
		telas1.add(aux);

		tela_atual = aux;

		aux = new Tutorial(touch);
		aux.setTexto(Tutorial.CENTRO, tut1, fb, true);
		// qualnaux 1 and 2 mark the jump and drag panels; every other panel stays at 0.
		aux.qualnaux = 1;
		
		telas1.add(aux);

		aux = new Tutorial(touch);
		aux.setTexto(Tutorial.CENTRO, tut2, fb, true);
		aux.qualnaux = 2;
		
		telas1.add(aux);

		aux = new Tutorial(touch);
		aux.setTexto(Tutorial.CENTRO, tut3, fb, true);
		
		telas1.add(aux);
		
		aux = new Tutorial(touch);
		aux.setTexto(Tutorial.CENTRO, tut4, fb, true);
		
		telas1.add(aux);

		telas2 = new ArrayList<Tutorial>();

		aux = new Tutorial(touch);
		aux.setTexto(Tutorial.CENTRO, tut0, fb, true);
		
		telas2.add(aux);
		
		// This overwrites the earlier assignment, so after init the first panel of telas2 is
		// current until reset is called.
		tela_atual = aux;
		
		aux = new Tutorial(touch);
		aux.setTexto(Tutorial.CENTRO, tut1alt, fb, true);
		
		telas2.add(aux);

		aux = new Tutorial(touch);
		aux.setTexto(Tutorial.CENTRO, tut3, fb, true);
		
		telas2.add(aux);
		
		aux = new Tutorial(touch);
		aux.setTexto(Tutorial.CENTRO, tut4, fb, true);
		
		telas2.add(aux);
		
		if(!GameConfigs.onScreenControls){
			telas = telas1;
		}else{
			telas = telas2;
		}
	}
	
	public static void reset(){
		if(!GameConfigs.onScreenControls){
			telas = telas1;
		}else{
			telas = telas2;
		}
		
		index = 0;
		tela_atual = telas.get(0);
		showqual = tela_atual.qualnaux;
		comecou = false;
	}
	
	
	public static void blit(FrameBuffer fb, float dt){

		if(tela_atual == null)return;
		
		tela_atual.blit(fb, dt);
		
		// Runs once per reset, when the first panel first appears; it starts the tap timer and
		// calls ManejaEfeitos.ready.
		if(index == 0){
			if(!comecou){
				lastpressed = System.currentTimeMillis();
				comecou = true;
				ManejaEfeitos.ready();
			}
		}
	}
	
	public static boolean touch(boolean apertou, boolean moveu){
		if(tela_atual == null)return false;

		// Only releases move the tutorial on; presses and moves return false.
		if(!apertou && !moveu){
			if(System.currentTimeMillis() - lastpressed < 300){
				return false;
			}
			
			lastpressed = System.currentTimeMillis();
			MRenderer.dt_control_aux = 0f;
			MRenderer.control_aux = false;
			MRenderer.jump_dedo_solto = false;
			
			// The renderer's control flags are cleared before moving on so that the tap is not
			// also read as game input.
			index++;
			
			// True means the chain is finished; tela_atual stays on the last panel until reset.
			if(index >= telas.size())return true;
			
			ManejaEfeitos.ready();
		}else{
			return false;
		}
		
		tela_atual = telas.get(index);
		showqual = tela_atual.qualnaux;
		
		return false;
	}
}
