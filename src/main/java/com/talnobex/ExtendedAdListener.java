/*
 * Marker interface that adds no methods, so the AdListener contract applies unchanged.
 */
package com.talnobex;

public interface ExtendedAdListener extends AdListener {
}
