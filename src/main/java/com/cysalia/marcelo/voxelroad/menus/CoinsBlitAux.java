/*
 * Draws a number beside a coin icon at any size and position, separate from the corner counter in
 * Coins. setVals fixes size, value and centre, and it must run before blit, getW or getXini, which
 * read the digit array it builds. Because state is static, only one placement is active at a time.
 */
package com.cysalia.marcelo.voxelroad.menus;

import com.cysalia.marcelo.voxelroad.globalvalues.GameConfigs;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.Texture;
import com.threed.jpct.TextureManager;

import java.util.ArrayList;

public class CoinsBlitAux {


	private static int destW;
	private static int destH;

	

	private static int destX;
	private static int destY;
	private static int destWidth;
	private static int destHeight;
	private static int destXd;
	private static int destYd;
	private static Texture gui;
	private static int[] nums;

	/**
	 * Sentinels, so a first setVals call with ordinary arguments rebuilds the layout.
	 */
	private static int lasttam=-2;
	private static int lastnumero=-2;
	private static int lastX=-1;
	private static int lastY=-1;

	public static void init(FrameBuffer fb) {
		gui=TextureManager.getInstance().getTexture("bot_lvl");
		destHeight=GameConfigs.getCorrectTam(12);
		destWidth=(int) (destHeight*9/11f);
		destH=destWidth;
		destW=(int) (destWidth*0.6f);
	}
	
	private static int[] getList(int valor){
		ArrayList<Integer> liste = new ArrayList<Integer>();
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

	private static int[] pos = new int[2];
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
	}
	public static int getH(){
		return destHeight;
	}
	public static int getW(){
		// Total width: the icon plus one cell per digit.
		return destWidth+destW*nums.length;
	}
	public static int getXfinal(){
		return destX+destWidth;
	}
	public static int getXini(){
		return destXd-destW*(nums.length-1);
	}
	public static void setVals(int tam,int numero,int x,int y){
		// The layout is rebuilt only when an argument changes, so calling this every frame costs
		// little.
		if(lasttam!=tam || lastnumero!=numero || lastX!=x || lastY!=y){
		lasttam=tam;
		lastnumero=numero;
		lastX=x;
		lastY=y;
		destHeight=GameConfigs.getCorrectTam(tam);
		destWidth=(int) (destHeight*9/11f);
		destH=destWidth;
		destW=(int) (destWidth*0.6f);
		nums=getList(numero);
		destY=y;
		// Centres digits and icon together on x, with the icon ending at x plus half the total
		// width. For example, with 54-wide cells, a 90-wide icon and the number 42, the total is
		// 198. At x 500 the icon sits at 509 and the digits at 455 and 401, so the group spans 401
		// to 599.
		destX=x+(nums.length*destW+destWidth)/2-destWidth;
		// Centres the square digit cells on the icon's height.
		destYd=y+(destHeight-destH)/2;
		destXd=destX-destW;
		}
		
	}
	
	
	public static void blit(FrameBuffer fb){
	
		fb.blit(gui, 53, 0, destX, destY, 11, 13, destWidth, destHeight, 10, false);
		
		
		for(int i =0;i<nums.length;i++){

			int[] pos= getPos(nums[i]);
			fb.blit(gui, pos[0], pos[1], destXd-destW*i, destYd, 7, 7, destW, destH, 10, false);
			
			
		}
		
		
	}}
