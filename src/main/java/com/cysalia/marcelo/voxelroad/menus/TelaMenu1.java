/*
 * Runs the main menu: a logo with the version, the play, options and leaderboard buttons, small
 * corner buttons, and a footer line. The constructor lays everything out from the framebuffer size
 * and the GameConfigs sizes. blit draws it all and sequences one-time start-up work through static
 * flags, so that work happens once per process, not once per instance. Touches go through click,
 * which tests every button on its own.
 */
package com.cysalia.marcelo.voxelroad.menus;

import com.cysalia.marcelo.voxelroad.game.MRenderer;
import com.cysalia.marcelo.voxelroad.globalvalues.GameConfigs;
import com.cysalia.marcelo.voxelroad.menus.adaux.OtherStuff;
import com.cysalia.marcelo.voxelroad.playservices.LeaderBoardAux;
import com.cysalia.marcelo.voxelroad.playservices.PlayServicesAux;
import com.cysalia.marcelo.voxelroad.utils.ManejaEfeitos;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.RGBColor;

import raft.glfont.android.AGLFont;
import raft.glfont.android.Rectangle;

public class TelaMenu1 implements Screen {

	/**
	 * The first blit only starts the menu music and draws nothing. This flag makes that happen
	 * once across all instances.
	 */
	public static boolean iniciou=false;

	public static String me1=" \u00a9 ";
	public static String me2="ACME STUDIOS. ALL RIGHTS RESERVED.";

	private int pixel;
	private MicroButton exit;
	private MicroButton info,share,gps;

	private int tamLogo;
	private int xl,yl;

	public static String v=GameConfigs.v;
	private int xt,yt;
	private AGLFont fonte2;

	private EspButton play,config,learb;

	private static boolean chamouPS=false;
	private static boolean chamouPS2=false;

	public TelaMenu1(FrameBuffer fb) {
		pixel=GameConfigs.getCorrectTam(1);
		// Exit sits in the top-left corner. Info, share and the games-services button form a row
		// leftwards from the bottom-right corner, one button width plus one pixel apart.
		exit=new MicroButton(fb,GameConfigs.getTamMicroBotoes()/2+pixel, GameConfigs.getTamMicroBotoes()/2+pixel, MicroButton.CLOSE);
		info=new MicroButton(fb, fb.getWidth()-GameConfigs.getTamMicroBotoes()/2-pixel, fb.getHeight()-GameConfigs.getTamMicroBotoes()/2-pixel, MicroButton.INFO);
		share=new MicroButton(fb, fb.getWidth()-GameConfigs.getTamMicroBotoes()-GameConfigs.getTamMicroBotoes()/2-2*pixel, fb.getHeight()-GameConfigs.getTamMicroBotoes()/2-pixel, MicroButton.SHARE);
		gps=new MicroButton(fb, fb.getWidth()-2*GameConfigs.getTamMicroBotoes()-GameConfigs.getTamMicroBotoes()/2-3*pixel, fb.getHeight()-GameConfigs.getTamMicroBotoes()/2-pixel, MicroButton.GPS);
		tamLogo=GameConfigs.getCorrectTam(90);

		xl=fb.getWidth()/2-tamLogo/2;
		yl=GameConfigs.getCorrectTam(4);

		fonte2=MRenderer.glFontVS;
		Rectangle r=new Rectangle();
		fonte2.getStringBounds(v, r);
		// The version text is right-aligned to the logo's right edge, just above the logo's
		// vertical middle.
		this.xt=this.xl+tamLogo-r.width;
		this.yt=yl+tamLogo/2-GameConfigs.getCorrectTam(10);

		int posIni=fb.getHeight()/2-GameConfigs.getCorrectTam(7);
		posIni=this.yt+GameConfigs.getTamBotoes()/2;
		posIni=fb.getHeight()/2+GameConfigs.getTamOther()/4;
		play=new EspButton(fb,fb.getWidth()/2,posIni,EspButton.PLAY);
		int larg=GameConfigs.getTamPlay()+GameConfigs.getTamOther();
		// The options and leaderboard buttons sit on either side of play, (larg/2 - larg/10) from
		// centre. For example, larg=100 puts them 40 pixels left and right.
		config=new EspButton(fb,fb.getWidth()/2-larg/2+larg/10,posIni,EspButton.CONFIGS);
		learb=new EspButton(fb,fb.getWidth()/2+larg/2-larg/10,posIni,EspButton.LB);
	}

	/**
	 * Each button's touch is tested even after an earlier one matched, so every button sees every
	 * event. The actions fire only when a button reports true.
	 */
	private void click(float x,float y,boolean soltou) {
		if (play.touch(x, y, soltou)) {
			Telas.setTela(Telas.LVLSEL);
		}
		if (exit.touch(x, y, soltou)) {
			MRenderer.pausa();
		}
		if (config.touch(x, y, soltou)) {
			Telas.setTela(Telas.OPTIONS);
		}
		if (info.touch(x, y, soltou)) {
			Dialogs.exibeDialog(Dialogs.INFO);
		}
		if (share.touch(x, y, soltou)) {
			OtherStuff.share(MRenderer.ativ);
		}
		if (learb.touch(x, y, soltou)) {
			// The leaderboard opens only when games services are connected; otherwise a connect
			// dialog is shown.
			if (PlayServicesAux.conectadoGS()) {
				System.out.println("SHOW LEADBOARDS");
				LeaderBoardAux.displayLB();
			}else {
				Dialogs.exibeDialog(Dialogs.CONNECTGPS);
			}
		}
		if (gps.touch(x, y, soltou)) {
			// When connected, this button offers logout through a dialog; otherwise it starts
			// sign-in.
			if (PlayServicesAux.conectadoGS()) {
				Dialogs.exibeDialog(Dialogs.LOGOUTGPS);
			}else {
				PlayServicesAux.signIn();
			}
		}
	}

	@Override
	public void blit(FrameBuffer fb, float dt) {
		if (!iniciou) {
			ManejaEfeitos.playMusicLoop(ManejaEfeitos.menu,false);
			iniciou=true;
			return;
		}

		Telas.blitFundo(fb, Telas.mMAINMENU);
		Telas.blitLogo(fb, xl, yl, tamLogo);
		fonte2.blitString(fb, v, xt, yt, 10, RGBColor.WHITE);

		config.blit(fb);
		learb.blit(fb);

		exit.blit(fb);
		info.blit(fb);
		share.blit(fb);
		gps.blit(fb);
		play.blit(fb);
		// The footer sits two pixels in from the left edge and one pixel above the bottom.
		fonte2.blitString(fb, me1+me2, pixel*2, fb.getHeight()-pixel, 10, RGBColor.WHITE);

		// This defers PlayServicesAux.onStart(true) to the second frame that actually draws. The
		// first pass only sets chamouPS2, and the next pass calls onStart and sets chamouPS so it
		// never runs again.
		if (!TelaMenu1.chamouPS) {
			if (TelaMenu1.chamouPS2) {
				TelaMenu1.chamouPS=true;
				PlayServicesAux.onStart(true);
			}
			TelaMenu1.chamouPS2=true;
		}
	}

	@Override
	public void reset() {
	}

	public void touch(float x, float y,boolean soltou) {
		click(x,y,soltou);
	}

	@Override
	public void touch(boolean primeiro, boolean drag, float x, float y,float xvelho, float yvelho,boolean MultiTouch, int pointerId) {
		// Converts the generic event into a release flag: true only when the event is neither the
		// first contact nor a drag.
		touch(x,y,primeiro?false:drag?false:true);
	}
}
