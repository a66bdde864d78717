/*
 * Defines integer codes for crystals (1 to 8), their negated s-codes, and Caixa codes 128 to 137.
 * getSobre turns a plain code into its s-code, getBaixo turns it back, and sobreTunnel recognises
 * the s-codes. The other helpers sort codes into groups. getColorN picks a texture cell index,
 * which setColor then writes into an object's texture matrix.
 */
package com.cysalia.marcelo.voxelroad.globalvalues;

import com.threed.jpct.Matrix;
import com.threed.jpct.Object3D;

public class Cristais {
	public static final int NO_OBJ = 0;
	public static final int crystalCP = 1;
	public static final int crystalDJ = 2;
	public static final int crystalVERDE = 3;
	public static final int crystalVERDE2 = 4;
	public static final int crystalTIRO1 = 5;
    public static final int crystalFJ = 6;
	public static final int crystalTURBO = 7;
    public static final int crystal8 = 8;

	/**
	 * Each s-code is the negation of the matching plain code, so crystalFJs is -6 for crystalFJ 6.
	 * getSobre and getBaixo map between the two forms.
	 */
	public static final int crystalCPs = -1;
	public static final int crystalDJs = -2;
	public static final int crystalVERDEs = -3;
	public static final int crystalVERDE2s = -4;
	public static final int crystalTIRO1s = -5;
    public static final int crystalFJs = -6;
	public static final int crystalTURBOs = -7;
    public static final int crystal8s = -8;

    /**
     * Caixa codes start at 128, clear of the crystal range. Each plain code is even and its s-code
     * is the next odd number.
     */
    public static final int Caixa1 = 128;
    public static final int Caixa1s = 129;
    public static final int Caixa2 = 130;
    public static final int Caixa2s = 131;
    public static final int Caixa3 = 132;
    public static final int Caixa3s = 133;
    public static final int CaixaMetalWeak = 134;
    public static final int CaixaMetalWeaks = 135;
	public static final int CaixaMetal = 136;
    public static final int CaixaMetals = 137;

	public static boolean isCaixa(int elemento){
		// Matches all ten Caixa codes, the metal ones included; isCaixaFraca below leaves both
		// metal kinds out.
		return elemento==Caixa1 || elemento==Caixa1s ||
				elemento==Caixa2 || elemento==Caixa2s ||
                elemento==Caixa3 || elemento==Caixa3s ||
                elemento==CaixaMetalWeak || elemento==CaixaMetal ||
                elemento==CaixaMetalWeaks || elemento==CaixaMetals;

	}
	
	public static boolean isCaixaFraca(int elemento){
		return elemento==Caixa1 || elemento==Caixa1s ||
				elemento==Caixa2 || elemento==Caixa2s ||
                elemento==Caixa3 || elemento==Caixa3s;
	}
	/**
	 * Returns the difficulty a green crystal needs in either placement (EASE or NORMAL), and -1
	 * for anything else.
	 */
	public static int lvlCristal(int elemento){
		if(elemento==crystalVERDE || elemento==crystalVERDEs){
			return GameConfigs.EASE;
		}
		if(elemento==crystalVERDE2 || elemento==crystalVERDE2s){
			return GameConfigs.NORMAL;
		}
		return -1;
	}
	/**
	 * True for both green kinds in plain or s form; lvlCristal tells the two kinds apart by
	 * difficulty.
	 */
	public static boolean isToGetCrystal(int elemento){
		return elemento==crystalVERDE 	|| elemento==crystalVERDEs ||
				elemento==crystalVERDE2	|| elemento== crystalVERDE2s;

	}
	public static boolean isCheckPoint(int elemento){
		return elemento==crystalCP || elemento==crystalCPs;
	}
		
	/**
	 * Returns 0 to 3 for Caixa1, Caixa2, Caixa3 and CaixaMetalWeak in either form. CaixaMetal and
	 * any other code fall to the default 0, the same value as Caixa1.
	 */
	public static int getCaixaColor(int objectid){
		switch(objectid){
		case Caixa1:
		case Caixa1s:
			return 0;
	
		case Caixa2:
		case Caixa2s:
			return 1;
	
		case Caixa3:
		case Caixa3s:
			return 2;

        case CaixaMetalWeak:
        case CaixaMetalWeaks:
            return 3;
	
		default:
			return 0;
		}
	}

