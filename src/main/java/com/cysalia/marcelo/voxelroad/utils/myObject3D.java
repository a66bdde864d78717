/*
 * Pairs a jPCT Object3D with a float array and an int altura starting at 0.
 */
package com.cysalia.marcelo.voxelroad.utils;

import com.threed.jpct.Object3D;

public class myObject3D{

	public Object3D obj;
	public float[] oas;
	public int altura;
	public myObject3D(){
		altura=0;
	}	

	
}
