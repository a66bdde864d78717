package com.cysalia.marcelo.voxelroad.menus;

import java.io.Serializable;

/**
 * Classe que define uma Nave dentro do Menu.
 */
public class NaveMenu implements Serializable {

	private static final long serialVersionUID = 1L;
	public String name;
	/**
	 * Name and ava are public and mutable; nothing here checks them.
	 */
	public boolean ava;
	
	/**
	 * Cria uma Nave
	 * @param name
	 * @param ava
	 */
	public NaveMenu(String name, boolean ava){
		this.name = name;
		this.ava = ava;
	}
}
