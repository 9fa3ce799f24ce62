package com.anythink.network.fission;

public final class R {

    private R() {}
}
