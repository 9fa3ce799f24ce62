/*
 * Creates a ModelLoader for T and Y from a context and load options.
 */
package com.talnobex;

import android.content.Context;

public interface ModelLoaderFactory<T, Y> {
    ModelLoader<T, Y> build(Context context, LoadOptions options);
}
