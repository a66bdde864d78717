/*
 * Draws one framed text panel for the tutorial. setTexto wraps the text into lines and works out
 * the panel's size and position, and blit draws the frame, the lines and a blinking prompt. Line
 * width is counted in characters, taking every character to be as wide as "A" in the medium font.
 * When the prompt is enabled, it is stored as an extra last line, so the panel is tall enough for
 * it, but it is drawn apart in the small yellow font.
 */
package com.cysalia.marcelo.voxelroad.menus;

import com.cysalia.marcelo.voxelroad.game.MRenderer;
import com.cysalia.marcelo.voxelroad.globalvalues.GameConfigs;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.RGBColor;
import com.threed.jpct.Texture;
import com.threed.jpct.TextureManager;

import java.util.ArrayList;

import raft.glfont.android.AGLFont;
import raft.glfont.android.Rectangle;

public class Tutorial {
	
	private AGLFont glfont,glfontsmall;
	
	private Texture icons;
	
	/**
	 * The last four static fields are shared by all instances, so the prompt string and its size
	 * come from the most recently built Tutorial.
	 */
	private static RGBColor YELLOW = new RGBColor(232,238,22);
	
	private static int tamContinue = 0;
	private static int altContinue = 0;
	
	private ArrayList<String> linhas;
	
	/**
	 * Line count, including the prompt line when it is shown.
	 */
	private int totlinhas = 1;
	private int nletras_por_linhas = 0;
	
	public boolean exibeTouchCont = true;
	
	private int destWidthLinhas = 0, destHeightLinhas = 0;
	
	private int textoH = 0;
	
	/**
	 * Time gathered toward the next blink of the prompt.
	 */
	private float dtaux = 0f;
	private boolean exibindotouchind = false;
	
	public static int CIMA = 0;
	public static int CENTRO = 1;
	public static int BAIXO = 2;
	
	private static String tocuhcontinue = null;
	
	/**
	 * Top-left corner of the frame, set by setTexto.
	 */
	private int upperX = 0;
	private int upperY = 0;
	
	/**
	 * Frame border thickness in screen pixels, used for both the corner width and the edge height.
	 */
	private int HWbordas1 = 0;
	
	public int qualnaux = 0;
	
	public Tutorial(String touch) {
		glfont = MRenderer.glFontM;
		
		icons = TextureManager.getInstance().getTexture("guiads");
		
		glfontsmall = MRenderer.glFontS;
		Rectangle r = new Rectangle();
		glfont.getStringBounds("A",r);
		
		// Line height is the height of "A" in the medium font.
		destHeightLinhas = r.height;
		textoH = r.height;
		
		HWbordas1 = GameConfigs.getCorrectTam(5);
		
		tocuhcontinue = touch;
		
		glfontsmall.getStringBounds(touch, r);
		
		tamContinue = r.width;
		altContinue = r.height;
	}
	
	public void setTexto(int posicao, String texto, FrameBuffer fb, boolean exibetouchtocontinue){
		exibeTouchCont = exibetouchtocontinue;
		
		Rectangle r = new Rectangle();
		glfont.getStringBounds("A",r);
		
		destWidthLinhas = r.width;
		
		// Characters per line, from three quarters of the screen width divided by the width of
		// "A". With a width of 800 and an "A" width of 20, that gives 600/20 = 30.
		nletras_por_linhas = (3*fb.getWidth()/4)/(r.width);
		
		if(linhas == null){
			linhas = new ArrayList<String>();
		}else{
			linhas.clear();
		}
		
		// n is the exclusive end index of the line being built, and ontde_comecou is its start.
		int n = nletras_por_linhas;
		int ontde_comecou = 0;
		
		while (ontde_comecou < texto.length()) {
			int pos_enter = texto.indexOf("\n", ontde_comecou);

			// The rest of the text fits and has no newline left, so it becomes the last line.
			if(n >= texto.length()-1 && !(pos_enter != -1)){
			    linhas.add(texto.substring(ontde_comecou, texto.length()));
				break;
			}

			// A newline before n ends the line early; the newline itself is skipped.
			if(pos_enter != -1 && pos_enter < n){
			    linhas.add(texto.substring(ontde_comecou, pos_enter));
				ontde_comecou = pos_enter + 1;
				n = ontde_comecou + nletras_por_linhas;
				continue;
			}
			
			// If n falls inside a word, the line breaks at the previous space. For "HELLO WORLD
			// FOO" with 10 per line, n=10 is 'D' but n+1 is a space, so the else branch takes n=11
			// and gives "HELLO WORLD", then "FOO".
			if(!(texto.charAt(n) == ' ') && !(texto.charAt(n+1) == ' ')){
				int aux = n-1;
				while(aux > ontde_comecou && !(texto.charAt(aux) == ' ')){
					aux--;
				}
				
				// A leading space left from the last break is dropped.
				if(texto.charAt(ontde_comecou) == ' ' && ontde_comecou < aux){
					ontde_comecou++;
				}
				
			    linhas.add(texto.substring(ontde_comecou, aux));
				
				aux++;
				ontde_comecou = aux;
				n = aux + nletras_por_linhas;
			}else{
				if(texto.charAt(ontde_comecou) == ' ' && ontde_comecou < n){
					ontde_comecou++;
				}
				
				// The line extends by one character when a word ends exactly at n.
				if(texto.charAt(n+1) == ' '){
				    n++;
				}
				
			    linhas.add(texto.substring(ontde_comecou, n));
				
				n++;
				ontde_comecou = n;
				n = ontde_comecou + nletras_por_linhas;
			}
		}

		// The prompt is added as a line so that the height and width include it.
		if(exibeTouchCont){
			linhas.add(tocuhcontinue);
		}
		
		totlinhas = linhas.size();
		
		int mais_larga = 0;
		for(int i=0; i < totlinhas; i++){
			glfont.getStringBounds(linhas.get(i), r);
						
			if(mais_larga < r.width)mais_larga = r.width;
		}
		
		destWidthLinhas = mais_larga;
		
		// The panel is centered horizontally; the border is subtracted so the frame, not just the
		// text, is centered.
		upperX = fb.getWidth()/2 - destWidthLinhas/2 - HWbordas1;
		
		// For CENTRO, the panel is centered vertically and then raised slightly; CIMA and BAIXO
		// put it near the top or bottom edge.
		if(posicao == CENTRO){
			upperY = fb.getHeight()/2 - (totlinhas*destHeightLinhas)/2 - HWbordas1 - GameConfigs.getCorrectTam(4);
		}
		
		if(posicao == CIMA){
			upperY = GameConfigs.getCorrectTam(5);
		}
		
		if(posicao == BAIXO){
			upperY = fb.getHeight() - GameConfigs.getCorrectTam(5) - (totlinhas*destHeightLinhas) - HWbordas1*2;
		}
	}

