package com.talnobex;

/**
 * An entry of UnifyAdInfo's click info list.
 */
public final class ClickInfo {
}
