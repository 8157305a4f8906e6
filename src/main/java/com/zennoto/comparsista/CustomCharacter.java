/*
 * Holds a character's name, drawable id and a list of AnimatedSprite objects built from animation
 * names. recycle() passes the call on to every sprite.
 */
package com.zennoto.comparsista;

import com.zennoto.sprites.AnimatedSprite;

import java.util.ArrayList;
import java.util.List;

public class CustomCharacter {
	// Character attributes
	private String name; // Name
	private int img; // Id of drawable
	private List<AnimatedSprite> anim; // Animation
	
	
	// Current state
	private int currentAnimation; // Index of the current animation
	
	public CustomCharacter(){
		name = null;
		img = 0;
		anim = new ArrayList<AnimatedSprite>();
	}
	
	public CustomCharacter(String name, int img){
		anim = new ArrayList<AnimatedSprite>();
		this.name = name;
		this.img = img;
	}
	
	public String getName(){
		return name;
	}
	
	public void setName(String name) {
		this.name = name;
	}

	public int getImg() {
		return img;
	}

	public void setImg(int img) {
		this.img = img;
	}
	
	public void addAnimation(String name){
		anim.add(new AnimatedSprite(name));
	}
	
	/**
	 * Throws IndexOutOfBoundsException if fewer than i + 1 animations have been added.
	 */
	public AnimatedSprite getAnimation(int i){
		return anim.get(i);
	}
	
	public int getCurrentAnimation(){
		return currentAnimation;
	}
	
	public void recycle(){
		for (AnimatedSprite animSprite : anim) {
			animSprite.recycle();
		}
	}
	
}
