/*
 * Holds one quiz question: a title, four option texts, the 0-based index of the correct option and
 * an optional sound name. The constructor without a sound leaves getSound returning null.
 */
package com.zennoto.gaming;

public class Question {
	private String[] ops = new String[4];
	private String title;
	private int correct;
	private String sound;

	public Question(String title, String sound, String[] ops, int correct){
		this.title = title;
		this.sound = sound;
		this.ops = ops;
		this.correct = correct;
	}
	
	public Question(String title, String[] ops, int correct){
		this.title = title;
		this.ops = ops;
		this.correct = correct;
	}

	public String getTitle(){
		return this.title;
	}

	public String getOp(int i){
		return this.ops[i];
	}

	public int getAnswer(){
		return correct;
	}
	
	public String getAnswerTitle(){
		return this.ops[correct];
	}

	public String getSound(){
		return this.sound;
	}
}