	public boolean blit(FrameBuffer fb, float dt) {
		dtaux += dt;
		
		// The prompt toggles on and off each time dt adds up to 500.
		if(dtaux >= 500f){
			dtaux = 0;
			exibindotouchind = !exibindotouchind;
		}

		
		int x = upperX, y = upperY;
		
		// A 3x3 frame drawn from 5x5 tiles of the "guiads" texture: corner tiles are scaled to
		// border-sized squares, and edge and middle tiles stretch to the text area. This first
		// pass uses transparency 3.
		fb.blit(icons,65, 0, x, y, 5, 5, HWbordas1,HWbordas1, 3, false);
		fb.blit(icons,70, 0, x+HWbordas1, y, 5, 5, destWidthLinhas, HWbordas1, 3, false);
		fb.blit(icons,75, 0, x+HWbordas1+destWidthLinhas, y, 5, 5, HWbordas1, HWbordas1, 3, false);

		fb.blit(icons,65, 5, x, y+HWbordas1, 5, 5, HWbordas1, totlinhas*destHeightLinhas, 3, false);
		fb.blit(icons,70, 5, x+HWbordas1, y+HWbordas1, 5, 5, destWidthLinhas, totlinhas*destHeightLinhas, 3, false);
		fb.blit(icons,75, 5, x+HWbordas1+destWidthLinhas, y+HWbordas1, 5, 5, HWbordas1, totlinhas*destHeightLinhas, 3, false);
		
		fb.blit(icons,65, 10, x, y+HWbordas1+totlinhas*destHeightLinhas, 5, 5, HWbordas1, HWbordas1, 3, false);
		fb.blit(icons,70, 10, x+HWbordas1, y+HWbordas1+totlinhas*destHeightLinhas, 5, 5, destWidthLinhas, HWbordas1, 3, false);
		fb.blit(icons,75, 10, x+HWbordas1+destWidthLinhas, y+HWbordas1+totlinhas*destHeightLinhas, 5, 5, HWbordas1, HWbordas1, 3, false);
		
		// A second set of tiles is drawn over the same rectangle at transparency 10.
		fb.blit(icons,80, 0, x, y, 5, 5, HWbordas1,HWbordas1, 10, false);
		fb.blit(icons,85, 0, x+HWbordas1, y, 5, 5, destWidthLinhas, HWbordas1, 10, false);
		fb.blit(icons,90, 0, x+HWbordas1+destWidthLinhas, y, 5, 5, HWbordas1, HWbordas1, 10, false);		
		
		fb.blit(icons,80, 5, x, y+HWbordas1, 5, 5, HWbordas1, totlinhas*destHeightLinhas, 10, false);
		fb.blit(icons,85, 5, x+HWbordas1, y+HWbordas1, 5, 5, destWidthLinhas, totlinhas*destHeightLinhas, 10, false);
		fb.blit(icons,90, 5, x+HWbordas1+destWidthLinhas, y+HWbordas1, 5, 5, HWbordas1, totlinhas*destHeightLinhas, 10, false);
		
		fb.blit(icons,80, 10, x, y+HWbordas1+totlinhas*destHeightLinhas, 5, 5, HWbordas1, HWbordas1, 10, false);
		fb.blit(icons,85, 10, x+HWbordas1, y+HWbordas1+totlinhas*destHeightLinhas, 5, 5, destWidthLinhas, HWbordas1, 10, false);
		fb.blit(icons,90, 10, x+HWbordas1+destWidthLinhas, y+HWbordas1+totlinhas*destHeightLinhas, 5, 5, HWbordas1, HWbordas1, 10, false);
		
		int Taux = totlinhas;
		
		// The prompt line is left out here and drawn separately below.
		if(exibeTouchCont)Taux--;
		
		for(int i=0; i < Taux; i++){
			glfont.blitString(fb, linhas.get(i), x + HWbordas1, y + HWbordas1 + destHeightLinhas/2+(textoH/3)+textoH*i, 10, RGBColor.WHITE, true);
		}
		
		if(exibeTouchCont && exibindotouchind){		
			// Right-aligned inside the frame, on the last line's row.
			glfontsmall.blitString(fb, tocuhcontinue, x + HWbordas1 + destWidthLinhas - tamContinue, y + HWbordas1 + destHeightLinhas/2+(totlinhas-1)*textoH + altContinue, 10, YELLOW, false);
		}
		
		return true;
	}
}
