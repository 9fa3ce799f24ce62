/*
 * Holds exactly one decoded image resource, either a bitmap or a GIF. The constructor rejects
 * both-null and both-set, so callers can tell the kind by checking which field is non-null.
 */
package com.talnobex;

import android.graphics.Bitmap;

public class GifBitmapWrapper {
    public final Resource<Bitmap> bitmapResource;
    public final Resource<GifDrawable> gifResource;

    public GifBitmapWrapper(Resource<Bitmap> bitmapResource, Resource<GifDrawable> gifResource) {
        if (bitmapResource != null && gifResource != null) {
            throw new IllegalArgumentException("Can only contain either a bitmap resource or a gif resource, not both");
        }
        if (bitmapResource == null && gifResource == null) {
            throw new IllegalArgumentException("Must contain either a bitmap resource or a gif resource");
        }
        this.bitmapResource = bitmapResource;
        this.gifResource = gifResource;
    }
}
