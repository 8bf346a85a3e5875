/*
 * Reads one setting from an XML file in the app's assets by tag name and takes the first matching
 * element's trimmed text.
 */
package com.gartavia.utils;

import android.content.Context;
import android.util.Log;

import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.NodeList;

public class JuHeXmlTools {
	/** The text of element key in assets/file, "" where there is none. */
	public static String readXmlMsg(Context context, String file, String key) {
		try {
			InputStream in = context.getAssets().open(file);
			NodeList nodes = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getElementsByTagName(key);
			in.close();
			// With several elements of this tag only the first counts, and getTextContent joins
			// the text of any nested children.
			return nodes.getLength() > 0 ? nodes.item(0).getTextContent().trim() : "";
		} catch (Exception e) {
			Log.e("kxd", "readXmlMsg " + file + " " + key, e);
			// A missing file, bad XML and a missing tag all give "", so a caller cannot tell them
			// apart.
			return "";
		}
	}
}
