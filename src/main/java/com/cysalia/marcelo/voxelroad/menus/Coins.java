/*
 * Keeps the player's coin balance, stores it through MyDevice under one key, and draws it as a
 * coin icon plus digits in the top-right corner. Credits go through addDin, which saves the final
 * total at once. blit then raises the shown balance one coin at a time and slides in a popup of
 * the added amount. subDin finishes any running count-up before it spends and saves. All state is
 * static, so init must run before blit, and dinheiroini must be set before init for a first run to
 * be seeded.
 */
package com.cysalia.marcelo.voxelroad.menus;

import com.cysalia.marcelo.voxelroad.game.MRenderer;
import com.cysalia.marcelo.voxelroad.globalvalues.GameConfigs;
import com.cysalia.marcelo.voxelroad.plus.MyDevice;
import com.cysalia.marcelo.voxelroad.utils.ManejaEfeitos;
import com.cysalia.marcelo.voxelroad.utils.Stats;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.Texture;
import com.threed.jpct.TextureManager;

import java.util.ArrayList;

public class Coins {

	private static int destW;
	private static int destH;
	private static int fbW;
	private static int destXadd;
	private static int destYadd;
	private static int destXadd1;
	private static int destYadd1;
	
	public static int destX;
	public static int destY;
	public static int destWidth;
	public static int destHeight;
	private static int destXd;
	private static int destYd;
	private static Texture gui;
	private static int dinero;
	private static int[] nums;
	/**
	 * Target of a running count-up, or -1 when the shown balance is final; dinero lags behind it
	 * while blit counts.
	 */
	private static int toreach=-1;
	/**
	 * Time per one-coin step of the count-up, in the units of blit's duration.
	 */
	private static float dtc;
	private static float dtaux;
	

	private static int pixel;
	private static int pixel2;
	private static int[] numstoadd;
	/**
	 * Alpha for the popup blits: 10 while it is visible, lowered to 0 as it fades.
	 */
	private static int transp=10;
	private static float dtaux1;
	private static float dtauxsound;
	
	/**
	 * Popup phases in order: slide left (subindo false), rise (subindo), hold (preparando), fade
	 * (sumindo).
	 */
	private static boolean subindo;
	
	public static int dinheiroini;
	private static boolean sumindo;
	private static boolean preparando;
	private static float dtaux2;

	private static String dsv="dindin";
	
	public static int valordeskip=20;
	
	public static int prize=50;
	
	public static int faseantiga = 2;
	
	public static int bonusperfectantiga = 1;
	
	public static int lastlvl = -1;
	
	public static int porfasenova=10;
	
	public static int bonusperfect = 6;
	
	public static int freewinpervideo = 16;
	
	public static boolean adding;

	public static void init(FrameBuffer fb) {
		gui=TextureManager.getInstance().getTexture("bot_lvl");
		destHeight=GameConfigs.getCorrectTam(12);
		// Matches the 9x11 source region of the icon drawn in blit. Digits use a square cell of
		// this height and 0.6 of this width. For example, a height of 110 gives 90, so digit cells
		// are 54 wide and 90 high.
		destWidth=(int) (destHeight*9/11f);
		destY=GameConfigs.getBordaPadrao()/2;
		destX=fb.getWidth()-GameConfigs.getBordaPadrao()/2-destWidth;
		destH=destWidth;
		destW=(int) (destWidth*0.6f);
		destXd=destX-destW;
		destYd=destY+(destHeight-destWidth)/2;
		// -1 marks that no balance is saved, so a first run is seeded with dinheiroini.
		dinero =MyDevice.getInteger(dsv, -1);
		if(dinero ==-1){
			MyDevice.saveInteger(dsv, dinheiroini);
			dinero =dinheiroini;
		}
		atualizaDinDin(dinero);
		MyDevice.saveInteger(dsv, dinero);
		destXadd=destX-destW;
		destYadd=destYd+destHeight;
		pixel=GameConfigs.getCorrectTam(1);
		pixel2=GameConfigs.getCorrectTam(1);
		fbW=fb.getWidth();
	}
	
