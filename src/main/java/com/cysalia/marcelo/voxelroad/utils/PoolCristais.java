/*
 * Keeps recycled crystal pickups for two sides of the road and handles their pickup each frame.
 * Each node holds a solid crystal object, a glow object and its own stored coordinates. Crystals
 * at x <= 0.1 use the e free and active lists and the cristaisWorld_e worlds; all others use the d
 * lists and worlds. init fills the free lists and putCristal moves nodes to the active lists.
 * processa spins each active crystal and sends it back to its free list once it is collected or
 * left far enough behind. refreshShader reapplies MRenderer's crystal shaders to every node.
 */
package com.cysalia.marcelo.voxelroad.utils;

import com.cysalia.marcelo.voxelroad.game.MRenderer;
import com.cysalia.marcelo.voxelroad.game.Player;
import com.cysalia.marcelo.voxelroad.globalvalues.Cristais;
import com.threed.jpct.Matrix;
import com.threed.jpct.Object3D;
import com.threed.jpct.SimpleVector;

public class PoolCristais {
	/**
	 * Free and active node lists, one pair per side. A node leaves one list before it is inserted
	 * into the other, and it only moves between the two lists of its own side.
	 */
	private static MyParticLinkedList listaCfreee = new MyParticLinkedList();
	private static MyParticLinkedList listaCfreed = new MyParticLinkedList();
	public static MyParticLinkedList listaativae = new MyParticLinkedList();
	public static MyParticLinkedList listaativad = new MyParticLinkedList();
	
	/**
	 * How far the player's z may get ahead of a crystal's z before the crystal is recycled: two
	 * and a half block lengths.
	 */
	private static float distaMax = SpriteAux.comprimentoblocos*2.5f;
	/**
	 * Builds ten nodes per side in advance, so the first crystals placed on a side need no object
	 * creation.
	 */
	public static void init() {
		for(int i=0;i<10;i++) {
			listaCfreee.insert_Nodebeginning(criaCristal(true));
			listaCfreed.insert_Nodebeginning(criaCristal(false));
		}
	}
	
	/**
	 * Hides every active node on both sides and clears its translation. Each node goes back to its
	 * own side's free list so putCristal can reuse it.
	 */
	public static void reset() {
		listaativae.reset();
		MyParticLinkedListNode part = listaativae.getAndRemoveFirst();
		while(part!=null) {
			part.value.clearTranslation();
			part.gloom.clearTranslation();
			part.value.setVisibility(false);
			part.gloom.setVisibility(false);
			listaCfreee.insert_Nodebeginning(part);
			part = listaativae.getAndRemoveFirst();
		}
		
		listaativad.reset();
		part = listaativad.getAndRemoveFirst();
		while(part!=null) {
			part.value.clearTranslation();
			part.gloom.clearTranslation();
			part.value.setVisibility(false);
			part.gloom.setVisibility(false);
			listaCfreed.insert_Nodebeginning(part);
			part = listaativad.getAndRemoveFirst();
		}
		
		listaativae.clear();
		listaativad.clear();
	}
	
	
	
	/**
	 * Takes a node from the matching free list, or builds one when that list is empty. A built
	 * node later goes into the free list, so a side's pool grows for good whenever more crystals
	 * are active than it holds.
	 */
	public static void putCristal(float x,float y,float z,int id) {
		// crystals at x <= 0.1 belong to the left-side world
		boolean aux = (x<=0.1f);
		
		MyParticLinkedList listaCfree = listaCfreed;
		if(aux)listaCfree = listaCfreee;
		MyParticLinkedListNode part;
		if(listaCfree.size>0) {
			part = listaCfree.getAndRemoveFirst();
		}else {
			part = criaCristal(aux);
		}
		
		Object3D obj = part.value;
		obj.clearTranslation();
		
		part.gloom.clearTranslation();
		part.gloom.translate(x, y,z);
		part.gloom.clearRotation();
		// The glow turns about Y in proportion to x and shifts the other way on x. For x = 10, rot
		// = 10·0.004·π ≈ 0.126 rad and the shift is about -0.50.
		float rot = (float) ((x)*0.004*Math.PI);
		part.gloom.rotateY(rot);
		part.gloom.translate(-4.0f*rot,0, 0);
		part.gloom.setVisibility(true);
		setID(id,part);
		
		
		
		obj.translate(x, y, z);
		obj.setVisibility(true);
		
		// processa tests distance and recycling against these stored coordinates, not against the
		// object's translation.
		part.x = x;
		part.y = y;
		part.z = z;
		
		if(aux) {
			listaativae.insert_Nodebeginning(part);
		}else {
			listaativad.insert_Nodebeginning(part);
		}
	}
	
	public static void processa(float dt,Player player) {
		processa(dt,player,listaCfreee,listaativae);
		processa(dt,player,listaCfreed,listaativad);
	}

