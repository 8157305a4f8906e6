/*
 * Holds the question pool for one round and hands out questions at random, removing each one as it
 * is drawn.
 */
package com.zennoto.gaming;

import java.util.ArrayList;
import java.util.Random;

public class Trivial {
	
	ArrayList<Question> questions;
	public static final int SELECTED_QUESTIONS = 15;
	
	Trivial(ArrayList<Question> questions){
		this.questions = questions;
	}
	
	public int getSize(){
		return this.questions.size();
	}
	
	public Question getQuestion(int index){
		return this.questions.get(index);
	}
	
	/**
	 * With one entry, index 0 is used directly; an empty pool makes nextInt throw
	 * IllegalArgumentException.
	 */
	public Question getRandomQuestion(){
		int index;
		if(questions.size()==1){
			index=0;
		}else{
			Random r = new Random();
			index = r.nextInt(questions.size());
		}
		Question q = questions.get(index);
		questions.remove(index);
		return q;
	}
	
}
