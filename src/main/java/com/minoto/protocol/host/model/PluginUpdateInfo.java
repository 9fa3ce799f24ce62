package com.minoto.protocol.host.model;

/** A plugin update, handed to IPluginUpdate.downloadPlugin. */
public class PluginUpdateInfo {
}
