package com.cysalia.marcelo.voxelroad.plus.utils;

import android.content.SharedPreferences;

public class PreferenceObfuscator {

	   private final SharedPreferences mPreferences;
	   private final Obfuscator mObfuscator;
	   private SharedPreferences.Editor mEditor=null;

	   public PreferenceObfuscator(SharedPreferences sp, Obfuscator o) {
	      mPreferences = sp;
	      mObfuscator = o;
	      mEditor = null;
	   }

	   public void putString(String key, String value) {
	      if(mEditor==null)mEditor = mPreferences.edit();
	      final String obfuscated = mObfuscator.obfuscate(value, key);
	      mEditor.putString(key, obfuscated);
	   }

	   public String getString(String key, String defValue) {
	      final String v = mPreferences.getString(key, null);
	      if (v != null) {
	         try {
	            return mObfuscator.unobfuscate(v, key);
	         } catch (ValidationException e) {
	            //fail
	         }
	      }
	      return defValue;
	   }

	   /**
	    * commitLight saves but keeps the editor for more writes, while commit also drops it so the
	    * next putString opens a fresh one.
	    */
	   public void commitLight(){
		   if(mEditor!=null) mEditor.commit();
	   }

	   public void commit() {
		    if(mEditor!=null){
		      mEditor.commit();
		      mEditor = null;
		    }
	   }
	   
}
