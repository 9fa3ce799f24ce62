package com.talnobex;

import java.util.ArrayDeque;

/**
 * Read buffers kept for reuse.
 */
public final class BufferPool {
    public static final int SIZE = 4096;
    public final ArrayDeque<byte[]> buffers = new ArrayDeque<>();

    public synchronized byte[] get() {
        byte[] buffer = buffers.poll();
        return buffer != null ? buffer : new byte[SIZE];
    }

    public synchronized void put(byte[] buffer) {
        if (buffers.size() < 4) {
            buffers.push(buffer);
        }
    }
}
