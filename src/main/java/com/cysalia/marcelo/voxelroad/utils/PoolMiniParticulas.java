/*
 * Runs short-lived coloured crystal fragments, each with a glow sprite, drawn in world_chama.
 * emite takes a node from the free list, colours it, gives it a push and a size, and moves it to
 * the active list. processa drifts, spins, shrinks and fades each active fragment, then frees it
 * after 500 units of accumulated dt. refreshShader reapplies the fragment shaders to all nodes.
 */
package com.cysalia.marcelo.voxelroad.utils;

import com.cysalia.marcelo.voxelroad.game.MRenderer;
import com.cysalia.marcelo.voxelroad.globalvalues.Cristais;
import com.threed.jpct.Matrix;
import com.threed.jpct.Object3D;

public class PoolMiniParticulas {
	/**
	 * Idle and in-flight fragments. A node is removed from one list before it is inserted into the
	 * other.
	 */
	private static MyParticLinkedList listafree = new MyParticLinkedList();
	private static MyParticLinkedList listaativa = new MyParticLinkedList();
	
	/**
	 * Sign of the next fragment's sideways push. It flips after every emission, so consecutive
	 * fragments fly to opposite sides.
	 */
	private static float lastsig = 1.0f;
	
	/**
	 * Sizes handed out in turn by emite, going back to the first after the sixth.
	 */
	private static float tams[] = {0.6f,0.2f,0.4f,0.6f,0.2f,0.4f};
	private static int tamIndex = 0;
	
	public static void init() {
		for(int i=0;i<6;i++) {
			listafree.insert_Nodebeginning(criaParticula());
		}
	}
	
	public static void reset() {
		listaativa.reset();
		MyParticLinkedListNode part = listaativa.getAndRemoveFirst();
		while(part!=null) {
			part.value.clearTranslation();
			part.gloom.clearTranslation();
			part.value.setVisibility(false);
			part.gloom.setVisibility(false);
			listafree.insert_Nodebeginning(part);
			part = listaativa.getAndRemoveFirst();
		}
	}
	
	public static void emite(float x,float y,float z,int id) {
		MyParticLinkedListNode part;
		if(listafree.size>0) {
			part = listafree.getAndRemoveFirst();
		}else {
			part = criaParticula();
		}
		
		Object3D obj = part.value;
		obj.clearTranslation();
		obj.translate(x, y,z);
		obj.setVisibility(true);
		
		Object3D gloom = part.gloom;
		int colorN = Cristais.getColorN(id);
		// The glow is recoloured and recompiled on each emission because a reused node may still
		// carry another crystal's colour.
		SpriteAux.setColorGlow(gloom, colorN);
		gloom.compile(true,false);
		gloom.touch();
		gloom.clearTranslation();
		// The glow sits 2.5 below the fragment on y and moves by the same steps in processa.
		gloom.translate(x, y-2.5f,z);
		gloom.setVisibility(true);
		Cristais.setColor(obj, colorN);
		// forcax has a magnitude between 2 and 4 and the sign of lastsig. forcay lies between 9
		// and 14.
		part.forcax = (float) (lastsig*2.0f*(Math.random()+1.0));
		part.forcay = (float) (9.0f+Math.random()*5.0);
		lastsig*=-1;
		
		float tam = tams[tamIndex++];
		if(tamIndex>=tams.length)tamIndex=0;
		// setScale replaces whatever scale processa's shrinking left on the node during its last
		// use.
		obj.setScale(tam);
		gloom.setScale(tam);
		
		obj.rotateY((float) (Math.random()*Math.PI));
		obj.rotateZ((float) (Math.random()*Math.PI));//varios aleatorios
		obj.rotateX((float) (Math.random()*Math.PI));

		part.dt = 0.0f;
		listaativa.insert_Nodebeginning(part);
		obj.setTransparency(10);
		
	}
	
