package com.dalrilor.ad;

/** An ad object carried by a load result. */
public interface AdObject {
}
