package com.zenvero.advista.mob.view;

/**
 * 广告视图的交互事件
 */
public interface ViewListener {
    void onClick();

    void onShake();

    void onContainerSmall();

    void onTouchDown(int x, int y);

    void onTouchUp(int x, int y);

    void onViewDetached();
}
