/*
 * Plain data holder pairing an int image value with heading and description text.
 */
package com.sollenia.speedmaster.wifimaster.mediators;

public class Info_WifiExpert
{
    public int image;
    public String heading;
    public String description;

}
