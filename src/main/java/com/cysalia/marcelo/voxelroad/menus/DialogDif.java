/*
 * Modal two-button choice of difficulty drawn over a darkened screen. Either button saves its
 * difficulty to the shared preferences and pauses the renderer. It then passes the level if the
 * saved value matches MRenderer.dificultyLvl, and otherwise leaves through MRenderer.sair.
 */
package com.cysalia.marcelo.voxelroad.menus;

import android.content.SharedPreferences;

import com.cysalia.marcelo.voxelroad.game.MRenderer;
import com.cysalia.marcelo.voxelroad.globalvalues.GameConfigs;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.RGBColor;

import raft.glfont.android.AGLFont;
import raft.glfont.android.Rectangle;

public class DialogDif implements Dialog {

	private Button continua;
	private Button exit;
	private AGLFont fonte;
	private SharedPreferences.Editor editor;
	private String text;
	private int xtext;
	private int ytext;
	public DialogDif(FrameBuffer fb,AGLFont f,String texto,String textcont,String textexit){
		text=texto;
		editor=MRenderer.preferences.edit();
		int y = fb.getHeight()/2-GameConfigs.getCorrectTam(4);
		continua = new Button(fb,textcont,fb.getWidth()/2,y,false);
		// The second button sits below the first by the button size less getCorrectTam(7).
		exit = new Button(fb,textexit,fb.getWidth()/2,GameConfigs.getTamBotoes()+y-GameConfigs.getCorrectTam(7),false);
		fonte=f;
		Rectangle r = fonte.getStringBounds(texto, new Rectangle());
		xtext=fb.getWidth()/2-r.width/2;
		// The text is centred horizontally, half a button height above the first button.
		ytext=y-GameConfigs.getTamBotoes()/2;
	}
	private void save(int valor){
		// Unlike DialogDif2, this leaves MRenderer.dificultyLvl unchanged; commit writes
		// synchronously.
		editor.putInt("dificulty", valor);
		editor.commit();
	}
	@Override
	public void blit(FrameBuffer fb, float duration) {
		Dialogs.blitPadraoEscurecido(fb);
		fonte.blitString(fb, text, xtext, ytext, 10, RGBColor.WHITE);
		continua.blit(fb);
		exit.blit(fb);
		
	}

	@Override
	public void touch(float x, float y,boolean touchup) {
		// Both buttons are checked on every touch; the first maps to EASE and the second to
		// NORMAL.
		if( continua.touch(x, y,touchup)){
			MRenderer.pausa();
			save(GameConfigs.EASE);
			if(MRenderer.dificultyLvl==GameConfigs.EASE){
				MRenderer.desc=GameConfigs.getDifName(GameConfigs.EASE);
				MRenderer.passouFase();
			}else{
				MRenderer.sair(true);
			}
		}
		if( exit.touch(x, y,touchup)){
			MRenderer.pausa();
			save(GameConfigs.NORMAL);
			if(MRenderer.dificultyLvl==GameConfigs.NORMAL){
				MRenderer.desc=GameConfigs.getDifName(GameConfigs.NORMAL);
				MRenderer.passouFase();
			}else{
				MRenderer.sair(true);
			}
		}		
	}

	@Override
	public boolean isReady() {
		return true;
	}
	

	@Override
	public void reset() {
		
	}
}
