package com.talnobex;

public interface PlayPositionListener {
    // position in milliseconds
    void onPositionChanged(int position);
}
