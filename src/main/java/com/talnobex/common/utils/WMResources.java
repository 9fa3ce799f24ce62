package com.talnobex.common.utils;

import android.content.res.Resources;

/** The plugin's resources, built by PluginLoader from the plugin file. */
public class WMResources {
    public static Resources resources;
}
