/*
 * Plain holder with getters only; @Keep keeps the class and its field names through code
 * shrinking.
 */
package com.velvevo.app;

import androidx.annotation.Keep;

import java.util.ArrayList;

/**
 * One category of the channel catalogue: its name (shown as a chip) and its channels.
 */
@Keep
public class CategoryItem {
    private String name;
    private ArrayList<ChannelItem> samples;

    public String getName() { return name; }
    public ArrayList<ChannelItem> getSamples() { return samples; }
}
