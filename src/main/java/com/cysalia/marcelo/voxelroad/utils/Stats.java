/*
 * Keeps game-wide counters in static fields: deaths, levels passed or given up, and several
 * seconds counters. The event methods bump the death and level counters. processa, called with
 * each frame's dt, advances the seconds counters. Clearing the per-level counters is deferred:
 * passoudefase and desistiudefase only raise the reseta flag, and the next processa call does the
 * clearing.
 */
package com.cysalia.marcelo.voxelroad.utils;

public class Stats {
	public static boolean primerajogatina;
	public static int passadas=0;
	public static int desistidas=0;
	public static int mortesTotal=0;
	public static int mortesAuxToSkip=0;
	public static int mortesfaseatual=0;
	public static int mortesaux=0;
	
	public static long secondsGamePlay;
	public static long secondsFaseAtual;
	public static long secondsmorteaux;
	public static long secondsjogadosauxtoad;
	public static int segundosSinceLastBotaoVideo;
	private static float dtaux=0;
	public static int fasespassadasvideoaux=0;
	public static boolean exibiudialogvideo=false;
	
	private static boolean reseta;
	public static boolean faseAtualNuncaPassada=true;
	
	public static int videosclicados=0;
	public static int videosignorados=0;
	public static int newshipsclicados=0;
	public static int newshipsignorados=0;
	
	public static void resetMorteAux(int secondsini){
		mortesaux=0;
		secondsmorteaux=secondsini;
	}
	
	public static void pegouCP(){
		mortesAuxToSkip=0;
	}
	
	public static void morreu(){
		mortesAuxToSkip++;
		mortesfaseatual++;
		mortesTotal++;
		mortesaux++;
	}
	
	public static void passoudefase(int lvl){
		reseta=true;
		passadas++;
		fasespassadasvideoaux++;
	}
	
	public static void desistiudefase(int lvl){
		reseta=true;
		desistidas++;
	}
	
	/**
	 * Gives at most one tick per call, and dtaux drops back to 0 rather than keeping the
	 * overshoot. For example, dt steps of 600 give 600, then 1200, which ticks and leaves 0, not
	 * 200.
	 */
	public static void processa(float dt){
        dtaux += dt;
        if (dtaux >= 1000.0f){
            secondsGamePlay++;
            secondsFaseAtual++;
            secondsmorteaux++;
            secondsjogadosauxtoad++;
            segundosSinceLastBotaoVideo++;
            
            dtaux=0;
        }
        
        // The reset runs after the tick, so a level change zeroes secondsFaseAtual even if it was
        // just advanced in this call.
        if(reseta){
        	System.out.println("resetou");
        	reseta=false;
        	secondsFaseAtual=0;            		
    		mortesfaseatual=0;
    		mortesAuxToSkip=0;
    		mortesaux=0;
    		secondsmorteaux=0;            		

        }
	}
	
}
