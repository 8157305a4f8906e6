/*
 * Parses the wardrobe XML into a list of Custome objects with the pull parser, with namespaces
 * turned off. It expects a root <wardrobe> element holding <custome> elements, each with <id>,
 * <name> and <cost> children. Any other element at either level is skipped together with its whole
 * subtree. The type of each item is derived from its id, and the input stream is closed whether
 * parsing succeeds or throws.
 */
package com.zennoto.wardprobe;

import android.util.Xml;

import com.zennoto.comparsista.Comparsista;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class CustomeXMLParser {
	// We don't use namespaces
	private static final String ns = null;

	public List<Custome> parse(InputStream inputStream)
			throws XmlPullParserException, IOException {
		try {
			XmlPullParser parser = Xml.newPullParser();
			parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
			parser.setInput(inputStream, null);
			// Moves past the XML declaration and whitespace to the root start tag, which
			// readWardrobe requires to be <wardrobe>.
			parser.nextTag();
			return readWardrobe(parser);
		} finally {
			inputStream.close();
		}
	}

	private List<Custome> readWardrobe(XmlPullParser parser)
			throws XmlPullParserException, IOException {
		List<Custome> customes = new ArrayList<Custome>();

		parser.require(XmlPullParser.START_TAG, ns, "wardrobe");
		// readCustome consumes the end tag of each custome, so the next END_TAG at this level is
		// the end of wardrobe.
		while (parser.next() != XmlPullParser.END_TAG) {
			if (parser.getEventType() != XmlPullParser.START_TAG) {
				continue;
			}
			String pname = parser.getName();
			// Starts by looking for the custome tag
			if (pname.equals("custome")) {
				customes.add(readCustome(parser));
			} else {
				skip(parser);
			}
		}
		return customes;
	}

	private Custome readCustome(XmlPullParser parser)
			throws XmlPullParserException, IOException {
		parser.require(XmlPullParser.START_TAG, ns, "custome");
		// A missing child element keeps these defaults: id 0, empty name, cost 0, type 0.
		int id = 0;
		String name = "";
		int cost = 0;
		int type = 0;
		while (parser.next() != XmlPullParser.END_TAG) {
			if (parser.getEventType() != XmlPullParser.START_TAG) {
				continue;
			}

			String pname = parser.getName();
			if (pname.equals("id")) {
				id = readID(parser);
				// For example id 2005 gives type 2, TYPE_SHIRT.
				type = id / 1000;
			} else if (pname.equals("name")) {
				name = readName(parser);
			} else if (pname.equals("cost")) {
				cost = readCost(parser);
			} else {
				skip(parser);
			}
		}
		//Creating the new custome object
		return new Custome(Comparsista.context, id, name, cost, type);
	}

	// Processes id tags in the feed.
	private int readID(XmlPullParser parser) throws IOException,
			XmlPullParserException {
		// An empty <id/> element makes readText return an empty string, and parseInt then throws
		// NumberFormatException, which is not caught here.
		parser.require(XmlPullParser.START_TAG, ns, "id");
		//Parsing to int
		int id = Integer.parseInt(readText(parser));
		parser.require(XmlPullParser.END_TAG, ns, "id");
		return id;
	}

	private String readName(XmlPullParser parser) throws IOException,
			XmlPullParserException {
		parser.require(XmlPullParser.START_TAG, ns, "name");
		//Reading the name text
		String name = readText(parser);
		parser.require(XmlPullParser.END_TAG, ns, "name");
		return name;
	}

	private int readCost(XmlPullParser parser) throws IOException,
			XmlPullParserException {
		parser.require(XmlPullParser.START_TAG, ns, "cost");
		int cost = Integer.parseInt(readText(parser));
		parser.require(XmlPullParser.END_TAG, ns, "cost");
		return cost;
	}

	// extracting the text values.
	private String readText(XmlPullParser parser) throws IOException,
			XmlPullParserException {
		String result = "";
		// <text>String</text>
		if (parser.next() == XmlPullParser.TEXT) {
			result = parser.getText();
			parser.nextTag();
		}
		return result;
	}

	private void skip(XmlPullParser parser)
			throws XmlPullParserException, IOException {
		if (parser.getEventType() != XmlPullParser.START_TAG) {
			throw new IllegalStateException();
		}
		// Counts nesting from the current start tag: for <a><b/></a>, b's start gives 2, b's end
		// gives 1 and a's end gives 0, which stops the loop on a's end tag.
		int depth = 1;
		while (depth != 0) {
			switch (parser.next()) {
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