	/**
	 * Walks the active list with its cursor. remove_atual drops the current node, and getNextNode
	 * then goes on to the next one.
	 */
	private static void processa(float dt, Player player,
			MyParticLinkedList listaCfree, MyParticLinkedList listaativa) {
		if(listaativa.size>0) {
			listaativa.reset();
			MyParticLinkedListNode part = listaativa.getNextNode();
			while(part!=null) {
				Object3D obj = part.value;
				// Turns by π·dt/1000 radians on both Y and Z each call, so dt = 16 gives about
				// 0.05 rad.
				float rot = (float) (Math.PI*dt/1000.0);
				obj.rotateY(rot);
				obj.rotateZ(rot);
				SimpleVector posjPCT = player.posjPCT;
				// A crystal is recycled once the player's z is more than distaMax past its own,
				// whether or not it was collected.
				if((posjPCT.z-distaMax)>part.z) {
					obj.clearTranslation();
					obj.setVisibility(false);
					if(part.gloom!=null) {
						part.gloom.clearTranslation();
						part.gloom.setVisibility(false);
					}
					
					listaativa.remove_atual();
					listaCfree.insert_Nodebeginning(part);
				}else {
					// Distance is measured from a point 2 below the player's z. With the player at
					// (0,0,10), a crystal at (3,0,8) gives dist = 3, inside the 4-unit radius.
					// disty also limits the vertical gap to 2.
					float dist = (float) Math.sqrt(
						(posjPCT.x-part.x)*(posjPCT.x-part.x)
						+(posjPCT.y-part.y)*(posjPCT.y-part.y)
						+(posjPCT.z-part.z-2.0f)*(posjPCT.z-part.z-2.0f)
					);
					float disty = Math.abs(posjPCT.y-part.y);
					if(dist<=4.0f) {
						if(disty<=2.0f) {
							// While the player is out of fuel nothing is collected, and the
							// crystal stays active and is tested again next call.
							if(!MRenderer.player.out_of_fuel) {
								obj.clearTranslation();
								obj.setVisibility(false);
								if(part.gloom!=null) {
									part.gloom.clearTranslation();
									part.gloom.setVisibility(false);
								}
								
								listaativa.remove_atual();
								// The node's id and stored position go to MRenderer.getCrystal
								// before the node returns to the free list.
								MRenderer.getCrystal(part.id,part.x,part.y, part.z);
								listaCfree.insert_Nodebeginning(part);
							}
						}
					} else {
						// Applies when Cristais.isToGetCrystal holds for a crystal that was not
						// collected and is more than 3 behind on z. out_of_fuel(1) is then called
						// on each call until the crystal is recycled at distaMax.
						if(Cristais.isToGetCrystal(part.id)) {
							if((posjPCT.z-part.z)>3.0f) {
								MRenderer.player.out_of_fuel(1);
							}
						}
					}
				}
				
				part = listaativa.getNextNode();
			}
		}
	}
	
	

	
	/**
	 * Recolours the solid object and the glow, and recompiles the glow, only when id differs from
	 * the node's current id. Reusing a node for the same crystal type skips this work.
	 */
	private static void setID(int id,MyParticLinkedListNode part){
		if(part.id!=id) {

			int colorN = Cristais.getColorN(id);
			Cristais.setColor(part.value,colorN );
			part.id = id;
			SpriteAux.setColorGlow(part.gloom, colorN);
			part.gloom.compile(true, false);
			part.gloom.touch();
		}
	}
	
	
	/**
	 * esq picks the left or right world pair for the solid object and its glow. The node starts
	 * hidden, with crystalVERDE applied through setID.
	 */
	private static MyParticLinkedListNode criaCristal(boolean esq){
		Object3D obj = ManejaModelos.crystal.cloneObject();
		Object3D gloom = ManejaModelos.crystal_gloom.cloneObject();
		obj.setShader(MRenderer.myCrystalTransShader);
		gloom.setShader(MRenderer.myCrystalGloomTransShader);
		if(esq)MRenderer.cristaisWorld_e.addObject(obj);
		else MRenderer.cristaisWorld_d.addObject(obj);
		if(esq)MRenderer.cristaisWorld_e_transp.addObject(gloom);
		else MRenderer.cristaisWorld_d_transp.addObject(gloom);
		gloom.build(false);
		gloom.compile(true,false);

		obj.build(false);
		obj.compile(true,false);
		SpriteAux.setColorGlow(gloom,0);
		gloom.touch();
		obj.setVisibility(false);
		obj.setTransparency(-1);
		gloom.setVisibility(false);
		gloom.setTransparency(5);
		obj.setTextureMatrix(new Matrix());
		MyParticLinkedListNode part = new MyParticLinkedListNode(obj);
		part.aux = esq;//para saber se esta emitindo a particula da esquerda ou a da direita
		part.gloom = gloom;
		//setID grava a cor no glow
		setID(Cristais.crystalVERDE,part);
		return part;
	}

	/**
	 * Sets MRenderer's current crystal shaders on every node, active and free, on both sides, then
	 * rewinds each list's cursor.
	 */
	public static void refreshShader() {
		refreshShader(listaativae,listaCfreee);
		refreshShader(listaativad,listaCfreed);
	}

	private static void refreshShader(MyParticLinkedList listaativa, MyParticLinkedList listaCfree) {
		listaativa.reset();
		MyParticLinkedListNode part = listaativa.getNextNode();
		while(part!=null) {
			part.value.setShader(MRenderer.myCrystalTransShader);
			part.gloom.setShader(MRenderer.myCrystalGloomTransShader);
			part = listaativa.getNextNode();
		}
		listaCfree.reset();
		part = listaCfree.getNextNode();
		while(part!=null) {
			part.value.setShader(MRenderer.myCrystalTransShader);
			part.gloom.setShader(MRenderer.myCrystalGloomTransShader);
			part = listaCfree.getNextNode();
		}
		listaativa.reset();
		listaCfree.reset();
	}

	
}
