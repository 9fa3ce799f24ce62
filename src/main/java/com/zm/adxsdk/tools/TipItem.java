/*
 * Tip diagnostic row with type code 4, advice text and an enabled flag.
 */
package com.zm.adxsdk.tools;

public final class TipItem extends DiagnosticItem {
    public String text;          // 提示文本
    public boolean enabled;      // 是否启用

    @Override
    public final int getType() {
        return 4;
    }
}
