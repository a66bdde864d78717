/*
 * Difficulty picker with two checkboxes over a darkened screen, labelled NORMAL and HARD but
 * standing for EASE and NORMAL. The constructor lays the boxes out and ticks the saved choice.
 * blit re-ticks them from MRenderer.dificultyLvl on the first frame after each opening. A press
 * goes to both boxes and the release decides. Choosing the other box saves it to MRenderer and the
 * preferences and resets the level-select difficulty. Releasing on either box closes the dialog.
 */
package com.cysalia.marcelo.voxelroad.menus;

import android.content.SharedPreferences;

import com.cysalia.marcelo.voxelroad.game.MRenderer;
import com.cysalia.marcelo.voxelroad.globalvalues.GameConfigs;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.RGBColor;

import raft.glfont.android.AGLFont;
import raft.glfont.android.Rectangle;

public class DialogDif2 implements Dialog {

	private CheckBox[] dificulty;
	private SharedPreferences.Editor editor;
	private AGLFont fonte;
	private String text;
	private int xtext;
	private int ytext;
	/**
	 * False until the first frame after opening. It is cleared on close, so the next opening
	 * re-syncs the ticks.
	 */
	private boolean exibindo=false;
	
	public DialogDif2(FrameBuffer fb,AGLFont f,String texto,String textcont,String textexit){
		text=texto;
		SharedPreferences preferences = MRenderer.preferences;
		editor=preferences.edit();
		int y = fb.getHeight()/2-GameConfigs.getCorrectTam(4);
		fonte=f;
		Rectangle r = fonte.getStringBounds(texto, new Rectangle());
		xtext=fb.getWidth()/2-r.width/2;
		ytext=y-GameConfigs.getTamBotoes()/2;
		// getStringBounds writes into r here, so r.height below is the text's height.
		int textH=(int) (fonte.getStringBounds(texto, r).height*1.2f);
		int ydif = (int) (fb.getHeight()/2f-(textH+GameConfigs.getBordaPadrao()/2f)*1.5f);
		dificulty = new CheckBox[2];
		ydif+=r.height;
		dificulty [0] = new CheckBox("NORMAL",MRenderer.glFontS,fb.getWidth()/2,ydif,textH);
		dificulty [1] = new CheckBox("HARD",MRenderer.glFontS,fb.getWidth()/2+dificulty [0].width,ydif,textH);
		// Width of both boxes plus one border gap, used to centre the pair on screen.
		int respectA = dificulty [0].width+dificulty [1].width+GameConfigs.getBordaPadrao();
		dificulty [0].setValues(fb.getWidth()/2-respectA/2, ydif);
		dificulty [1].setValues(fb.getWidth()/2-respectA/2+dificulty[0].width+GameConfigs.getBordaPadrao(), ydif);
		
		
		
		// Defaults to EASE when nothing is saved. A value other than EASE or NORMAL leaves both
		// boxes unticked.
		int getSaved = preferences.getInt("dificulty", GameConfigs.EASE);
		dificulty[0].ON=false;
		dificulty[1].ON=false;
		if(getSaved==GameConfigs.EASE){
			dificulty[0].ON=true;
		}
		if(getSaved==GameConfigs.NORMAL){
			dificulty[1].ON=true;
		}
	}
	private void save(int valor){
		MRenderer.dificultyLvl=valor;
		editor.putInt("dificulty", valor);
		editor.commit();
	}
	@Override
	public void blit(FrameBuffer fb, float duration) {
		if(!exibindo){
			int getSaved = MRenderer.dificultyLvl;
			dificulty[0].ON=false;
			dificulty[1].ON=false;
			if(getSaved==GameConfigs.EASE){
				dificulty[0].ON=true;
			}
			if(getSaved==GameConfigs.NORMAL){
				dificulty[1].ON=true;
			}
			exibindo=true;
		}
		Dialogs.blitPadraoEscurecido(fb);
		fonte.blitString(fb, text, xtext, ytext, 10, RGBColor.WHITE);
		dificulty[0].blit(fb);
		dificulty[1].blit(fb);
		
	}

	@Override
	public void touch(float x, float y,boolean touchup) {
		// Press and release are handled apart: has_touch runs on press and soltou on release.
		if( !touchup){
			dificulty[0].has_touch(x, y);
			dificulty[1].has_touch(x, y);
		}else{
			
			if(dificulty[0].soltou()){
				// Only a real change saves and resets the level-select screen; releasing on the
				// box already ticked just closes the dialog.
				if(dificulty[1].ON){
					dificulty[1].ON=false;
					dificulty[0].ON=true;
					save(GameConfigs.EASE);
					((TelaLvlSel) Telas.getScreen(Telas.LVLSEL)).resetDif();
				}else{
					dificulty[1].ON=false;
					dificulty[0].ON=true;
				}
				Dialogs.exibeDialog(Dialogs.EMPTY);
				exibindo=false;
			}
			if(dificulty[1].soltou()){
				if(dificulty[0].ON){
					dificulty[0].ON=false;
					dificulty[1].ON=true;
					save(GameConfigs.NORMAL);
					((TelaLvlSel) Telas.getScreen(Telas.LVLSEL)).resetDif();
				}else{
					dificulty[0].ON=false;
					dificulty[1].ON=true;
				}
				Dialogs.exibeDialog(Dialogs.EMPTY);
				exibindo=false;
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
