/*
 * Draws a horizontal banner that sweeps in from the left edge, carrying a text label and, unless
 * tipo is -1, an action button, then sweeps out again and closes itself through
 * Dialogs.forceCloseDialog. blit drives the stages: while chegoufim is false the strip width X
 * grows toward the screen width; once it has arrived, a blinking arrow, an optional coin counter
 * and a close mark are drawn; after reset sets indoembora, the same stepping continues until X
 * reaches twice the width. touch, clear and reset share the position fields with blit, so each
 * must leave X, xtext and xbutton consistent with one another.
 */
package com.cysalia.marcelo.voxelroad.menus;

import com.cysalia.marcelo.voxelroad.game.MRenderer;
import com.cysalia.marcelo.voxelroad.globalvalues.GameConfigs;
import com.cysalia.marcelo.voxelroad.menus.adaux.AdControlEspecial;
import com.cysalia.marcelo.voxelroad.utils.Stats;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.RGBColor;
import com.threed.jpct.Texture;
import com.threed.jpct.TextureManager;

import raft.glfont.android.AGLFont;
import raft.glfont.android.Rectangle;

public class DialogEsp implements Dialog{

	private int fbW;
	
	/**
	 * chegoufim marks that the slide-in finished and indoembora marks the slide-out; isReady
	 * treats both being true as not ready.
	 */
	private boolean chegoufim = false;
	private boolean indoembora = false;
	
	private int xTextIni;
	private int xTextFinal;
	private int xButtonIni;
	private int xButtonFinal;
	
	private int xbutton = 0;
	
	private float dtaux = 0;
	private float dtaux2 = 0;
	private float dtaux3 = 0;
	private int X = 0;
	private boolean on = false;
	
	private int tipo = 0;
	
	/**
	 * The field initializer reads Coins.prize once per instance, so later changes to it are not
	 * seen here.
	 */
	private int valorShip = Coins.prize;
	private int xcoin,ycoin;
	private boolean exibecoin = false;
	private boolean exibebutton = true;
	
	private boolean contaseignorar = true;
	
	private Texture gui2;
	
	private int destHeightLinha;
	private int yt;
	
	private ButtonEsp botao;
	
	private AGLFont fonte;
	private String text;
	
	private int ytext;
	private int xtext;
	
	private int pixel;
	
	private int destH;
	private int destW;
	private int y;
	private int x;
	
	private int destHWx;
	private int yx;
	private int xx;
	
	private boolean apertoux = false;
	
	public DialogEsp(FrameBuffer fb, int tipo, String text, int ycentro, boolean contaseignorar){
		this.contaseignorar = contaseignorar;
		this.tipo = tipo;
		int larguraconjunto = 0;
		int larguracoin = 0;
		if(tipo == ButtonEsp.NEWSHIP){
			exibecoin = true;
			CoinsBlitAux.setVals(10, valorShip, xcoin, ycoin);
			larguracoin = CoinsBlitAux.getW();
		}
		
		// Type -1 is a text-only banner: no button is built, so every later use of botao is
		// guarded by exibebutton.
		if(tipo == -1) {
			exibecoin = false;
			exibebutton = false;
		}
		
		gui2 = TextureManager.getInstance().getTexture("gui2");
		
		destHeightLinha = GameConfigs.getAlturaBotEsp()+GameConfigs.getCorrectTam(4);
		yt = ycentro-destHeightLinha/2;
				
		fonte = MRenderer.glFontM;
		this.text = text;
		
		Rectangle rec = fonte.getStringBounds(text, new Rectangle());
				
		int larguratexto = rec.width;
		
		// The group width is text plus button box plus spacing; for text 200, box 80 and spacing 6
		// it is 286, and on a 1000-wide screen the text starts at 500-143=357.
		int boxWidth = GameConfigs.getLarguraBotEsp(GameConfigs.getAlturaBotEsp());
		int spacing = GameConfigs.getCorrectTam(6);
		larguraconjunto += larguratexto + boxWidth + spacing;
		
		if(!exibebutton){
			larguraconjunto = larguratexto;
		}
		
		xTextFinal = fb.getWidth()/2-larguraconjunto/2;
		ytext = yt+destHeightLinha/2+rec.height/3;
	
		// In that example the button lands at 357+200+6+40=603, half a box width past the spacing
		// after the text.
		xButtonFinal = xTextFinal+rec.width+GameConfigs.getCorrectTam(6)+GameConfigs.getLarguraBotEsp(GameConfigs.getAlturaBotEsp())/2;
				
		ycoin = GameConfigs.getCorrectTam(1)+yt;
		xcoin = GameConfigs.getCorrectTam(1)+larguracoin/2;
		
		// Start positions sit exactly one screen width left of the final ones, so text and button
		// travel the same fbW distance as X grows from 0 to fbW and land together.
		xButtonIni = xButtonFinal-fb.getWidth();
		xTextIni = xTextFinal-fb.getWidth();
				
		xbutton = xButtonIni;
		if(exibebutton){
			botao = new ButtonEsp(fb, xbutton, yt+destHeightLinha/2, tipo, GameConfigs.getAlturaBotEsp());
		}
		
		xtext = xTextIni;
		
		pixel = GameConfigs.getCorrectTam(16);
		
		destH = GameConfigs.getCorrectTam(12);
		destW = GameConfigs.getCorrectTam(18);
		
		// The arrow sprite starts at the right edge of the button box and is vertically centred on
		// the line.
		x = xButtonFinal+GameConfigs.getLarguraBotEsp(GameConfigs.getAlturaBotEsp())/2;
		y = (int)(yt-destH*0.44f+destHeightLinha/2);
			
		destHWx = GameConfigs.getCorrectTam(5);
	    yx = yt+GameConfigs.getCorrectTam(1);
		// The close mark sits top right, inset by one scaled unit; touch uses the same rectangle
		// as its hit area.
		xx = fb.getWidth()-destHWx-GameConfigs.getCorrectTam(1);
	}
	
