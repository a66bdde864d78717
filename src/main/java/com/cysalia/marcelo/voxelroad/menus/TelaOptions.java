/*
 * Runs the options screen: three check boxes for music, sounds and vibration, and a pair of
 * mutually exclusive boxes choosing between special and on-screen controls. The constructor loads
 * the saved values from MRenderer.preferences (each defaults to true), builds the layout and saves
 * straight away. Touches mark boxes on press and apply changes on release. save writes every
 * setting back and mirrors the control choice into GameConfigs.onScreenControls, which blit reads
 * each time the screen is shown again.
 */
package com.cysalia.marcelo.voxelroad.menus;

import android.content.SharedPreferences;

import com.cysalia.marcelo.voxelroad.game.MRenderer;
import com.cysalia.marcelo.voxelroad.globalvalues.GameConfigs;
import com.cysalia.marcelo.voxelroad.utils.ManejaEfeitos;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.RGBColor;

import raft.glfont.android.AGLFont;
import raft.glfont.android.Rectangle;

public class TelaOptions implements Screen {

	public static boolean iniciou=false;

	private String title="OPTIONS";

	private final String controlsTitle="CONTROLS";

	/**
	 * This is false until the first blit after entering the screen. The back button clears it, so
	 * each visit re-reads the control choice.
	 */
	private boolean exibindo=false;
	private CheckBox box0,box1,box2;
	private CheckBox[] controls;
	/**
	 * True means on-screen controls (controls[1]); false means special controls (controls[0]).
	 */
	private boolean controlaux=false;
	private AGLFont font,font2;
	private MicroButton back;
	private Rectangle r;
	private int fw;
	private SharedPreferences.Editor editor;
	public static boolean legacyaux=false,setoulegacyaux=false;

	public TelaOptions(FrameBuffer fb) {

		font=MRenderer.glFontG;
		font2=MRenderer.glFontS;

		int pixel=GameConfigs.getCorrectTam(1);
		back=new MicroButton(fb,GameConfigs.getTamMicroBotoes()/2+pixel, GameConfigs.getTamMicroBotoes()/2+pixel, MicroButton.BACK);

		r=new Rectangle();
		this.fw=font.getStringBounds(title, r).width;
		int fh=r.height;

		SharedPreferences preferences=MRenderer.preferences;

		boolean musica=preferences.getBoolean("musichab", true);
		boolean efeitos=preferences.getBoolean("soundhab", true);
		boolean vibracao=preferences.getBoolean("vibhab", true);
		editor=preferences.edit();

		int taml=(int)(1.2f*fh);

		// The first row starts 1.5 rows above the vertical centre. Each row step is half the
		// default border plus 1.2 times the title height.
		int ypp=(int)(fb.getHeight()/2f-(GameConfigs.getBordaPadrao()/2f+taml)*1.5f);
		int espacamento=(int)(GameConfigs.getBordaPadrao()/2f+taml);
		box0=new CheckBox("PLAY MUSIC",font2,GameConfigs.getBordaPadrao(),ypp,taml);
		box1=new CheckBox("PLAY SOUNDS",font2,GameConfigs.getBordaPadrao()+box0.width+GameConfigs.getBordaPadrao(),ypp,taml);
		box2=new CheckBox("ENABLE VIBRATION",font2,GameConfigs.getBordaPadrao(),ypp+espacamento,taml);

		box0.ON=musica;
		box1.ON=efeitos;
		box2.ON=vibracao;

		this.controls=new CheckBox[2];
		// The controls row goes two row steps below the first, plus a border and a text height, to
		// leave room for the "CONTROLS" caption drawn above it.
		ypp+=espacamento*2+GameConfigs.getBordaPadrao()+fh;
		controls[0]=new CheckBox("SPECIAL",font2,GameConfigs.getBordaPadrao(),ypp,taml);
		controls[1]=new CheckBox("ON SCREEN",font2,controls[0].width+2*GameConfigs.getBordaPadrao(),ypp,taml);

		boolean jaCHECOULEGACY=preferences.getBoolean("checkoulegacy", false);
		controlaux	=preferences.getBoolean("qualcontrol", true);
		// The legacy check only logs; it does not change controlaux.
		if (!jaCHECOULEGACY) {
			long execucoes=preferences.getInt("executes", 0);
			boolean jaESTAVAJOGANDO=(!TelaOptions.setoulegacyaux && (execucoes!=0))?true:false;
			if (TelaOptions.legacyaux || jaESTAVAJOGANDO) {
				System.out.println("JA JOGOU CONTROLE OLD!");
			}
		}
		GameConfigs.onScreenControls=controlaux;
		// The save here also writes checkoulegacy=true, so this branch is skipped after the first
		// construction.
		save();



		this.controls[0].ON=false;
		this.controls[1].ON=false;
		if (!controlaux) {
			this.controls[0].ON=true;
		}
		if (controlaux) {
			this.controls[1].ON=true;
		}

		TelaOptions.iniciou=true;
	}

