/*
 * Keeps one shared player profile (name, points, level, character), created lazily by getInstance
 * with an empty name, no character, level Aficionado and zero points. addPoints is the scoring
 * path: it plays effect 6 through SoundManager, adds to the total, derives the level from fixed
 * point thresholds and shows a Toast built from getLevelName when the level changes.
 */
package com.zennoto.comparsista;

import android.widget.Toast;

public class Player {
	
	public static final int LEVEL_AFICIONADO = 0;
	public static final int LEVEL_CALLEJERO = 1;
	public static final int LEVEL_COMPARSISTA = 2;
	public static final int LEVEL_LEYENDA = 3;
	public static int x = 0;
	public static int y = 0;
	private static Player instance = null;
	
	private String name;
	private int level;
	private int points;
	private CustomCharacter mCharacter;
	
	protected Player(String name, CustomCharacter character) {
		this.name = name;
		this.level = LEVEL_AFICIONADO;
		this.points = 0;
		mCharacter = character;
	}
	
	public static Player getInstance() {
		if(instance == null) {
			instance = new Player("", null);
	    }    
		return instance;
	}
	
	public String getName() {
		return name;
	}
	
	public void setName(String name) {
		this.name  = name;
	}

	public int getLevel() {
		return level;
	}
	
	/**
	 * Short mode keeps only the first letter, so Comparsista becomes "C"; a level outside the four
	 * constants leaves the name empty.
	 */
	public String getLevelName(boolean shortMode) {
		String levelname="";
		switch(level) {
		case Player.LEVEL_AFICIONADO	:
			levelname = "Aficionado";
			break;
		case Player.LEVEL_CALLEJERO		:
			levelname = "Callejero";
			break;
		case Player.LEVEL_COMPARSISTA	:
			levelname = "Comparsista";
			break;
		case Player.LEVEL_LEYENDA		:
			levelname = "Leyenda";
			break;
		} 
		
		if(shortMode) {
			levelname = levelname.substring(0, 1);
		}
		
		return levelname;
	}
	
	public void setLevel(int level) {
		this.level = level;
	}

	public int getPoints() {
		return points;
	}

	public void setPoints(int points) {
		this.points = points;
	}
	
	public void addPoints(int points) {
		SoundManager.getInstance().playEffect(6, 0.2f, 0.2f, 1, 0, 1.0f);
		
		this.points += points;
		
		// Level is recomputed from the running total rather than stepped, so 450 plus 100 gives
		// 550 and jumps straight to Callejero; lowering the total can drop the level too.
		int newLevel = Player.LEVEL_AFICIONADO;
		if(this.points >= 2000) {
			newLevel = Player.LEVEL_LEYENDA;
		} else if(this.points >= 1000) {
			newLevel = Player.LEVEL_COMPARSISTA;
		} else if(this.points >= 500) {
			newLevel = Player.LEVEL_CALLEJERO;
		}
		
		if(getLevel() != newLevel) {
			setLevel(newLevel);
			Toast.makeText(Comparsista.context, Comparsista.context.getResources().getString(R.string.new_level1) + " " + getLevelName(false) + " " + Comparsista.context.getResources().getString(R.string.new_level2), Toast.LENGTH_LONG).show();
		}
	}
	
	public void setCharacter(CustomCharacter character) {
		mCharacter = character;
	}
	
	public CustomCharacter getCharacter() {
		return mCharacter;
	}
	
	/**
	 * Name and character are kept; only score and level go back to their starting values.
	 */
	public void reset() {
		this.points = 0;
		this.level = Player.LEVEL_AFICIONADO;
	}

}
