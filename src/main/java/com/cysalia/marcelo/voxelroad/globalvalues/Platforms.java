/*
 * Integer ids for platform and tunnel pieces. isTunnel groups the eight tunnel ids and getAltura
 * gives each id a height; the ids are mutable statics.
 */
package com.cysalia.marcelo.voxelroad.globalvalues;

public class Platforms {

	public static int NO_OBJ = 0;
	public static int plat1 = 1;
	public static int plat_alto1 = 2;
	public static int plat_alto2 = 3;
	public static int tunnel1 = 4;
	public static int tunnel2 = 5;
	public static int tunnel3 = 6;
	public static int tunnel4 = 7;
    public static int tunnel_merged_e = 8;
    public static int tunnel_merged_d = 9;
    public static int tunnel_merged_c = 10;
    public static int tunnel_merged = 11;
	
	public static boolean isTunnel(int id){
		return (id == tunnel1) || (id == tunnel2) || (id == tunnel3) || (id == tunnel4) || (id == tunnel_merged_e) ||
				(id == tunnel_merged_c) || (id == tunnel_merged_d) || (id == tunnel_merged);
	}
	
	/**
	 * Heights: tunnel1 is 0.5; plat_alto1, tunnel2 and all merged tunnels are 1; plat_alto2 and
	 * tunnel3 are 2; tunnel4 is 3. plat1, NO_OBJ and unknown ids are 0.
	 */
	public static float getAltura(int id){
		float ret = 0;
		if(id == plat_alto1){
			ret = 1;
		}
		if(id == plat_alto2){
			ret = 2;
		}
		if(id == tunnel2){
			ret = 1;
		}
		if(id == tunnel3){
			ret = 2;
		}
		if(id == tunnel4){
			ret = 3;
		}
		if(id == tunnel1){
			ret = 0.5f;
		}
        if(id == tunnel_merged_e || id == tunnel_merged_c ||
                id == tunnel_merged_d || id == tunnel_merged){
            ret = 1;
        }
		return ret;
	}
}
