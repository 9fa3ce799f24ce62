/*
 * Heading row in the diagnostic list, marked by type code 0.
 */
package com.zm.adxsdk.tools;

public final class TitleItem extends DiagnosticItem {
    @Override
    public final int getType() {
        return 0; // 标题项
    }
}
