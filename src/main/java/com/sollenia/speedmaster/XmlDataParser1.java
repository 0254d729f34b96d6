package com.sollenia.speedmaster;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Reads the version feed, {@code <apps><app><appname/><version/></app>...</apps>}, into one map per
 * app, keyed by the child tags' names ("appname", "version").
 */
public class XmlDataParser1 {

    public ArrayList<HashMap<String, String>> parseXmlData(String url) throws IOException, XmlPullParserException {
        ArrayList<HashMap<String, String>> apps = new ArrayList<>();
        InputStream inputStream = new URL(url).openStream();
        try {
            XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
            parser.setInput(inputStream, null);
            HashMap<String, String> app = null;
            String text = "";
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                String tag = parser.getName();
                if (event == XmlPullParser.START_TAG) {
                    text = "";
                    if (tag.equalsIgnoreCase("app")) {
                        app = new HashMap<>();
                    }
                } else if (event == XmlPullParser.TEXT) {
                    text = parser.getText().trim();
                } else if (event == XmlPullParser.END_TAG && app != null) {
                    if (tag.equalsIgnoreCase("app")) {
                        apps.add(app);
                        app = null;
                    } else {
                        app.put(tag.toLowerCase(), text);
                    }
                }
            }
        } finally {
            inputStream.close();
        }
        return apps;
    }
}
