package com.seldenix.ssp.adapter.taku;

public final class R {

    private R() {
    }
}
