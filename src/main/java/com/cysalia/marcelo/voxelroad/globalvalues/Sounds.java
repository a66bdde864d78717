/*
 * Ids 0 to 8 for surface sound kinds, held as mutable statics rather than constants.
 */
package com.cysalia.marcelo.voxelroad.globalvalues;

public class Sounds {
	public static int VIDRO = 0;
	public static int TERROSO = 1;
	public static int METALICO = 2;
	public static int PLASTICO = 3;
	public static int CARPETE = 4;
    public static int GELO = 5;
    public static int CIMENTADO = 6;
    public static int MADEIRA = 7;
    public static int SKYROADS = 8;
}
