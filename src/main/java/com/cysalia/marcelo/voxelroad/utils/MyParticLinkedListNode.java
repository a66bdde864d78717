/*
 * List node carrying a jpct object and the next link, plus per-particle data: an id, a position,
 * force components, a time value, spare fields and a second object named gloom.
 */
package com.cysalia.marcelo.voxelroad.utils;

import com.threed.jpct.Object3D;

public class MyParticLinkedListNode {
	public Object3D value;
	public MyParticLinkedListNode next = null;
	public int id;
	public float x,y,z;

	public float forcax = 0;
	public float forcay = 0;
	public float dt = 0;
	public int valoraux  = 0;
    public boolean aux = false;
	
	public Object3D gloom;
	public MyParticLinkedListNode(Object3D newvalue){
		value = newvalue;
	}
	
	public MyParticLinkedListNode(Object3D newvalue, MyParticLinkedListNode rootval) {
		value = newvalue;
		next = rootval;
	}

}
