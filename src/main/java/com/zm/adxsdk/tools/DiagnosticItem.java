/*
 * Base for diagnostic list rows; each subclass returns a fixed type code.
 */
package com.zm.adxsdk.tools;

public abstract class DiagnosticItem {
    public String label;  // 标题/标签

    /**
     * 获取项类型
     */
    public abstract int getType();
}
