/*
 * Mirrors the left-entering banner: the strip, right-aligned text and a button on its left slide
 * in from the right edge and out past the left, stepping X down from fbW to 0 and then to -fbW.
 * blit runs the enter, arrived and leave stages from chegoufim and indoembora. On arrival it
 * blinks an arrow left of the button and, for NEWSHIP, draws the coin counter at the top right.
 * The button is always built here, and leaving ends by restoring the entry state inline before
 * Dialogs.forceCloseDialog.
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

public class DialogEspD implements Dialog{

	private int fbW;
	
	private boolean chegoufim = false;
	private boolean indoembora = false;
	
	private int xTextIni;
	private int xTextFinal;
	private int xButtonIni;
	private int xButtonFinal;
	
	private int xbutton = 0;
	
	private float dtaux = 0;
	private float dtaux2 = 0;
	private int X = 0;
	private boolean on = false;
	
	private int tipo = 0;
	
	private int valorShip = Coins.prize;
	private int xcoin,ycoin;
	private boolean exibecoin = false;
	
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
	
	public DialogEspD(FrameBuffer fb, int tipo, String text, int ycentro, boolean contaseignorar){
		
		// fbW is needed already in the constructor because the entry state below sets X to the
		// screen width.
		fbW = fb.getWidth();
		
		this.tipo = tipo;
		
		int larguraconjunto = 0;
		
		this.contaseignorar = contaseignorar;
		
		int larguracoin = 0;
		if(tipo == ButtonEsp.NEWSHIP){
			exibecoin = true;
			CoinsBlitAux.setVals(10, valorShip, xcoin, ycoin);
			larguracoin = CoinsBlitAux.getW();
		}

		gui2 = TextureManager.getInstance().getTexture("gui2");
		
		destHeightLinha = GameConfigs.getAlturaBotEsp()+GameConfigs.getCorrectTam(4);
		yt = ycentro-destHeightLinha/2;
				
		fonte = MRenderer.glFontM;
		this.text = text;
		
		Rectangle rec = fonte.getStringBounds(text, new Rectangle());
		int larguratexto = rec.width;
		
		int boxWidth = GameConfigs.getLarguraBotEsp(GameConfigs.getAlturaBotEsp());
		int spacing = GameConfigs.getCorrectTam(6);
		larguraconjunto += larguratexto + boxWidth + spacing;
		
		// Here the text ends at the group's right edge and the button sits at its left: with a
		// 1000-wide screen, text 200, box 80 and spacing 6, the text starts at 500+143-200=443 and
		// the button at 357+40=397.
		xTextFinal = fb.getWidth()/2 + larguraconjunto/2 - rec.width;
		ytext = yt+destHeightLinha/2+rec.height/3;
		
		xButtonFinal = fb.getWidth()/2 - larguraconjunto/2 + GameConfigs.getLarguraBotEsp(GameConfigs.getAlturaBotEsp())/2;
		
		// Start positions lie one screen width to the right, matching X's travel from fbW down to
		// 0.
		xButtonIni = xButtonFinal+fb.getWidth();
		xTextIni = xTextFinal+fb.getWidth();
		
		ycoin = GameConfigs.getCorrectTam(1)+yt;
		// The coin counter is anchored at the top right, inset by one scaled unit plus half its
		// width.
		xcoin = fb.getWidth()-GameConfigs.getCorrectTam(1)-larguracoin/2;
		
		xbutton = xButtonIni;
		botao = new ButtonEsp(fb, xbutton, yt+destHeightLinha/2, tipo, GameConfigs.getAlturaBotEsp());
		
		xtext = xTextIni;
		
		pixel = GameConfigs.getCorrectTam(16);
		
		destH = GameConfigs.getCorrectTam(12);
		destW = GameConfigs.getCorrectTam(18);
		
		// Applies the same state as clear so a fresh dialog starts off-screen to the right.
		dtaux = 0;
		indoembora = false;
		chegoufim = false;
		X = fbW;
		xtext = xTextIni;
		xbutton = xButtonIni;
		botao.setX(xbutton);
		
		// The arrow sits immediately left of the button box, with its right edge on the box's left
		// edge.
		x = xButtonFinal-GameConfigs.getLarguraBotEsp(GameConfigs.getAlturaBotEsp())/2-destW;
		y = (int)(yt-destH*0.44f+destHeightLinha/2);
		
		destHWx = GameConfigs.getCorrectTam(5);
	    yx = yt+GameConfigs.getCorrectTam(1);
		xx = fb.getWidth()-destHWx-GameConfigs.getCorrectTam(1);
	}
	
	@Override
	public void blit(FrameBuffer fb, float detail) {
		
		fbW = fb.getWidth();
		
		if(!chegoufim){
			dtaux2 = 0;
			on = false;
			
			dtaux += detail;
			// Uses the same 16-unit stepping as the left banner but subtracts, so a 40-unit frame
			// moves everything 2*pixel left and keeps 8.
			if((dtaux) >= 16){
				int passos = (int) Math.floor(dtaux/16);
				int resto = (int) (dtaux%16);
				dtaux = resto;
				X -= passos*pixel;
				xtext -= passos*pixel;
				xbutton -= passos*pixel;
				botao.setX(xbutton);
				
				// Overshoot past 0 is snapped to the constructor's final layout.
				if(X <= 0){
					dtaux = 0;
					X = 0;
					xtext = xTextFinal;
					xbutton = xButtonFinal;
					botao.setX(xbutton);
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
				X -= passos*pixel;
				xtext -= passos*pixel;
				xbutton -= passos*pixel;	
				botao.setX(xbutton);
					
				// After a second screen width the fields are restored to their entry values before
				// closing, so the instance can be shown again.
				if(X <= -fbW){
					dtaux = 0;
					indoembora = false;
					chegoufim = false;
					X = fbW;
					xtext = xTextIni;
					xbutton = xButtonIni;
					botao.setX(xbutton);
					
					Dialogs.forceCloseDialog();
				}
			}
		}
		
		// The strip's left edge follows X but is clamped at 0, so during the exit the strip stays
		// fully drawn while text and button leave.
		int xLinha = X<=0?0:X;
				
		fb.blit(gui2, 234, 12, xLinha, yt, 22, 6, fb.getWidth(), destHeightLinha, 6, false);
		
		fonte.blitString(fb, text, xtext, ytext, 10, RGBColor.WHITE);
		
		botao.blit(fb);
		
		if(chegoufim && !indoembora){
			dtaux2 += detail;
			if(dtaux2 >= 300){
				on = !on;
				dtaux2 = 0;
			}
			
			if(exibecoin){
				CoinsBlitAux.setVals(10, valorShip, xcoin, ycoin);
				CoinsBlitAux.blit(fb);
			}
			
			if(on){
				fb.blit(gui2, 220, 37, x, y, 18, 12, destW, destH, 10, false);
			} else {
				fb.blit(gui2, 220, 49, x, y, 18, 12, destW, destH, 10, false);
			}
			
			fb.blit(gui2, 251, 64, xx, yx, 5, 5, destHWx, destHWx, 10, false);
		}
		
	}
	
	public void clear(){
		dtaux = 0;
		indoembora = false;
		chegoufim = false;
		X = fbW;
		xtext = xTextIni;
		xbutton = xButtonIni;
		botao.setX(xbutton);
	}

	@Override
	public void touch(float x, float y, boolean touchup) {
		// Performs the same reset as clear, then closes, then grants the prize for NEWSHIP or
		// otherwise starts the incentive video.
		if(botao.touch(x, y, touchup)){
			dtaux = 0;
			indoembora = false;
			chegoufim = false;
			X = fbW;
			xtext = xTextIni;
			xbutton = xButtonIni;
			botao.setX(xbutton);
			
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

	@Override
	public boolean isReady() {
		return chegoufim && !indoembora;
	}
	
	@Override
	public void reset() {
		if(!indoembora){
			if(contaseignorar){
				if(tipo == ButtonEsp.NEWSHIP){
					Stats.newshipsignorados++;
				} else {
					Stats.videosignorados++;
				}
			}
			dtaux = 0;
			// X 0 is the arrived layout; the exit starts from there.
			X = 0;
			xtext = xTextFinal;
			xbutton = xButtonFinal;
			botao.setX(xbutton);
			chegoufim = true;
			indoembora = true;
		}
	}
	
	private void close(){
		MRenderer.onBack(false);
	}
	
	
}
