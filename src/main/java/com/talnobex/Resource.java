package com.talnobex;

public interface Resource<T> {
}
