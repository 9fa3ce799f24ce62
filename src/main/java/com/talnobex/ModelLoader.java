package com.talnobex;

public interface ModelLoader<T, Y> {
}
