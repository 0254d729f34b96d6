package com.sollenia.speedmaster.wifimaster.mediators;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Method;

/**
 * Shared flags between the Wi-Fi screens, and a reader for system properties.
 */
public class RomUtils {

    /**
     * Set when the home status card or the expert list found Wi-Fi without a connection.
     * Fragment_WifiExpert then builds its list from the (still empty) scan entries.
     */
    public static boolean IsCameFromWifiNotConnect = false;

    /**
     * Set when the user leaves HotpSpotActivity, so the home card waits for Wi-Fi to come back
     * once and retries instead of saying "not connected". Fragment_Home clears it.
     */
    public static boolean IsCameFromHotSpotNotConnect = false;

    /**
     * Reads a system property, first through android.os.SystemProperties by reflection, then
     * through the getprop command. Returns null when the property is absent or empty, or when
     * both ways fail.
     */
    public static String getSystemProperty(String propName) {
        String value = null;
        try {
            Class<?> systemProperties = Class.forName("android.os.SystemProperties");
            Method get = systemProperties.getMethod("get", String.class);
            value = (String) get.invoke(null, propName);
        } catch (Exception e) {
            value = null;
        }

        if (value == null || value.trim().length() == 0) {
            BufferedReader reader = null;
            try {
                Process process = Runtime.getRuntime().exec(new String[]{"getprop", propName});
                reader = new BufferedReader(new InputStreamReader(process.getInputStream()), 1024);
                value = reader.readLine();
                process.waitFor();
            } catch (Exception e) {
                value = null;
            } finally {
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (Exception e) {
                    }
                }
            }
        }

        if (value == null || value.trim().length() == 0) {
            return null;
        }
        return value.trim();
    }
}
