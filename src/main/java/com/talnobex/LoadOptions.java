package com.talnobex;

public class LoadOptions {
}
