package com.wm.taku;

public final class R {
    private R(){}
}
