/*
 * Keeps the game's modal dialogs in one static list and tracks which one is shown. init builds
 * each dialog and gives every public index constant its position in the list. exibeDialog picks
 * the current dialog by that index and sets MRenderer's GUI and pause flags. blit, touch and
 * onBack pass on to the current dialog only while qual is not EMPTY. init must run before any
 * other call, because every constant reads 0 and the list is empty until then.
 */
package com.cysalia.marcelo.voxelroad.menus;

import com.cysalia.marcelo.voxelroad.game.MRenderer;
import com.cysalia.marcelo.voxelroad.menus.adaux.AdControlEspecial;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.Texture;
import com.threed.jpct.TextureManager;

import java.util.ArrayList;

/**
 * Controle estatico dos Dialogs.
 */
public class Dialogs {

	/**
	 * EMPTY (-1) means no dialog is shown and is never a valid list index.
	 */
	public static final int EMPTY = -1;
	/**
	 * Index of the dialog on screen; atual keeps its last Dialog after closing, so the code checks
	 * qual before using atual.
	 */
	public static int qual = Dialogs.EMPTY;
	private static ArrayList<Dialog> dialogos = new ArrayList<Dialog>();
	private static Dialog atual; 
	private static Texture gui1;
	
	/**
	 * All of these read 0 until init gives each its index, which matches the order of the
	 * dialogos.add calls.
	 */
	public static int PAUSA = 0;
	public static int EXIT = 0;
	public static int INFO = 0;
	public static int CHANGEDIF = 0;
	public static int CHANGEDIF2 = 0;
	public static int NEWSHIP = 0;
	public static int LOSTMINER = 0;
	public static int CONNECTGPS = 0;
	public static int LOGOUTGPS = 0;
	public static int RATE = 0;
	public static int SKIPLEVEL = 0;
	public static int PREADS = 0;
	public static int REF1 = 0;
	
	/**
	 * Inicializa os Dialogos utilizados.
	 */
	public static void init(FrameBuffer fb){
		// Used only by blitPadraoEscurecido to darken the screen.
		gui1 = TextureManager.getInstance().getTexture("gui1");
		DialogPause dgPause = new DialogPause(fb, MRenderer.glFontM, "GAME PAUSED", "CONTINUE", "EXIT");
		DialogExit dgExit = new DialogExit(fb, MRenderer.glFontM, "ARE YOU SURE YOU WANT TO QUIT?", "NO", "YES");
		DialogInfo dgInfo = new DialogInfo(fb, MRenderer.glFontVS, MRenderer.glFontGB, MRenderer.glFontM);
		DialogDif dgDif = new DialogDif(fb, MRenderer.glFontM, "SELECT DIFFICULTY LEVEL", "EASY", "NORMAL");
		DialogDif2 dgDif2 = new DialogDif2(fb, MRenderer.glFontM, "DIFFICULTY LEVEL", "EASY", "NORMAL");
		DialogEsp dgEsp = new DialogEsp(fb, ButtonEsp.NEWSHIP, "OPEN YOUR PRIZE!", (fb.getHeight()/2), true);
		DialogSkip dgSkip = new DialogSkip(fb, MRenderer.glFontM);
		DialogEsp dgPreAd = new DialogEsp(fb, -1, "RELAX AND CHECK OUT OUR ADVERTISEMENTS", (fb.getHeight()/2), false);
		DialogRefill1 dgRefill1 = new DialogRefill1(fb);
		DialogRate dgRate = new DialogRate(fb);
		DialogLM dgLostM = new DialogLM(fb, MRenderer.res);
		DialogGps dgGps1 = new DialogGps(fb, MRenderer.glFontM, "PLEASE CONNECT TO GOOGLE", "PLAY SERVICES TO CONTINUE", "YES", "NO");
		DialogGps dgGps2 = new DialogGps(fb, MRenderer.glFontM, "YOU ARE CONNECTED TO GOOGLE", "PLAY SERVICES! WANT TO LOGOUT?", "YES", "NO");
		
		// Resetting qual and clearing the list lets init run again without doubling the entries.
		Dialogs.qual = Dialogs.EMPTY;
		dialogos.clear();
		
		Dialogs.PAUSA = 0;
		dialogos.add(dgPause);
		
		Dialogs.EXIT = 1;
		dialogos.add(dgExit);
		
		Dialogs.INFO = 2;
		dialogos.add(dgInfo);
		
		Dialogs.CHANGEDIF = 3;
		dialogos.add(dgDif);
		
		Dialogs.CHANGEDIF2 = 4;
		dialogos.add(dgDif2);
		
		Dialogs.NEWSHIP = 5;
		dialogos.add(dgEsp);
		
		Dialogs.SKIPLEVEL = 6;
		dialogos.add(dgSkip);
		
		Dialogs.PREADS = 7;
		dialogos.add(dgPreAd);
		
		Dialogs.REF1 = 8;
		dialogos.add(dgRefill1);
		
		Dialogs.RATE= 9;
		dialogos.add(dgRate);
		
		Dialogs.LOSTMINER= 10;
		dialogos.add(dgLostM);
		
		Dialogs.CONNECTGPS= 11;
		dialogos.add(dgGps1);
		
		Dialogs.LOGOUTGPS= 12;
		dialogos.add(dgGps2);
	}
	
