/*
 * Opens the archive at the given path, collects the names of its AndroidManifest.xml entry and of
 * every entry ending in .so or .dex, and returns them sorted as an array. If opening or reading
 * fails, the stack trace is printed and whatever was collected so far is returned, possibly an
 * empty array.
 */
package com.sollenia.speedmaster.Scan;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class Helper {

    public static String[] getXmlFiles(String filePath) {
        List<String> result = new ArrayList<String>();
        ZipFile zf = null;
        try {
            zf = new ZipFile(filePath);  //filePath是apk文件所在的路径
            Enumeration<? extends ZipEntry> entries = zf.entries();
            while (entries.hasMoreElements()) {
                ZipEntry ze = entries.nextElement();
                String name = ze.getName();
                // The manifest test is an exact match, so only a root-level manifest counts; the
                // .so and .dex tests match at any depth.
                if (name.equals("AndroidManifest.xml") || name.endsWith(".so") || name.endsWith(".dex"))
                    result.add(name);
            }
        } catch (IOException ex) {
            ex.printStackTrace();
        } finally {
            try {
                if (zf != null)
                    zf.close();
            } catch (IOException ex) {
            }
        }
        // Natural String order, so "classes.dex" sorts before "lib/x.so".
        java.util.Collections.sort(result);
        return result.toArray(new String[result.size()]);
    }
}
