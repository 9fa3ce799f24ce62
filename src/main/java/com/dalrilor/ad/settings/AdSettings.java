package com.dalrilor.ad.settings;

/** The display settings of an ad request. */
public class AdSettings {
}
