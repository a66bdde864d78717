/*
 * Saves one object to a file path with standard Java serialization and reads it back, either from
 * a file path or from the app's bundled assets through an AssetManager. Each method catches its
 * own I/O and class-loading errors, prints the stack trace and goes on, so callers never see an
 * exception. The readers return null when the read fails.
 */
package com.cysalia.marcelo.voxelroad.utils;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * 
 * ESSA CLASSA É USADA PARA SALVAR E RECUPERAR OBJETOS NA MEMORIA DO CELULAR.
 *
 */

public class SDManage {

	public static void init(Context c){
	}
	
	
	public static void serializa(Object obj, String arquivo) {
		FileOutputStream fos = null;
		ObjectOutputStream out = null;

		try {
			
			
			fos = new FileOutputStream(arquivo);
			out = new ObjectOutputStream(fos);
			// The object and everything it references must be Serializable. Otherwise the write
			// throws NotSerializableException, which is an IOException, and it is caught below.
			out.writeObject(obj);




		} catch (IOException i) {
			i.printStackTrace();
		} finally {
			try {
				if(fos!=null)
					fos.close();
				if(out!=null)
					out.close();

			} catch (IOException ex) {
				ex.printStackTrace();
			}
		}
	}

	/**
	 * Returns null if the file is missing, unreadable or holds a class not on the classpath. The
	 * caller must cast the result.
	 */
	public static Object deserializa(String arquivo) {

		Object obj = null;
		FileInputStream fis = null;
		ObjectInputStream in = null;

		try {
			
			fis = new FileInputStream(arquivo);
			in = new ObjectInputStream(fis);
			obj = in.readObject();

		} catch (ClassNotFoundException c) {
			c.printStackTrace();

		} catch (IOException i) {
			i.printStackTrace();

		} finally {

			try {
				if(fis!=null)
					fis.close();
				if(in!=null)
					in.close();

			} catch (IOException ex) {
				ex.printStackTrace();
			}
		}

		return obj;
	}
	
	/**
	 * Reads from the APK assets, so the name is relative to the assets folder and the source is
	 * read-only.
	 */
	public static Object deserializa(String arquivo,AssetManager am) {

		Object obj = null;

		ObjectInputStream in = null;

		try {
			in = new ObjectInputStream(am.open(arquivo));
			obj = in.readObject();

		} catch (ClassNotFoundException c) {
			c.printStackTrace();

		} catch (IOException i) {
			i.printStackTrace();

		} finally {

			try {
				if(in!=null)
					in.close();

			} catch (IOException ex) {
				ex.printStackTrace();
			}
		}

		return obj;
	}
	

	
	
}