	/**
	 * Retorna qual o dialog atual exibido.
	 * @return
	 */
	public static int getDialogAtual(){
		return qual;
	}
	
	/**
	 * Requisita um Dialog pra ser exibido.
	 * @param qual
	 */
	public static void exibeDialog(int qual){
		// While NEWSHIP is shown, a request to close it is ignored; only forceCloseDialog can
		// clear it.
		if(qual == Dialogs.EMPTY && Dialogs.qual==Dialogs.NEWSHIP)
			return;
		
		if(qual == Dialogs.EMPTY){
			MRenderer.temElementoGui = false;
			// Pause is changed only when Telas.id is -1; otherwise pausado is left as it was.
			if(Telas.id == -1)
				MRenderer.pausado = false;
		}
		else{
			if(Telas.id == -1)
				MRenderer.pausado = true;
			MRenderer.temElementoGui = true;
			// An index outside the list ends the process with System.exit(0) instead of throwing.
			try{
				atual = dialogos.get(qual);				
			}
			catch(Exception e){
				System.exit(0);
			}
		}
		
		// Set last, so an ignored request leaves qual unchanged.
		Dialogs.qual = qual;
	}
	
	/**
	 * Força o fechamento do Dialog Atual.
	 */
	public static void forceCloseDialog(){
		// Unlike exibeDialog, this skips the NEWSHIP guard, clears pausado whatever Telas.id is,
		// and does not reset atual.
		if(qual == Dialogs.PREADS)
			AdControlEspecial.showRandomAdPosMensagem();
		MRenderer.temElementoGui = false;
		MRenderer.pausado = false;
		qual = Dialogs.EMPTY;
	}
	
	/**
	 * Verifica a ação para a pressionada do botão de voltar do Celular.
	 */
	public static void onBack(){
		// Back does nothing for PREADS or REF1, or before the dialog reports isReady. NEWSHIP is
		// reset but stays shown.
		if(atual!=null && qual!=Dialogs.PREADS && qual!=Dialogs.REF1 && atual.isReady()){
			atual.reset();
			if(qual!=Dialogs.NEWSHIP)
				Dialogs.exibeDialog(Dialogs.EMPTY);
		}
	}
	
	/**
	 * Desenha o Dialog Atual na Tela.
	 * @param fb
	 * @param dt
	 */
	public static void blit(FrameBuffer fb, float dt){
		// NEWSHIP gets a darkened full-screen layer drawn first, underneath the dialog.
		if(qual == NEWSHIP)
			Dialogs.blitPadraoEscurecido(fb);
		if(qual!=Dialogs.EMPTY)
			atual.blit(fb, dt);
	}
	
	/**
	 * Interage com o touch atual.
	 * @param touchX
	 * @param touchY
	 * @param up
	 */
	public static void touch(float touchX, float touchY, boolean up){
		if(qual!=Dialogs.EMPTY)
			atual.touch(touchX, touchY, up);
	}
	
	/**
	 * Desenha o padrao escurecido.
	 * @param fb
	 */
	public static void blitPadraoEscurecido(FrameBuffer fb){
		// Stretches the 1x1 texel at (0,0) of gui1 over the whole frame buffer with transparency
		// value 4.
		fb.blit(gui1, 0xff, 0,0,0,1,1, fb.getWidth(),fb.getHeight(), 4, false);		
	}
	
	/**
	 * Only NEWSHIP can report not ready; every other state, EMPTY included, returns true.
	 */
	public static boolean isReady(){
		if(qual == NEWSHIP)
			return atual.isReady();
		return true;
	}
}
