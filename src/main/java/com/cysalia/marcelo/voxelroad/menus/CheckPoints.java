/*
 * Runs a static HUD strip of three checkpoint slots that slides down from above the screen, stays
 * for a while, then slides back up. All state is static and shared, and init must run before any
 * blit. blit advances a per-frame state machine using dt in milliseconds: sliding down, holding,
 * filling one slot every 60 ms, breaking one slot, sliding up, and finally reset. blitOutOfGems is
 * a separate animation that slides down, briefly draws the empty slots enlarged, then returns
 * false.
 */
package com.cysalia.marcelo.voxelroad.menus;

import com.cysalia.marcelo.voxelroad.globalvalues.GameConfigs;
import com.cysalia.marcelo.voxelroad.utils.ManejaEfeitos;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.Texture;
import com.threed.jpct.TextureManager;

public class CheckPoints {
	
	private static Texture gui;
	private static int[] destX;
	private static int destY,destYini,destYfinal;
	private static int maxCP=3;
	private static int destWidth,destHeight;
	private static int destWidthG,destHeightG,gx;
	private static int pixel;
	/**
	 * Number of filled slots, kept in 0..maxCP.
	 */
	private static int quantosCP=0;
	private static boolean subindo=false;
	private static boolean abaixando=true;
	/**
	 * How long the strip stays shown before sliding up; disconta, fill and reset all set it to
	 * 700.
	 */
	private static float segundosshow=2500f;// milliseconds
	private static float dtaux1=0;
	private static boolean grande=false;
	private static boolean desconting=false;
	private static final float discontshowtime=700f;
	private static final float resteshowtime=700f;
	private static boolean filling=false;
	/**
	 * Index of the slot drawn as breaking, or -1 when none.
	 */
	private static int tira=-1;
	
	public static void init(FrameBuffer buffer){
		gui=TextureManager.getInstance().getTexture("bot_lvl");
		
		int numInteiro = GameConfigs.getCorrectTam(16);
		destHeight = numInteiro;
		destWidth = numInteiro;
		
		numInteiro = GameConfigs.getCorrectTam(4);
		destWidthG = destWidth+numInteiro;
		destHeightG = destHeight+numInteiro;
		gx=numInteiro/2;
		
		destX = new int[maxCP];
		// Centres the row. With a width of 800 and destWidth 32, bx = 400-48 = 352, giving slots
		// at 352, 384 and 416.
		int bx = buffer.getWidth()/2 - (maxCP*destWidth)/2;
		for(int k=0;k<maxCP;k++){
			destX[k] = bx+(k*destWidth);
		}
		// The strip starts fully above the screen.
		destYini = -destHeight;
		destY = destYini;
		destYfinal = GameConfigs.getCorrectTam(1);
		
		pixel = GameConfigs.getCorrectTam(4);
	}
	
	/**
	 * Returns false when there is no slot to remove. An upward slide is cancelled and the strip
	 * snaps to its shown position so the removal can be seen.
	 */
	public static boolean disconta(){
		if(quantosCP>0){
			segundosshow=discontshowtime;
			desconting=true;
			if(subindo){
				subindo=false;
				destY=destYfinal;
				dtaux1=0;
			}
			return true;
		}
		return false;
	}
	
	/**
	 * Has no effect when every slot is already filled.
	 */
	public static void fill(){
		if(quantosCP!=maxCP){
			filling=true;
			if(subindo){
				subindo=false;
				destY=destYfinal;
				dtaux1=0;
			}
			segundosshow=discontshowtime;
		}
	}
	
	public static void blitStatic(FrameBuffer buffer,float dt){
		for(int k=0; k<maxCP;k++){
			buffer.blit(gui, 37, 55, destX[k], destYfinal, 9, 9, destWidth, destHeight, 10, false);
		}
	}
	