	/**
	 * Gives a cell index for setColor from a code in either form. Crystals get 0 to 7 and Caixa
	 * codes get 8 to 12, so CaixaMetals gives 12. Unknown codes give 0, the same as a checkpoint.
	 */
	public static int getColorN(int objectid){
		// Green crystals of both kinds return 2 here, before the switch is reached.
		if(isToGetCrystal(objectid)){
			return 2;
		}
		switch(objectid){
		case crystalCP:
		case crystalCPs:
			return 0;
	
		case crystalDJ:
		case crystalDJs:
			return 3;
	
		case crystalVERDE:
		case crystalVERDEs:
			return 1;
	
		case crystalVERDE2:
		case crystalVERDE2s:
			return 2;

        case crystalTIRO1:
        case crystalTIRO1s:
            return 5;

        case crystalFJ:
        case crystalFJs:
            return 4;

        case crystalTURBO:
        case crystalTURBOs:
            return 7;

        case crystal8:
        case crystal8s:
            return 6;

            case Caixa1:
            case Caixa1s:
                return 8;

            case Caixa2:
            case Caixa2s:
                return 9;

            case Caixa3:
            case Caixa3s:
                return 10;

            case CaixaMetalWeak:
            case CaixaMetalWeaks:
                return 11;

            case CaixaMetal:
            case CaixaMetals:
                return 12;

		default:
			return 0;
		}
	}
	 /**
	  * Writes the two scale entries of the texture matrix in place, with row colorn/2 and column
	  * colorn%2. For colorn 5 that is row 2, column 1, so entry (0,0) becomes 3/8 = 0.375 and
	  * entry (1,1) becomes 4/8 = 0.5.
	  */
	 public static void setColor(Object3D objwellcrystal,int colorn){
		 int linha = colorn/2;
		 int coluna = colorn%2;
		 Matrix textureMatrix = objwellcrystal.getTextureMatrix();
		 textureMatrix.set(0, 0, 3*coluna/8f);
		 textureMatrix.set(1, 1, 2*linha/8f);
	 }
	 /**
	  * Returns the s-code for a plain code: Caixa2 130 gives 131 and crystalDJ 2 gives -2. s-codes
	  * and unknown values give NO_OBJ. Each separate switch matches at most one code, so at most
	  * one assignment runs.
	  */
	 public static int getSobre(int elemento){
		 int ret = NO_OBJ;
		 switch(elemento){
		 case crystalCP:
		 	ret = crystalCPs;
		 	break;
		 	
		 case crystalDJ:
		 	ret = crystalDJs;
		 	break;
		 	
		 case crystalVERDE:
		 	ret = crystalVERDEs;
		 	break;
		 	
		 case crystalVERDE2:
		 	ret = crystalVERDE2s;
		 	break;
		 }
		 switch(elemento){
		 case crystalTIRO1:
		 	ret = crystalTIRO1s;
		 	break;
		 }
        switch(elemento){
            case crystalTURBO:
                ret = crystalTURBOs;
                break;
        }
		 switch(elemento){
            case crystalFJ:
                ret = crystalFJs;
                break;
        }

         switch(elemento){
             case crystal8:
                 ret = crystal8s;
                 break;
         }

         switch(elemento){
		 case Caixa1:
		 	ret = Caixa1s;
		 	break;
		 }
		 switch(elemento){
		 case Caixa2:
		 	ret = Caixa2s;
		 	break;
		 }
		 switch(elemento){
		 case Caixa3:
		 	ret = Caixa3s;
		 	break;
		 }
         switch(elemento){
             case CaixaMetal:
                 ret = CaixaMetals;
                 break;
         }
         switch(elemento){
             case CaixaMetalWeak:
                 ret = CaixaMetalWeaks;
                 break;
         }
		 return ret;
	 }
	/**
	 * Inverse of getSobre: crystalVERDEs -3 gives 3 and CaixaMetals 137 gives 136. Plain codes and
	 * unknown values give NO_OBJ.
	 */
	public static int getBaixo(int elemento){
		int ret = NO_OBJ;
		switch(elemento){
			case crystalCPs:
				ret = crystalCP;
				break;

			case crystalDJs:
				ret = crystalDJ;
				break;

			case crystalVERDEs:
				ret = crystalVERDE;
				break;

			case crystalVERDE2s:
				ret = crystalVERDE2;
				break;
		}
		switch(elemento){
			case crystalTIRO1s:
				ret = crystalTIRO1;
				break;
		}
		switch(elemento){
			case crystalTURBOs:
				ret = crystalTURBO;
				break;
		}
		switch(elemento){
			case crystalFJs:
				ret = crystalFJ;
				break;
		}

		switch(elemento){
			case crystal8s:
				ret = crystal8;
				break;
		}

		switch(elemento){
			case Caixa1s:
				ret = Caixa1;
				break;
		}
		switch(elemento){
			case Caixa2s:
				ret = Caixa2;
				break;
		}
		switch(elemento){
			case Caixa3s:
				ret = Caixa3;
				break;
		}
		switch(elemento){
			case CaixaMetals:
				ret = CaixaMetal;
				break;
		}
		switch(elemento){
			case CaixaMetalWeaks:
				ret = CaixaMetalWeak;
				break;
		}

		return ret;
	}
	/**
	 * True for exactly the thirteen s-codes that getBaixo maps back; false for plain codes and
	 * NO_OBJ.
	 */
	public static boolean sobreTunnel(int elemento){
		if(elemento==crystalCPs) return true;
		if(elemento==crystalDJs) return true;
		if(elemento==crystalVERDEs) return true;
		if(elemento==crystalVERDE2s) return true;
		if(elemento==crystalTIRO1s) return true;
		if(elemento==crystalFJs) return true;
		if(elemento==crystalTURBOs) return true;
		if(elemento==crystal8s) return true;
		
		if(elemento==Caixa1s) return true;
		if(elemento==Caixa2s) return true;
		if(elemento==Caixa3s) return true;
		if(elemento==CaixaMetals) return true;
		if(elemento==CaixaMetalWeaks) return true;
		return false;
	}
}
