package com.talnobex;

public interface AdListener {
}