	@Override
	public void blit(FrameBuffer fb, float detail) {
		
		fbW = fb.getWidth();
		
		if(!chegoufim){
			dtaux2 = 0;
			on = false;
			
			dtaux += detail;
			// Movement is quantised into 16-unit steps of pixel each and leftover time carries
			// over: detail 40 gives 2 steps and keeps 8. The int cast drops any fraction of the
			// remainder.
			if((dtaux) >= 16){
				int passos = (int) Math.floor(dtaux/16);
				int resto = (int) (dtaux%16);
				dtaux = resto;
				X += passos*pixel;
				xtext += passos*pixel;
				xbutton += passos*pixel;
				if(exibebutton){
					botao.setX(xbutton);
				}
								
				// Overshoot is snapped to the exact final positions so the layout matches the one
				// computed in the constructor.
				if(X >= fbW){
					dtaux = 0;
					X = fbW;
					xtext = xTextFinal;
					xbutton = xButtonFinal;
					if(exibebutton){
						botao.setX(xbutton);
					}
					chegoufim = true;
				}
			}
		}
		
		if(indoembora){
			dtaux += detail;
			if((dtaux) >= 16){
				int passos = (int) Math.floor(dtaux/16);
				int resto = (int) (dtaux%16);
				dtaux = resto;
				X += passos*pixel;
				xtext += passos*pixel;
				xbutton += passos*pixel;
				if(exibebutton){
					botao.setX(xbutton);
				}
				
				// Leaving runs for a second screen width, moving text and button past the right
				// edge, before the dialog resets itself and closes.
				if(X >= fbW*2){
					clear();
					Dialogs.forceCloseDialog();
				}
			}
		}
		
		// The strip is drawn from x 0 with width X, so it only grows rightward, in both phases.
		fb.blit(gui2, 234, 12, 0, yt, 22, 6, X, destHeightLinha, 6, false);
		
		fonte.blitString(fb, text, xtext, ytext, 10, RGBColor.WHITE);
		if(exibebutton){
			botao.blit(fb);
		}
		
		if(chegoufim && !indoembora){
			dtaux2 += detail;
			// The arrow toggles every 300 units; dtaux2 and on are zeroed while sliding, so
			// blinking starts in the off state.
			if(dtaux2 >= 300){
				on = !on;
				dtaux2 = 0;
			}
			
			if(exibecoin){
				CoinsBlitAux.setVals(10, valorShip, xcoin, ycoin);
				CoinsBlitAux.blit(fb);
			}
			if(exibebutton){
				if(on){
					fb.blit(gui2, 238, 37, x, y, 18, 12, destW, destH, 10, false);
				} else {
					fb.blit(gui2, 238, 49, x, y, 18, 12, destW, destH, 10, false);
				}
			} else {
				// Without a button, the banner dismisses itself 1000 units after arriving via
				// reset, which also counts it as ignored when contaseignorar is set.
				dtaux3 += detail;
				if(dtaux3 >= 1000){
					reset();
				}
			}
			fb.blit(gui2, 251, 64, xx, yx, 5, 5, destHWx, destHWx, 10, false);
		}
		
	}

	@Override
	public void touch(float x, float y, boolean touchup) {
		// Taps do nothing on a text-only banner.
		if(exibebutton){
			if(botao.touch(x, y, touchup)){
				clear();
				Dialogs.forceCloseDialog();
				if(tipo == ButtonEsp.NEWSHIP){
					Coins.apertouWinPrize();
				} else {
					AdControlEspecial.showVideoIncentiv();
				}
			} else if(x >= xx && x <= xx+destHWx && y >= yx && y <= yx+destHWx){
				if(!touchup){
					apertoux = true;
				} else {
					if(apertoux){
						close();
					}
					apertoux = false;
				}
			}
		}
	}
	
	/**
	 * Returns to the pre-entry state so the same instance can slide in again.
	 */
	public void clear(){
		dtaux = 0;
		indoembora = false;
		chegoufim = false;
		X = 0;
		xtext = xTextIni;
		xbutton = xButtonIni;
		dtaux3 = 0;
		if(exibebutton){
			botao.setX(xbutton);
		}
	}

	@Override
	public boolean isReady() {
		return chegoufim && !indoembora;
	}
	
	@Override
	public void reset() {
		// The guard keeps a second reset during the slide-out from counting twice or restarting
		// the exit.
		if(!indoembora){
			if(contaseignorar){
				if(tipo == ButtonEsp.NEWSHIP){
					Stats.newshipsignorados++;
				} else {
					Stats.videosignorados++;
				}
			}
			dtaux = 0;
			// Jumps straight to the arrived layout, so a reset during entry still exits from the
			// final positions.
			X = fbW;
			xtext = xTextFinal;
			xbutton = xButtonFinal;
			dtaux3 = 0;
			if(exibebutton){
				botao.setX(xbutton);
			}
			chegoufim = true;
			indoembora = true;
		}
	}

	private void close(){
		MRenderer.onBack(false);
	}
}
