package com.sollenia.speedmaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.graphics.Bitmap;

import com.sollenia.speedmaster.classes.AppProperty;
import com.sollenia.speedmaster.classes.XmlPullParserHandler;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;

/** The promo feed and the version feed, read from file: URLs the test writes. */
@RunWith(RobolectricTestRunner.class)
public class FeedParsersTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private String write(String name, String text) throws Exception {
        File file = folder.newFile(name);
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
        return file.toURI().toString();
    }

    @Test
    public void promoFeedGivesEachAppWithItsImages() throws Exception {
        File png = folder.newFile("icon.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        String image = png.toURI().toString();
        String url = write("promo.xml", "<apps><app><appname>Cleaner</appname><subtitle>Fast</subtitle>"
                + "<appurl>https://store.example/details?id=com.example.cleaner</appurl>"
                + "<icon>" + image + "</icon><banner>" + image + "</banner></app>"
                + "<app><appname>Second</appname><appurl>x?id=com.example.two</appurl></app></apps>");

        List<AppProperty> apps = new XmlPullParserHandler().parse(url);

        assertEquals(2, apps.size());
        assertEquals("Cleaner", apps.get(0).getAppName());
        assertEquals("Fast", apps.get(0).getSubtitle());
        assertEquals("com.example.cleaner", apps.get(0).getAppUrl().split("=")[1]);
        assertEquals(4, apps.get(0).getBitmap().getWidth());
        assertNotNull(apps.get(0).getBannerimage());
        assertEquals("Second", apps.get(1).getAppName());
    }

    @Test
    public void versionFeedGivesAppnameAndVersionPerApp() throws Exception {
        String url = write("versions.xml", "<?xml version=\"1.0\"?><apps>"
                + "<app><appname>speedmaster</appname><version>2.1</version></app>"
                + "<app><appname>other</appname><version>1.0</version></app></apps>");

        List<HashMap<String, String>> apps = new XmlDataParser1().parseXmlData(url);

        assertEquals(2, apps.size());
        assertEquals("speedmaster", apps.get(0).get("appname"));
        assertEquals("2.1", apps.get(0).get("version"));
        assertEquals("other", apps.get(1).get("appname"));
    }
}
