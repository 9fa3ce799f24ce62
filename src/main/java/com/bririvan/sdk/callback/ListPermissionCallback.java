/*
 * Reports a permission request's outcome as granted and denied lists with flags.
 */
package com.bririvan.sdk.callback;

import java.util.List;

public interface ListPermissionCallback {

    void onPermissionsGranted(List<String> granted, boolean allGranted);

    void onPermissionsRevoked(List<String> deniedPermissions, boolean silence);
}
