/*
 * Holds five int values for one slot, each starting at zero.
 */
package com.cysalia.marcelo.voxelroad.utils;

public class Slot {

	public int plat; 
	public int sobre;
	public int plat_text_id;
	public int sobre_text_id;
	public int item;
	
	public Slot(){
		plat=0;
		sobre=0;
		plat_text_id=0;
		sobre_text_id=0;
		item=0;
	}
	
}
