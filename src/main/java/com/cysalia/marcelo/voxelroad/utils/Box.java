/*
 * Axis-aligned box given by half extents on each axis, with a center placed at a position plus a
 * fixed offset.
 */
package com.cysalia.marcelo.voxelroad.utils;

import com.threed.jpct.SimpleVector;

public class Box {
	public float half_larguraX, half_alturaY, half_comprimentoZ;
	public SimpleVector center = new SimpleVector();
	public float offX=0f, offY=0f, offZ=0f;
	
	/**
	 * Copies sizes and offsets but not the center, which stays a new vector until setPos is
	 * called.
	 */
	public Box(Box clone){
		half_larguraX = clone.half_larguraX;
		half_alturaY = clone.half_alturaY;
		half_comprimentoZ = clone.half_comprimentoZ;
		offX = clone.offX;
		offY = clone.offY;
		offZ = clone.offZ;
	}
	
	public void setPos(SimpleVector pos){
		center.set(pos.x+offX,pos.y+offY,pos.z+offZ);
	}
	
	public void setPos(float x, float y, float z){
		center.set(x+offX,y+offY,z+offZ);
	}
	
	public Box(){}
	
}
