/*
 * Holds an achievement's name, description, point value and icon resource id, plus an achieved
 * flag that starts false and changes only through setAchieved.
 */
package com.zennoto.gaming;

public class Achievement {
	private String name;
	private String descrip;
	private int points;
	private boolean achieved;
	private int iconResourceId;
	
	public Achievement(String name, String descrip, int points, int id){
		this.name = name;
		this.descrip = descrip;
		this.achieved = false;
		this.points = points;
		this.iconResourceId = id;
	}
	
	public void setAchieved(boolean a) {
		this.achieved = a;
	}
	
	public boolean isAchieved() {
		return this.achieved;
	}
	
	public String getName() {
		return name;
	}
	
	public String getDescrip() {
		return descrip;
	}
	
	public int getPoints() {
		return this.points;
	}
	
	public int getIconResourceId() {
		return iconResourceId;
	}
}
