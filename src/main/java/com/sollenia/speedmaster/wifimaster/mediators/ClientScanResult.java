/*
 * Built from a client's IP address, hardware address, device name and reachability.
 */
package com.sollenia.speedmaster.wifimaster.mediators;

public class ClientScanResult {

    public ClientScanResult(String IPAddr, String HWAddr, String Device, boolean isReachable) {
    }

}