	/**
	 * Returns digits least significant first, so 305 gives {5,0,3} and 0 gives {0}. blit draws
	 * index i destW*i to the left of the rightmost cell.
	 */
	private static int[] getList(int valor){
		ArrayList<Integer> liste = new ArrayList();
		if(valor==0){
			liste.add(0);
		}else{
		while(valor!=0){
			liste.add(valor%10);
			valor/=10;
		}
		}
		int[] toret = new int[liste.size()];
		for(int i=0;i<liste.size();i++){
			toret[i]=liste.get(i);
		}
		return toret;
	}
	private static void atualizaDinDin(int valor){
		nums=getList(valor);
		dinero=valor;
	}
	
	/**
	 * Later rules override earlier ones. A level not yet passed gives porfasenova, plus
	 * bonusperfect when perfect (16 with the defaults), even where it would have been zeroed. A
	 * passed level replayed perfectly gives bonusperfect. Otherwise the credit is faseantiga plus
	 * bonusperfectantiga, zeroed when toload is not past lastlvl. Only a positive credit moves
	 * lastlvl.
	 */
	public static void passouDeFase(boolean perfeito){
		int quantocredito=faseantiga;
		if(perfeito)quantocredito+=bonusperfectantiga;
		if(lastlvl!=-1 && MRenderer.toload<=lastlvl){
			quantocredito=0;
		}
		if(MRenderer.statelvlAtual!=GameConfigs.PASSADO && MRenderer.statelvlAtual!=GameConfigs.PASSADOCDIAMANTE ){
			quantocredito=porfasenova;
			if(perfeito)quantocredito+=bonusperfect;
		}
		if(MRenderer.statelvlAtual==GameConfigs.PASSADO && perfeito){
			quantocredito=bonusperfect;
		}
		if(quantocredito>0){
		lastlvl=MRenderer.toload;
		addDin(quantocredito);
		}
	}
	
	public static void addDin(int quanto){
		adding=true;
		dtaux2=0;
		preparando=false;
		dtaux1=0;
		destYadd1=destYadd;
		numstoadd=getList(quanto);
		subindo=false;
		sumindo=false;
		transp=10;
		// The popup starts past the right screen edge, far enough out for all its digits, and
		// slides in from there.
		destXadd1=fbW+destW*numstoadd.length+pixel;
		// Adds onto any pending target, so back-to-back credits are not lost.
		toreach = (toreach!=-1?toreach:dinero)+quanto;
		// The count-up takes about 600 units for 8 coins or more. For example, 50 coins step every
		// 12 units, while 3 coins step every 75 (225 in all).
		dtc=600f/(quanto>8?quanto:8);
		dtaux=0;
		dtauxsound=0;
		// The target is saved now, so the stored balance is right even if the count-up never
		// finishes.
		MyDevice.saveInteger(dsv,toreach);
	}
	public static boolean temDinheiroPraNewShip(){
		return dinero>=prize;
	}
	
	/**
	 * Compares the shown balance, which stays below toreach during a count-up.
	 */
	public static boolean temDinheiro(int dins){
		return dinero>=dins;
	}
	public static void apertouWinPrize(){
		subDin(prize);
		Telas.setTela(Telas.SHIPSORT);
		Stats.newshipsclicados++;
	}
	public static void completouVideo(){
		addDin(freewinpervideo);
	}
	/**
	 * The balance is clamped at zero and saved at once. A count-up still running is finished
	 * first, so the spend comes off the whole balance.
	 */
	public static void subDin(int dif){
		if(toreach!=-1){dinero=toreach;toreach=-1;}
		dinero-=dif;
		if(dinero<=0)dinero=0;
		atualizaDinDin(dinero);
		MyDevice.saveInteger(dsv,dinero);
	}
	
