/*
 * One sound request read by ThreadToSound: id -1 and every flag off until filled in.
 */
package com.cysalia.marcelo.voxelroad.utils;

public class SomAux {
	public int id;
	public int action;
	public float volEsq;
	public float volDir;
	public boolean loop;
	public boolean ehfire;
	
	
	public SomAux(){
		id =-1;
		action=0;
		volEsq=0;
		volDir=0;
		loop=false;
		ehfire=false;
	}
}
