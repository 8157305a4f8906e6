/*
 * Parses an XML atlas stream into Sprite frames, one per sprite start tag, kept in document order;
 * the constructor reads and closes the stream, and the getters then expose the list.
 */
package com.zennoto.sprites;

import android.util.Xml;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * The frames of an animation, read from an atlas file with one <sprite x y w h t/> per frame.
 */
public class TextureAtlas {
	private List<Sprite> atlas = new ArrayList<Sprite>();

	public TextureAtlas(InputStream in) throws XmlPullParserException, IOException {
		try {
			XmlPullParser parser = Xml.newPullParser();
			parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
			parser.setInput(in, null);
			while (parser.next() != XmlPullParser.END_DOCUMENT) {
				// Tags with any other name are skipped.
				if (parser.getEventType() == XmlPullParser.START_TAG && parser.getName().equals("sprite")) {
					atlas.add(new Sprite(readInt(parser, "x"), readInt(parser, "y"),
							readInt(parser, "w"), readInt(parser, "h"), readInt(parser, "t")));
				}
			}
		} finally {
			// Closes the stream even when parsing throws.
			in.close();
		}
	}
	
	private int readInt(XmlPullParser parser, String name) {
		// A missing or non-numeric attribute makes parseInt throw NumberFormatException.
		return Integer.parseInt(parser.getAttributeValue(null, name));
	}

	public List<Sprite> getAtlas() {
		return atlas;
	}

	/**
	 * The index follows file order, so 0 is the first sprite tag.
	 */
	public Sprite getSprite(int i) {
		return atlas.get(i);
	}
}
