/*
 * Draws a dotted line between two points in a jPCT World, using flat sprites spaced two dot sizes
 * apart. The constructor and setVals place the sprites. setDisp changes every dot's texture at
 * once, or sets processando so that processa, called each frame, changes one dot per 40
 * accumulated time units. Hide and unHide toggle visibility. Sprites are added to the world but
 * never removed; setVals reuses the list and grows it when needed.
 */
package com.cysalia.marcelo.voxelroad.menus;

import com.cysalia.marcelo.voxelroad.utils.SpriteAux;
import com.threed.jpct.Object3D;
import com.threed.jpct.SimpleVector;
import com.threed.jpct.World;

import java.util.ArrayList;

/**
 * Linha Pontilhada em 3D.
 */
public class LinhaPontilhada {

	private ArrayList<Object3D> pontos;
	/**
	 * The step between dots, subtracted from inicio so the dots move toward fim.
	 */
	private float dx,dy;
	private float dtaux = 0;
	private float dotTam;
	private World w;
	private int i_aux = 0;
	public boolean processando=false;
	
	/**
	 * Constroi uma nova Linha Pontilhada
	 * @param inicio
	 * @param fim
	 * @param dotTam
	 * @param w
	 */
	public LinhaPontilhada(SimpleVector inicio, SimpleVector fim, float dotTam, World w){
		this.w = w;
		this.dotTam = dotTam;
		
		// Distance uses only x and y; every dot takes inicio.z. If the points are equal, d is 0
		// and dx, dy come out NaN.
		float d = (float) Math.sqrt( (inicio.x-fim.x)*(inicio.x-fim.x) + (inicio.y - fim.y)*(inicio.y - fim.y) );
		
		dy = ((inicio.y - fim.y)/d)*dotTam*2;
		dx = ((inicio.x-fim.x)/d)*dotTam*2;
		
		// Example: d=10 and dotTam=1 give a step of 2 and i=5 dots at distances 0, 2, 4, 6 and 8.
		// A count of 0 is raised to 1.
		int i = (int) (d/(dotTam*2));
		if(i == 0)
			i =1;
		
		pontos = new ArrayList<Object3D>();
		float x = inicio.x;
		float y = inicio.y;
		float z = inicio.z;
		
		for(int k = 0; k < i; ++k){
			Object3D p = SpriteAux.criaSprite(dotTam, dotTam,false);
			p.build(false);
			w.addObject(p);
			p.translate(x, y, z);
			// A sort offset of 1000 for each dot, used when the world sorts transparent objects.
			p.setSortOffset(1000);
			x-=dx;
			y-=dy;
			pontos.add(p);
		}
		
		// Starts with every dot in the disp=true texture, with no animation.
		setDisp(true,false);
	}
	
	/**
	 * Seta o disp atual de Exibicao
	 * @param disp
	 * @param anim
	 */
	public void setDisp(boolean disp,boolean anim){
		
		int tam = pontos.size();
		// With anim and disp both true, no texture is set here; processa sets them one dot at a
		// time. disp false is always applied at once.
		if(anim && disp){
			processando =true;
		}
		else{
			
			for(int i = 0; i < tam ; ++i){
				Object3D p = pontos.get(i);
				if(disp==false)
					SpriteAux.setTextureQuad(p, "bot_lvl", 31f/32f,31f/32f,31f/32f,31f/32f,31f/32f,31f/32f,31f/32f,31f/32f);
				else
					SpriteAux.setTextureQuad(p, "bot_lvl", 29.5f/32f,31f/32f,29.5f/32f,31f/32f,29.5f/32f,31f/32f,29.5f/32f,31f/32f);
				// touch tells jPCT the object changed, so the new texture coordinates are used.
				p.touch();
			}
		}
	}
	
	/**
	 * Processa uma animacao da exibicao da linha pontilhada.
	 * @param dT
	 * @return
	 */
	public boolean processa(float dT){
		// The leftover time past 40 is thrown away. This method does not check processando, so the
		// caller must. It returns true only on the call that textures the last dot, and i_aux goes
		// back to 0 for the next run.
		dtaux+=dT;
		if(dtaux >= 40.0f){
			dtaux = 0;
			Object3D p = pontos.get(i_aux);
			SpriteAux.setTextureQuad(p, "bot_lvl", 29.5f/32f,31f/32f,29.5f/32f,31f/32f,29.5f/32f,31f/32f,29.5f/32f,31f/32f);
			p.touch();
			i_aux++;
			if(i_aux >= pontos.size()){
				 i_aux = 0;
				 processando=false;
				 return true;
			}
		}
		return false;
	}
	
	/**
	 * Esconde a Linha
	 */
	public void Hide(){
		int tam = pontos.size();
		for(int i = 0; i < tam ; ++i){
			Object3D p = pontos.get(i);
			p.setVisibility(false);
		}
	}
	
	/**
	 * Mostra a linha
	 */
	public void unHide(){
		int tam = pontos.size();
		for(int i = 0; i < tam ; ++i){
			Object3D p = pontos.get(i);
			p.setVisibility(true);
		}
	}
	
	/**
	 * Seta novos valores a linha
	 * @param inicio
	 * @param fim
	 */
	public void setVals(SimpleVector inicio, SimpleVector fim){
		// Same spacing maths as the constructor. If fewer dots are needed than exist, only the
		// first i are moved and shown; the rest keep their old position and visibility.
		float d = (float) Math.sqrt( (inicio.x-fim.x)*(inicio.x-fim.x) + (inicio.y - fim.y)*(inicio.y - fim.y) );
		
		dy = ((inicio.y - fim.y)/d)*dotTam*2;
		dx = ((inicio.x-fim.x)/d)*dotTam*2;
		
		int i = (int) (d/(dotTam*2));
		if(i == 0)
			i =1;
		
		int tam = pontos.size();
		float x = inicio.x;
		float y = inicio.y;
		float z = inicio.z;
		
		int k = 0;
		if(i>tam){
			
			for(k = 0; k < tam ; ++k){
				Object3D p = pontos.get(k);
				// translate adds to the current translation, so it is cleared first to place the
				// dot exactly.
				p.clearTranslation();
				p.translate(x, y, z);
				p.setSortOffset(1000);
				p.setVisibility(true);
				x-=dx;
				y-=dy;
			}
			
			// Sprites appended here get no texture call.
			for(int j = tam ; j < i ; ++j){
				Object3D p = SpriteAux.criaSprite(dotTam, dotTam,false);
				p.build(false);
				w.addObject(p);
				p.translate(x, y, z);
				p.setSortOffset(1000);
				x-=dx;
				y-=dy;
				pontos.add(p);
			}							
		}
		else{
			for(k = 0; k < i ; ++k){
				Object3D p = pontos.get(k);
				p.clearTranslation();
				p.translate(x, y, z);
				p.setSortOffset(1000);
				p.setVisibility(true);
				x-=dx;
				y-=dy;
			}
		}
		
	}
}
