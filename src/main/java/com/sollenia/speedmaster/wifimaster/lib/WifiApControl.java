package com.sollenia.speedmaster.wifimaster.lib;

import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.util.Log;

import java.lang.reflect.Method;

/**
 * Reaches WifiManager's hidden soft-AP (portable hotspot) methods by reflection.
 */
public class WifiApControl {
    private static final String TAG = "WifiApControl";

    private final WifiManager wifiManager;
    private final Method isWifiApEnabledMethod;
    private final Method getWifiApConfigurationMethod;
    // Removed from newer platforms; may be null, then setWifiApEnabled reports false.
    private final Method setWifiApEnabledMethod;

    private WifiApControl(WifiManager wifiManager, Method isEnabled, Method getConfiguration, Method setEnabled) {
        this.wifiManager = wifiManager;
        this.isWifiApEnabledMethod = isEnabled;
        this.getWifiApConfigurationMethod = getConfiguration;
        this.setWifiApEnabledMethod = setEnabled;
    }

    /**
     * Returns null when wifiManager is null or the platform lacks isWifiApEnabled /
     * getWifiApConfiguration. setWifiApEnabled is looked up too, but its absence is tolerated.
     */
    public static WifiApControl getApControl(WifiManager wifiManager) {
        if (wifiManager == null) {
            return null;
        }
        Method isEnabled = findMethod("isWifiApEnabled");
        Method getConfiguration = findMethod("getWifiApConfiguration");
        if (isEnabled == null || getConfiguration == null) {
            return null;
        }
        Method setEnabled = findMethod("setWifiApEnabled", WifiConfiguration.class, boolean.class);
        return new WifiApControl(wifiManager, isEnabled, getConfiguration, setEnabled);
    }

    private static Method findMethod(String name, Class<?>... parameterTypes) {
        try {
            return WifiManager.class.getMethod(name, parameterTypes);
        } catch (NoSuchMethodException e) {
            return null;
        }
    }

    /**
     * False when the hotspot is off or the state cannot be read.
     */
    public boolean isWifiApEnabled() {
        try {
            return (Boolean) isWifiApEnabledMethod.invoke(wifiManager);
        } catch (Exception e) {
            Log.e(TAG, "isWifiApEnabled failed", e);
            return false;
        }
    }

    /**
     * The current hotspot configuration, or null when it cannot be read.
     */
    public WifiConfiguration getWifiApConfiguration() {
        try {
            return (WifiConfiguration) getWifiApConfigurationMethod.invoke(wifiManager);
        } catch (Exception e) {
            Log.e(TAG, "getWifiApConfiguration failed", e);
            return null;
        }
    }

    /**
     * Turns the hotspot on or off with the given configuration. Returns the platform's answer,
     * or false when the method is missing or the call fails.
     */
    public boolean setWifiApEnabled(WifiConfiguration configuration, boolean enabled) {
        if (setWifiApEnabledMethod == null) {
            return false;
        }
        try {
            return (Boolean) setWifiApEnabledMethod.invoke(wifiManager, configuration, enabled);
        } catch (Exception e) {
            Log.e(TAG, "setWifiApEnabled failed", e);
            return false;
        }
    }
}
