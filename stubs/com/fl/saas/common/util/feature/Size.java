// Stand-in for the FL SaaS mediation core's size.
package com.fl.saas.common.util.feature;

public class Size {
    public final int width, height;

    public Size(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
