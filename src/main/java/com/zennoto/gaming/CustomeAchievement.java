/*
 * Extends an achievement with four item ids stored at fixed positions 0 to 3 in constructor order,
 * where -1 marks an unused slot.
 */
package com.zennoto.gaming;

import java.util.ArrayList;

public class CustomeAchievement extends Achievement {
	
	public ArrayList<Integer> Ids = new ArrayList<Integer>();

	public CustomeAchievement(String name, String descrip, int idHeat, int idMask, int idShirt, int idPants, int points, int id) {
		super(name, descrip, points, id);
		
		Ids.add(0, idHeat);
		Ids.add(1, idMask);
		Ids.add(2, idShirt);
		Ids.add(3, idPants);
	}
	
	/**
	 * Starts at four and subtracts one for each -1, so ids (5, -1, 8, -1) give 2.
	 */
	public int getSize() {
		int count = 4;
		for(Integer n : Ids) {
			if(n==-1) {
				count--;
			}
		}
		return count;
	}
}
