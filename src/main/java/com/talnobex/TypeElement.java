package com.talnobex;

public interface TypeElement {
}
