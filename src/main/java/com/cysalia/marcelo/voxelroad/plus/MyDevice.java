package com.cysalia.marcelo.voxelroad.plus;

import android.app.Activity;
import android.content.SharedPreferences;
import android.provider.Settings;

import com.cysalia.marcelo.voxelroad.plus.utils.AESObfuscator;
import com.cysalia.marcelo.voxelroad.plus.utils.Base64;
import com.cysalia.marcelo.voxelroad.plus.utils.Base64DecoderException;
import com.cysalia.marcelo.voxelroad.plus.utils.PreferenceObfuscator;
import com.cysalia.marcelo.voxelroad.utils.Stats;

import java.security.SecureRandom;
import java.util.Random;

public class MyDevice {
	private static PreferenceObfuscator mPreferences;
	private static int MAGICNUMBER;
	public static String DeviceID;
	
	private static String vals="ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+-=/.()@[]{}*#,;!? ";
	public static void init(Activity ativ,SharedPreferences App_sp){
		
		String temp = Settings.Secure.getString(ativ.getContentResolver(),
	               Settings.Secure.ANDROID_ID);

		
		// The preference key is rebuilt from two arrays whose element-wise sums index vals.
		String key=getString( new int[]{-29, 0, -36, -40},new int[]{61, 33, 62, 67});
	
		String oldID=  App_sp.getString(key, null);
		byte[] salt = new byte[20];
		
		// First run: no id is stored yet, so a random long is saved and the first-play flag in
		// Stats is raised.
		if(oldID==null){
				
			Stats.primerajogatina=true;
			oldID=""+(new SecureRandom()).nextLong();
			SharedPreferences.Editor ed= App_sp.edit();
			ed.putString(key, oldID);
			ed.commit();
		} 
		if(temp==null)
			temp=oldID;
		
		// salt is derived deterministically from the stored id
		Random rr = new Random(oldID.hashCode());
		String temp10="";
		// Because Random is seeded with the stored id's hashCode, the same id yields the same
		// 20-byte salt on every launch, so values written earlier can still be read.
		for (int i = 0; i < salt.length; i++) {
            	salt[i] = (byte) rr.nextInt(127); 
            	if(temp==null && i<=2)
            		temp10+=salt[i];
          }
		if(temp==null)
			temp=temp10;
		MyDevice.DeviceID=Base64.encode(temp.getBytes());
		AESObfuscator ao=new AESObfuscator(salt, ativ.getPackageName(),DeviceID );
		// MAGICNUMBER depends only on DeviceID, so it stays fixed on one device as long as
		// ANDROID_ID and the stored id do not change.
		MAGICNUMBER=DeviceID.hashCode();
		
		
		MyDevice.mPreferences= new PreferenceObfuscator(App_sp, ao);
		
		if(MAGICNUMBER>=9223372034707292160L)
			MAGICNUMBER=(int)9223372034707292160L;
		

	}
	/**
	 * Both the key and the stored value are Base64 text. A missing entry or an undecodable value
	 * yields defaultValue.
	 */
	public static String getString(String key,String defaultValue){
		String obfltr=Base64.encode(key.getBytes());
		obfltr=mPreferences.getString(obfltr, null);
		
		byte[] temp=null;
        if (obfltr == null)
            return defaultValue;
        try {
			temp=Base64.decode(obfltr);
		} catch (Base64DecoderException e) {
			e.printStackTrace();
		}
        if (temp==null)
            return defaultValue;
        return new String(temp);
	}


    public static void saveString(String key, String value) {
        String temp="";
        temp=Base64.encode(key.getBytes());
        key=temp;
        temp=Base64.encode(value.getBytes());
        value=temp;

        mPreferences.putString(key,value);
        mPreferences.commitLight();
    }


	public static int getInteger(String key,int defaultValue){
		// Worked example: with MAGICNUMBER 100 and a saved value of 5, saveInteger wrote "105", so
		// this returns 105 - 100 = 5. Doing the addition in long keeps the sum from overflowing
		// int.
		String a=getString(""+(key.hashCode()+(long)MAGICNUMBER), null);
        if(a==null)
            return defaultValue;
        else return (int)(Long.parseLong(a)-MAGICNUMBER);

	}
	public static void saveInteger(String key,int i){
		saveString(""+(key.hashCode()+(long)MAGICNUMBER),""+((long)i+MAGICNUMBER));
		return;
	}
	/**
	 * Returns true only when the stored number minus MAGICNUMBER equals key.hashCode(), which is
	 * what saveBoolean writes for true. Any other stored number reads as false.
	 */
	public static boolean getBoolean(String key,boolean def){
		String a=getString(key, null);
		
		if(a==null){
			return def;

		}
		else return ((long)key.hashCode())==(Long.valueOf(a)-MAGICNUMBER);

	}

	public static void saveBoolean(String key,boolean i){
		String value=""+(key.hashCode()+(long)MAGICNUMBER);
		if(!i){
			// any random number other than the "true" marker
			long r;
			do{
				r=(long)((Math.random())*20071984);
			}while((long)key.hashCode()+MAGICNUMBER==r);
			value=""+r;
		}
        saveString(key,value);

    }
	


	 
	 /**
	  * Each output character is vals at input[i] + temp[i]. Every sum must fall inside vals, and
	  * temp must be at least as long as input.
	  */
	 public static String getString(int[] input,int temp[]){
		 String c="";
		 
		for(int i=0;i<input.length;i++){
			c+=vals.charAt(input[i]+temp[i]);
		}
		return c;
	 }
	 /**
	  * Prints source for two arrays: vals1 holds random offsets in -51..51, and vals2 holds each
	  * character's index minus its offset, so getString(vals2, vals1) gives back toencode.
	  * Example: 'B' has index 1; with offset 5, vals2 holds -4, and -4 + 5 = 1. A character not in
	  * vals keeps index 0.
	  */
	 public static void encode(String toencode){
		 String a="";
		 String b="";
		 int input[]=new int[toencode.length()];
		 for (int i = 0; i < toencode.length(); i++) {
			 char aux=toencode.charAt(i);
			 for (int j = 0; j <vals.length(); j++) {
				 if(vals.charAt(j)==aux){
					 input[i]=j;
					 break;
				 }
			 }
		 }
		 
		 int temp[]=new int[input.length];
		 int result[]=new int[input.length];
		 Random rr = new Random();
		 for (int i = 0; i <result.length; i++) {
			 int c=1;
			if(!rr.nextBoolean())
				c=-1;
            temp[i]=c*rr.nextInt(52*1);
            result[i]=input[i]-temp[i];
            
          } 
		 a+="int[] vals1 = new int[] {";
		 for (int j = 0; j < result.length; j++) {
			 if(j!=result.length-1)
				 a+=temp[j]+", ";
			 else
				 a+=temp[j]+"};";
		 }
		 b+="int[] vals2 = new int[] {";
		 for (int j = 0; j < result.length; j++) {
			 if(j!=result.length-1)
				 b+=result[j]+", ";
			 else
				 b+=result[j]+"};";
		 }	
		 
		 System.out.println(a);
		 System.out.println(b);
	 }
}
