/*
 * Builds 3D meshes out of SpriteAux sprites.
 */
package com.cysalia.marcelo.voxelroad.utils;

import com.threed.jpct.Object3D;
import com.threed.jpct.SimpleVector;

public class myPrimitives {

	// caixa sem tampa: frente, esquerda, direita e base
	public static Object3D getBox(float larg_x, float alt_y, float comp_z) {
		// jPCT sizes this object for at most 8 triangles.
		Object3D obj = new Object3D(8);

		// frente
		Object3D frente = SpriteAux.criaSprite(larg_x, alt_y,false);
		SimpleVector s = frente.getOrigin();
		s.z = -comp_z / 2f;
		frente.setOrigin(s);

		// esq
		Object3D esq = SpriteAux.criaSprite(comp_z, alt_y, false);
		// rotateMesh bakes the turn into the vertices and clearRotation resets the rotation
		// matrix, so the origin shift below stays along the world axes.
		esq.rotateY((float) Math.PI / 2f);
		esq.rotateMesh();
		esq.clearRotation();
		s = esq.getOrigin();
		s.x -= (larg_x / 2f);
		esq.setOrigin(s);

		// dir
		Object3D dir = SpriteAux.criaSprite(comp_z, alt_y, false);
		dir.rotateY(-(float) Math.PI / 2f);
		dir.rotateMesh();
		dir.clearRotation();
		s = dir.getOrigin();
		s.x += (larg_x / 2f);
		dir.setOrigin(s);
		
		// base
		Object3D base = SpriteAux.criaSprite(larg_x, comp_z, false);
		base.rotateX((float) Math.PI / 2f);
		base.rotateMesh();
		base.clearRotation();
		s = base.getOrigin();
		s.y -= (alt_y / 2f);
		base.setOrigin(s);

		// Example with larg_x 2, alt_y 1 and comp_z 4: the base is shifted -0.5 on y, the front is
		// at z -2, and the sides are shifted ∓1 on x.
		SpriteAux.addCell(base, obj);
		SpriteAux.addCell(frente, obj);
		SpriteAux.addCell(esq, obj);
		SpriteAux.addCell(dir, obj);
		
		// The combined object's origin is set back to 0,0,0 after adding the cells.
		s = obj.getOrigin();
		s.x=0;
		s.y=0;
		s.z=0;
		obj.setOrigin(s);

		return obj;

	}

}