	public static void blit(FrameBuffer fb,float duration){
		if(toreach!=-1){
			// The sound plays again each time dtauxsound wraps back to 0 after passing 150.
			if(dtauxsound==0){
				ManejaEfeitos.dinheiroIn(false);
			}
			dtauxsound+=duration;
			if(dtauxsound>=150)dtauxsound=0;
			dtaux+=duration;
			// At most one coin is added per frame, however long the frame was.
			if(dtaux >=dtc){
				
			dtaux =0;
			
			atualizaDinDin(++dinero);
			if(dinero>=toreach){
				dinero=toreach;
				dtaux=0;
				dtc=0;
				toreach=-1;
				atualizaDinDin(dinero);
				
			
			}
			}
			
		}
		if(numstoadd!=null){
			dtaux1+=duration;
			// The popup advances in fixed 16-unit ticks, at most one tick per frame, and the
			// remainder carries over.
			if(dtaux1>=16f){
				dtaux1-=16f;
				
				if(sumindo){
					transp--;
					if(transp<=0){numstoadd=null;}
				}	
				else{
					if(preparando){
						dtaux2+=16f;
						if(dtaux2>=150){sumindo=true;preparando=false;}
					}
					if(subindo){
						if(!sumindo && !preparando){
							destYadd1-=pixel2;
							// Once the popup has risen to the balance row, it holds for 150 units
							// before fading.
							if(destYadd1<=destYd){
								destYadd1=destYd;
								dtaux1=0;
								preparando=true;
								ManejaEfeitos.dinheiroIn(true);
							}
						}
						
					}else{
						destXadd1-=pixel2;
						if(destXadd1<=destXadd){
							destXadd1=destXadd;
							dtaux1=0;
							subindo=true;
						}
					}
				}
		    	
			}
			if(numstoadd!=null){
				if(numstoadd==null){
					if(toreach!=-1)adding=false;
					
				}
				fb.blit(gui, 53, 25, destXadd1 - destW*numstoadd.length, destYadd, 7, 7, destW, destH, transp, false);
				// Drawn on the rising row destYadd1 while the digits stay on destYadd, and hidden
				// once fading starts.
				if(!sumindo)fb.blit(gui, 9, 41, destXadd1 + destW +pixel, destYadd1, 19, 23, (int) (destH*19f/23f), destH, 10, false);
				
			
			for(int i =0;i<numstoadd.length;i++){

				int[] pos= getPos(numstoadd[i]);
				fb.blit(gui, pos[0], pos[1], destXadd1 -destW*i, destYadd, 7, 7, destW, destH, transp, false);
				
				
			}
			}
		}
		// The balance is drawn after the popup, so it sits on top.
		fb.blit(gui, 0, 53, destX, destY, 9, 11, destWidth, destHeight, 10, false);
		if(nums!=null)
		for(int i =0;i<nums.length;i++){

			int[] pos= getPos(nums[i]);
			fb.blit(gui, pos[0], pos[1], destXd-destW*i, destYd, 7, 7, destW, destH, 10, false);
			
			
		}
		
		
	}
	private static int[] pos = new int[2];
	/**
	 * Returns the source corner of a 7x7 digit in the gui texture. The same array comes back on
	 * every call, so read it before calling again. A value outside 0 to 9 keeps the previous
	 * corner.
	 */
	private static int[] getPos(int i){
		if(i==0){
			pos[0]=39;
			pos[1]=46;
		}
		if(i==1){
			pos[0]=32;
			pos[1]=32;
		}
		if(i==2){
			pos[0]=39;
			pos[1]=32;
		}
		if(i==3){
			pos[0]=46;
			pos[1]=32;
		}
		if(i==4){
			pos[0]=53;
			pos[1]=32;
		}
		if(i==5){

			pos[0]=32;
			pos[1]=39;
		}
		if(i==6){
			pos[0]=39;
			pos[1]=39;
		}
		if(i==7){
			pos[0]=46;
			pos[1]=39;
		}
		if(i==8){
			pos[0]=53;
			pos[1]=39;
		}
		if(i==9){
			pos[0]=32;
			pos[1]=46;
		}
		return pos;
	}}
