/*
 * Reads a trivia XML stream into a shuffled list of Question objects with a pull parser. parse
 * closes the stream when done. readTrivial walks the root trivial element, readQuestion collects
 * each question's title and op children, and skip passes over unknown elements with their whole
 * subtree.
 */
package com.zennoto.gaming;

import android.util.Xml;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class TrivialXMLParser {
	private static final String ns = null;
	
	public List<Question> parse(InputStream in) throws XmlPullParserException, IOException{
		try{
			XmlPullParser parser = Xml.newPullParser();
			parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES,false);
			parser.setInput(in,null);
			parser.nextTag();
			return readTrivial(parser);
		}finally{
			in.close();
		}
	}
	
	private List<Question> readTrivial(XmlPullParser parser) throws XmlPullParserException, IOException{
		List<Question> questions = new ArrayList<Question>();
		parser.require(XmlPullParser.START_TAG, ns, "trivial");
		while(parser.next() != XmlPullParser.END_TAG){
			if(parser.getEventType() != XmlPullParser.START_TAG){
				continue;
			}
			String name = parser.getName();
			if(name.equals("question")){
				questions.add(readQuestion(parser));
			}else{
				skip(parser);
			}
		}
		// Shuffling here gives a new order on each parse.
		Collections.shuffle(questions);
		return questions;
	}
	
	private Question readQuestion(XmlPullParser parser) throws XmlPullParserException, IOException {
		parser.require(XmlPullParser.START_TAG, ns, "question");
		String title = "";
		String[] ops = new String[4];
		int i = 0;
		int correct = 0;
		String sound = "";
		while(parser.next() != XmlPullParser.END_TAG){
			if(parser.getEventType() != XmlPullParser.START_TAG){
				continue;
			}
			String name = parser.getName();
			if(name.equals("title")){
				// The answer attribute is 1-based and must come first, so answer="3" stores index
				// 2; sound is read only when there are exactly two attributes and the second is
				// named sound.
				if(parser.getAttributeCount()>0 && parser.getAttributeName(0).equals("answer")){
					correct = Integer.parseInt(parser.getAttributeValue(0))-1;
				}
				if(parser.getAttributeCount()==2 && parser.getAttributeName(1).equals("sound")){
					sound = parser.getAttributeValue(1);
				}
				title = readTitle(parser);
			}else if(name.equals("op")){
				// ops holds four entries: a fifth op runs past the array, and any missing ones
				// stay null.
				ops[i] = readOp(parser);
				i++;
			}else{
				skip(parser);
			}
		}
		// An empty sound selects the constructor without a sound.
		return (sound.length()>0)?new Question(title, sound, ops, correct):new Question(title, ops, correct);
	}
	
	private String readTitle(XmlPullParser parser) throws IOException, XmlPullParserException {
		parser.require(XmlPullParser.START_TAG, ns, "title");
		String title = readText(parser);
		parser.require(XmlPullParser.END_TAG, ns, "title");
		return title;
	}
	
	private String readOp(XmlPullParser parser) throws IOException, XmlPullParserException {
		parser.require(XmlPullParser.START_TAG, ns, "op");
		String op = readText(parser);
		parser.require(XmlPullParser.END_TAG, ns, "op");
		return op;
	}
	
	private String readText(XmlPullParser parser) throws IOException, XmlPullParserException {
		String result = "";
		// For an empty element next already returns END_TAG, so the caller's END_TAG check still
		// passes and the text is empty.
		if(parser.next() == XmlPullParser.TEXT){
			result = parser.getText();
			parser.nextTag();
		}
		return result;
	}
	
	private void skip(XmlPullParser parser) throws XmlPullParserException, IOException {
		if(parser.getEventType() != XmlPullParser.START_TAG){
			throw new IllegalStateException();
		}
		// depth counts open tags starting from the skipped start tag, and the loop returns after
		// its matching end tag.
		int depth = 1;
		while(depth != 0){
			switch(parser.next()){
				case XmlPullParser.END_TAG:
					depth--;
					break;
				case XmlPullParser.START_TAG:
					depth++;
					break;
			}
		}
	}
	
}
