/*
 * Runs flying box pieces and one shared explosion object. Each piece is a textured sprite in
 * world_chama, kept on a free or active list. emite launches a piece with an alternating sideways
 * push. processa moves, spins, shrinks and fades each piece, then frees it after 600 units of
 * accumulated dt. explode places the single expls object, and refreshShader reapplies the shaders.
 */
package com.cysalia.marcelo.voxelroad.utils;

import com.cysalia.marcelo.voxelroad.game.MRenderer;
import com.threed.jpct.Matrix;
import com.threed.jpct.Object3D;

public class PoolPedacosCaixa {
	private static MyParticLinkedList listafree = new MyParticLinkedList();
	private static MyParticLinkedList listaativa = new MyParticLinkedList();
	
	/**
	 * Flips after each emission, so consecutive pieces are pushed to opposite sides.
	 */
	private static float lastsig = 1.0f;
	
	public static void init() {

		for(int i=0;i<6;i++) {
			listafree.insert_Nodebeginning(criaParticula());
		}
		
		// One explosion object for the whole class, drawn with additive transparency in
		// world_expls and hidden until explode.
		expls = ManejaModelos.expls.cloneObject();
		MRenderer.world_expls.addObject(expls);
		expls.setTransparencyMode(Object3D.TRANSPARENCY_MODE_ADD);
		expls.setShader(MRenderer.myShaderExpls);
		expls.setTransparency(2);
		expls.setVisibility(false);
		expls.setTexture("exp3");
		expls.setTextureMatrix(new Matrix());
	}
	
	/**
	 * Hides each active piece and returns it to the free list. Its position is replaced the next
	 * time emite uses it.
	 */
	public static void reset() {
		listaativa.reset();
		MyParticLinkedListNode part = listaativa.getAndRemoveFirst();
		while(part!=null) {
			part.value.setVisibility(false);
			listafree.insert_Nodebeginning(part);
			part = listaativa.getAndRemoveFirst();
		}

	}
	
	public static void emite(float x,float y,float z) {
		MyParticLinkedListNode part;
		if(listafree.size>0) {
			part = listafree.getAndRemoveFirst();
		}else {
			part = criaParticula();
		}
		
		Object3D obj = part.value;
		obj.clearTranslation();
		obj.translate(x, y-3.0f,z);
		obj.setVisibility(true);
		
		// forcax has a magnitude of 2.5 to 5. Because lastsig also multiplies the random part,
		// forcay is 9 to 12 when lastsig is positive and 6 to 9 when it is negative.
		part.forcax = (float) (lastsig*2.5f*(Math.random()+1.0));
		part.forcay = (float) (lastsig*3.0f*Math.random()+9.0);
		lastsig*=-1;
		obj.rotateY((float) (Math.random()*Math.PI));
		obj.rotateZ((float) (Math.random()*Math.PI));//varios aleatorios
		obj.rotateX((float) (Math.random()*Math.PI));

		part.dt = 0.0f;
		obj.setTransparency(10);
		listaativa.insert_Nodebeginning(part);
		
	}
	public static void processa(float dt) {
		if(listaativa.size>0) {
			listaativa.reset();
			MyParticLinkedListNode part = listaativa.getNextNode();
			while(part!=null) {
				
				part.dt += dt;
				Object3D obj = part.value;
				
				float tx = (part.forcax*dt/300.0f);
				float ty = -(part.forcay*dt/300.0f);
				
				obj.translate(tx, ty, 0);
				
				float rx = (float) (Math.PI*dt/1000.0);

				obj.rotateY(rx);
				obj.rotateZ(rx);
				obj.rotateX(rx);
				// setScale sets an absolute scale of (1 - dt/1000)², so at part.dt = 300 the scale
				// is 0.49 and the transparency is 4. forcay then drops by that scale, so it falls
				// more slowly as the piece shrinks.
				float in = part.dt/1000.0f;
				float scale = 1.0f-in;
				scale*=scale;
				if(scale>=1.0f) scale = 1.0f;
				obj.setScale(scale);
				obj.setTransparency((int) (10.0f*scale));
				part.forcay -= scale;
				
				
				// A piece lives for 600 units of dt and ends at scale 0.16. Its scale goes back to
				// 1 before the node is freed.
				if(part.dt>=600.0f) {
					part.dt = 0.0f;
					obj.clearTranslation();
					obj.setVisibility(false);
					obj.setScale(1.0f);
					listaativa.remove_atual();
					listafree.insert_Nodebeginning(part);
				}

				
				part = listaativa.getNextNode();
			}
		}
	}

	
	private static MyParticLinkedListNode criaParticula(){
		Object3D gloom = SpriteAux.criaSprite(3.0f,3.0f,false);
		gloom.setCulling(false);
		gloom.setShader(MRenderer.myMiniParticGloomShader);
		gloom.setTransparency(10);
		MRenderer.world_chama.addObject(gloom);
		gloom.setVisibility(false);
		gloom.setTexture("caixa_ped");

		return new MyParticLinkedListNode(gloom);
	}
	
	public static Object3D expls;
	public static float dtaux4 = 0.0f;
	public static int animJ=0,animI=0;
	/**
	 * Restarts the single expls object rather than adding another, and sets the public counters
	 * dtaux4, animJ and animI to zero. It is placed 3 below (x,y,z) and 2.5 further on z, and
	 * turned about Y by x·0.001·π.
	 */
	public static void explode(float x,float y,float z) {
		
		dtaux4 = 0.0f;
		animJ = 0;
		animI = 0;
		expls.setVisibility(true);
		expls.clearTranslation();
		expls.translate(x, y, z);

		expls.translate(0, -3.0f,2.5f);
		expls.clearRotation();
		expls.rotateY((float) (x*0.001*Math.PI));
		expls.setScale(1.2f);
		

	}
	
	/**
	 * Sets the explosion shader again, sets the mini-particle glow shader on every piece, and
	 * rewinds both cursors.
	 */
	public static void refreshShader() {
		expls.setShader(MRenderer.myShaderExpls);

		listaativa.reset();
		MyParticLinkedListNode part = listaativa.getNextNode();
		while(part!=null) {
			part.value.setShader(MRenderer.myMiniParticGloomShader);
			part = listaativa.getNextNode();
		}
		listafree.reset();
		part = listafree.getNextNode();
		while(part!=null) {
			part.value.setShader(MRenderer.myMiniParticGloomShader);
			part = listafree.getNextNode();
		}
		listaativa.reset();
		listafree.reset();
		
	}
	
}
