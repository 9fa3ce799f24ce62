package com.dalrilor.ad.model;

/** The data of a native ad request. */
public class AdData {
}
