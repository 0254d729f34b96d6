/*
 * Plain data holder for an image, heading, description and an isrelative flag.
 */
package com.sollenia.speedmaster.wifimaster.mediators;

public class Info_home {
    public int image;
    public String heading;
    public String description;
    public boolean isrelative;
}
