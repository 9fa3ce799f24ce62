package com.dalrilor.ad.internal.view;

/** The views of a rendered ad, carried by a load result. */
public class AdViewHolder {
}
