package com.sollenia.speedmaster.classes;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads the promo feed into AppProperty items, with their images. The feed is
 * {@code <apps><app><appname/><subtitle/><appurl/><icon/><banner/></app>...</apps>}, where icon and
 * banner hold image URLs.
 */
public class XmlPullParserHandler {

    public List<AppProperty> parse(String url) throws IOException, XmlPullParserException {
        List<AppProperty> properties = new ArrayList<>();
        InputStream inputStream = new URL(url).openStream();
        try {
            XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
            parser.setInput(inputStream, null);
            AppProperty property = null;
            String text = "";
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                String tag = parser.getName();
                if (event == XmlPullParser.START_TAG) {
                    text = "";
                    if (tag.equalsIgnoreCase("app")) {
                        property = new AppProperty();
                    }
                } else if (event == XmlPullParser.TEXT) {
                    text = parser.getText().trim();
                } else if (event == XmlPullParser.END_TAG && property != null) {
                    if (tag.equalsIgnoreCase("app")) {
                        properties.add(property);
                        property = null;
                    } else if (tag.equalsIgnoreCase("appname")) {
                        property.setAppName(text);
                    } else if (tag.equalsIgnoreCase("subtitle")) {
                        property.setSubtitle(text);
                    } else if (tag.equalsIgnoreCase("appurl")) {
                        property.setAppUrl(text);
                    } else if (tag.equalsIgnoreCase("icon")) {
                        property.setBitmap(loadImage(text));
                    } else if (tag.equalsIgnoreCase("banner")) {
                        property.setBannerimage(loadImage(text));
                    }
                }
            }
        } finally {
            inputStream.close();
        }
        return properties;
    }

    private Bitmap loadImage(String url) throws IOException {
        InputStream inputStream = new URL(url).openStream();
        try {
            return BitmapFactory.decodeStream(inputStream);
        } finally {
            inputStream.close();
        }
    }
}