	public static boolean blitOutOfGems(FrameBuffer buffer,float dt){
		if(abaixando){
			dtaux1+=dt;
			// Moves by pixel for each accumulated 16 ms, carrying the remainder into the next
			// frame.
			if(dtaux1>=16){
				dtaux1-=16;
				destY+=pixel;
				if(destY>=destYfinal){
					destY = destYfinal;
					abaixando=false;
					dtaux1=0;
					grande=true;
				}
			}
		}
		
		if(grande){
			dtaux1+=dt;
			if(dtaux1>=150){
				dtaux1=0;
				grande=false;
			}
		}
		
		// After the pulse, waits 200 ms and then returns false to tell the caller the animation is
		// over.
		if(!grande && !abaixando){
			dtaux1+=dt;
			if(dtaux1>=200){
				dtaux1=0;
				return false;
			}
		}
		
		for(int k=0; k<maxCP;k++){
			if(!grande) buffer.blit(gui, 37, 55, destX[k], destY, 9, 9, destWidth, destHeight, 10, false);
			else buffer.blit(gui, 37, 55, destX[k]-gx, destY-gx, 9, 9, destWidthG, destHeightG, 10, false);
		}
		
		return true;
	}
	
	
	public static boolean blit(FrameBuffer buffer,float dt){
		// The timers advance only while the strip is fully shown and still.
		if(!abaixando && !subindo){
			
			if(!desconting){
				if(!filling){
					dtaux1+=dt;
					if(dtaux1>=segundosshow){
						subindo=true;
						dtaux1=0;
					}
				}else{
					dtaux1+=dt;
					// Fills one slot per 60 ms. Starting from 1, the count is 2 at 60 ms and 3 at
					// 120 ms; at 180 ms it reaches 4, is clamped back to 3 and filling ends, so
					// the hold starts after that extra tick.
					if(dtaux1>=60f){
						dtaux1=0;
						quantosCP++;
						if(quantosCP>maxCP){
							quantosCP = maxCP;
							filling=false;
						}else{
							ManejaEfeitos.pick();
						}
					}
				}
				
			}else{
				dtaux1+=dt;
				// Removal happens in two phases: after 100 ms the top filled slot is marked as
				// breaking and the effect plays, and 200 ms later the count drops.
				if(tira==-1){
					if(dtaux1>=100f){
						ManejaEfeitos.cpbreak();
						tira=quantosCP-1;
						dtaux1=0;
					}
				}else{
					if(dtaux1>=200f){
						tira=-1;
						quantosCP--;
						desconting=false;
						dtaux1=0;
					}
				}
			}
		}
		
		if(abaixando){
			dtaux1+=dt;
			if(dtaux1>=16){
				dtaux1-=16;
				destY+=pixel;
				if(destY>=destYfinal){
					destY = destYfinal;
					abaixando=false;
					dtaux1=0;
				}
			}
		}
		
		if(subindo){
			dtaux1+=dt;
			if(dtaux1>=16){
				dtaux1-=16;
				destY-=pixel;

				// Once the strip is fully hidden, reset prepares the next slide down, and false
				// tells the caller to stop drawing.
				if(destY<=destYini){
					destY = destYini;
					subindo=false;
					dtaux1=0;
					reset();
					return false;
				}
			}			
		}

		for(int k=0; k<maxCP;k++){
			if(k<quantosCP){
				if(k!=tira){
					buffer.blit(gui, 28, 55, destX[k], destY, 9, 9, destWidth, destHeight, 10, false);
					// While filling, the newest slot also gets an enlarged copy drawn over it.
					if(filling && k==quantosCP-1) buffer.blit(gui, 28, 55, destX[k]-gx, destY-gx, 9, 9, destWidthG, destHeightG, 10, false);
				}else{
					buffer.blit(gui, 46, 55, destX[k], destY, 9, 9, destWidth, destHeight, 10, false);
				}
			}else{
				buffer.blit(gui, 37, 55, destX[k], destY, 9, 9, destWidth, destHeight, 10, false);
			}
		}

		return true;
	}
	
	/**
	 * Leaves quantosCP as it is; newLevel is what empties the slots.
	 */
	public static void reset(){
		
		segundosshow=resteshowtime;
		grande=false;
		desconting=false;
		subindo=false;
		abaixando=true;		
		destY = destYini;
		dtaux1=0;
	}
	
	public static void newLevel(){
		reset();
		quantosCP=0;
	}
	

}
