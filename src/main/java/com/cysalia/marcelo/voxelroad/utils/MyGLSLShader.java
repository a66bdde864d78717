/*
 * GLSLShader that keeps its vertex and fragment source text so that reload can build an equivalent
 * shader from it.
 */
package com.cysalia.marcelo.voxelroad.utils;

import com.threed.jpct.GLSLShader;

public class MyGLSLShader extends GLSLShader{
	private String vertexShaderSource;
	private String fragmentShaderSource;
	
	public MyGLSLShader(String vertexShaderSource, String fragmentShaderSource){
		super(vertexShaderSource, fragmentShaderSource);
		this.vertexShaderSource = vertexShaderSource;
		this.fragmentShaderSource = fragmentShaderSource;
	}
	
	/**
	 * Returns a new instance and leaves this one unchanged, so callers must use the returned
	 * shader.
	 */
	public  MyGLSLShader reload(){
		return new MyGLSLShader(vertexShaderSource, fragmentShaderSource);
	}
	
}