	@Override
	public void touch(boolean primeiro, boolean drag, float x, float y,float xvelho, float yvelho,boolean MultiTouch, int pointerId) {

		boolean soltou=primeiro?false:drag?false:true;
		if (this.back.touch(x, y, soltou)) {
			this.exibindo=false;
			Telas.setTela(Telas.MENU1);
		}
		// While the finger is down, boxes only record the touch. The state changes are read on
		// release.
		if (soltou==false) {
			this.box0.has_touch(x, y);
			this.box1.has_touch(x, y);
			this.box2.has_touch(x, y);
			this.controls[0].has_touch(x, y);
			this.controls[1].has_touch(x, y);
		} else {
			if (this.box0.soltou()) {
				ManejaEfeitos.setPlayMusic(box0.ON);
				save();
			}
			// The click is played after the new sound setting is applied, so it is silent when
			// sounds were just turned off. Vibration below works the same way.
			if (this.box1.soltouNOSound()) {
				ManejaEfeitos.setPlaySound(box1.ON);
				save();
				ManejaEfeitos.miniclick();
			}
			if (this.box2.soltouNOVib()) {
				ManejaEfeitos.setPlayVib(box2.ON);
				save();
				ManejaEfeitos.minivib();
			}
			// This keeps exactly one control box checked. Tapping the unchecked one switches and
			// saves; tapping the checked one just forces it back on.
			if (this.controls[0].soltou()) {
				if (this.controls[1].ON) {
					this.controls[1].ON=false;
					this.controls[0].ON=true;
					this.controlaux=false;
					save();
				} else {
					this.controls[1].ON=false;
					this.controls[0].ON=true;
				}
			}
			if (this.controls[1].soltou()) {
				if (this.controls[0].ON) {
					this.controls[0].ON=false;
					this.controls[1].ON=true;
					this.controlaux=true;
					save();
				} else {
					this.controls[0].ON=false;
					this.controls[1].ON=true;
				}
			}
		}
	}

	@Override
	public void reset() {

	}

	@Override
	public void blit(FrameBuffer fb, float dt) {
		if (!this.exibindo) {
			this.controlaux=GameConfigs.onScreenControls;
			this.controls[0].ON=false;
			this.controls[1].ON=false;
			if (!controlaux) {
				this.controls[0].ON=true;
			}
			if (controlaux) {
				this.controls[1].ON=true;
			}
			this.exibindo=true;
		}
		Telas.blitFundo(fb, Telas.mMAINMENU);
		back.blit(fb);
		box0.blit(fb);
		box1.blit(fb);
		box2.blit(fb);

		font2.blitString(fb, controlsTitle, GameConfigs.getBordaPadrao(), controls[0].y_ini-GameConfigs.getBordaPadrao()/2, 10, RGBColor.WHITE);
		controls[0].blit(fb);
		controls[1].blit(fb);

		font.blitString(fb, title, fb.getWidth()/2-fw/2, back.centerY, 10, RGBColor.WHITE);

	}

	/**
	 * Writes all five keys and commits them synchronously, then updates the in-memory control flag
	 * that the rest of the game reads.
	 */
	private void save() {
		editor.putBoolean("musichab", box0.ON);
		editor.putBoolean("soundhab", box1.ON);
		editor.putBoolean("vibhab", box2.ON);
		editor.putBoolean("qualcontrol", this.controlaux);
		editor.putBoolean("checkoulegacy", true);
		editor.commit();
		GameConfigs.onScreenControls=controlaux;
	}

}
