package com.talnobex;

public final class NetResult {
    public String data;
}
