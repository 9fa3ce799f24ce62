package com.talnobex;

public class GifDrawable {
}
