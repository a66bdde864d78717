/*
 * Serializable holder for a number v, which starts at 1, and a list of integers named lvl_stats.
 */
package com.cysalia.marcelo.voxelroad.utils;

import java.io.Serializable;
import java.util.ArrayList;

public class LevelsValues implements Serializable{
	private static final long serialVersionUID = 1L;
	public int v = 1;
	public ArrayList<Integer> lvl_stats;
	
}
