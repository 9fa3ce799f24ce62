package com.talnobex;

import java.lang.reflect.Type;

public interface TypeProvider extends TypeElement {
    Type getType();
}
