package com.talnobex;

public final class BufferPoolHolder {
    public final BufferPool pool;

    public BufferPoolHolder(BufferPool pool) {
        this.pool = pool;
    }
}
