/*
 * Permission diagnostic row with type code 3, holding requirement text, a remark and a granted
 * flag.
 */
package com.zm.adxsdk.tools;

public final class PermissionItem extends DiagnosticItem {

    public String requirement;   // 是否必要
    public String remark;        // 备注
    public boolean granted;      // 是否已声明或授予

    @Override
    public final int getType() {
        return 3;
    }
}