	public static void processa(float dt) {
		if(listaativa.size>0) {
			listaativa.reset();
			MyParticLinkedListNode part = listaativa.getNextNode();
			while(part!=null) {
				
				part.dt += dt;
				Object3D obj = part.value;
				// obj.scale multiplies the current scale, so the shrink compounds. It applies only
				// while part.dt is from 187.5 up to 500, where (1 - dt/500)·1.6 falls in (0,1]; at
				// part.dt = 250 the fragment scales by 0.8 that call.
				float in = part.dt/500.0f;
				float scale = (1.0f-in)*1.6f;
				
				if(scale>0 && scale<=1.0f) {
					obj.scale(scale);
				}
				
				// Movement is force·dt/300. forcay drops by dt/15 each call, so the y step changes
				// sign once forcay goes negative; starting at 12 with dt = 16, that takes about 12
				// calls.
				float tx = (part.forcax*dt/300.0f);
				float ty = -(part.forcay*dt/300.0f);
				
				obj.translate(tx, ty, 0);
				part.gloom.translate(tx, ty, 0);
				
				float rx = (float) (Math.PI*dt/1000.0);
				
				obj.rotateY(rx);
				obj.rotateZ(rx);
				obj.rotateX(rx);
				part.forcay -= dt/15.0f;
				in = part.dt/500.0f;
				// Transparency follows the square of the remaining life. At part.dt = 250 the
				// factor is 0.25, which gives level 2.
				scale = 1.0f-in;
				scale*=scale;
				if(scale>=1.0f) scale = 1.0f;
				obj.setTransparency((int) (10.0f*scale));
				
				
				if(part.dt>=500.0f) {
					part.dt = 0.0f;
					obj.clearTranslation();
					obj.setVisibility(false);
					part.gloom.clearTranslation();
					part.gloom.setVisibility(false);
					
					listaativa.remove_atual();
					listafree.insert_Nodebeginning(part);
				}

				
				part = listaativa.getNextNode();
			}
		}
	}
	
	/**
	 * Builds a hidden fragment model with texture "crys" and a 3 by 3 glow sprite, both in
	 * world_chama. A random sort offset from 0 to 100 varies where each glow falls in the draw
	 * order.
	 */
	private static MyParticLinkedListNode criaParticula(){
		
		Object3D gloom = SpriteAux.criaSprite(3.0f,3.0f,false);
		Object3D obj = ManejaModelos.crystal_part.cloneObject();
		
		obj.setScale(1.0f);
		gloom.setTransparency(3);
		
		obj.setShader(MRenderer.myMiniParticShader);
		gloom.setShader(MRenderer.myMiniParticGloomShader);
		
		MRenderer.world_chama.addObject(obj);
		MRenderer.world_chama.addObject(gloom);
		obj.setVisibility(false);
		
		obj.setTexture("crys");

		obj.setTextureMatrix(new Matrix());
		gloom.setVisibility(false);
		
		gloom.build(false);
		gloom.compile(true,false);
		SpriteAux.setColorGlow(gloom,0);
		gloom.touch();

		gloom.setSortOffset((float) (Math.random()*100.0f));
		
		MyParticLinkedListNode part = new MyParticLinkedListNode(obj);
		part.gloom = gloom;
		
		return part;
	}

	/**
	 * Sets the current mini-particle shaders on every active and free node, then rewinds both
	 * cursors.
	 */
	public static void refreshShader() {

		listaativa.reset();
		MyParticLinkedListNode part = listaativa.getNextNode();
		while(part!=null) {
			part.value.setShader(MRenderer.myMiniParticShader);
			part.gloom.setShader(MRenderer.myMiniParticGloomShader);
			part = listaativa.getNextNode();
		}
		listafree.reset();
		part = listafree.getNextNode();
		while(part!=null) {
			part.value.setShader(MRenderer.myMiniParticShader);
			part.gloom.setShader(MRenderer.myMiniParticGloomShader);
			part = listafree.getNextNode();
		}
		listaativa.reset();
		listafree.reset();
	}
	
}
