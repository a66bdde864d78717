package com.cysalia.marcelo.voxelroad.utils;

import java.util.Arrays;

/**
 * Growable list of primitive floats, so the level buffers avoid boxing every value.
 */
public class FloatArrayList {

	private float[] valores;
	private int tamanho;

	public FloatArrayList(){
		// Starts at 64 floats and grows by doubling.
		valores = new float[64];
		tamanho = 0;
	}

	public void add(float f){
		garanteCapacidade(tamanho + 1);
		valores[tamanho++] = f;
	}

	public void addAll(float[] f){
		garanteCapacidade(tamanho + f.length);
		System.arraycopy(f, 0, valores, tamanho, f.length);
		tamanho += f.length;
	}

	public float get(int i){
		// Checked against tamanho, not the array length, so values left past the end after clear
		// are never read.
		if(i < 0 || i >= tamanho)
			throw new IndexOutOfBoundsException("Index: " + i + ", Size: " + tamanho);
		return valores[i];
	}

	public int size(){
		return tamanho;
	}

	/**
	 * Empties the list but keeps the array, so refilling it for the next chunk allocates nothing.
	 */
	public void clear(){
		tamanho = 0;
	}

	private void garanteCapacidade(int minimo){
		if(minimo > valores.length){
			// Doubles, or jumps straight to minimo when one addAll needs more: 64 plus 200 gives
			// 264, not 128.
			int nova = valores.length * 2;
			if(nova < minimo)
				nova = minimo;
			valores = Arrays.copyOf(valores, nova);
		}
	}
}
