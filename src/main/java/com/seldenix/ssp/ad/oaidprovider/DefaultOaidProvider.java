package com.seldenix.ssp.ad.oaidprovider;

public class DefaultOaidProvider extends UnsupportedOaidProvider {
}
