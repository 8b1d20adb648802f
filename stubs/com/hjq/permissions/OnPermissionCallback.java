// Stand-in for XXPermissions (com.hjq.permissions); not that library's code. Written from this app's
// calls: runtime permissions are asked through the platform and the real grant state is reported.
package com.hjq.permissions;

import java.util.List;

public interface OnPermissionCallback {
    /** Called with the granted permissions; allGranted tells whether they are all that was asked. */
    void onGranted(List<String> permissions, boolean allGranted);

    /** Called with the denied permissions; doNotAskAgain when the system will not ask the user again. */
    default void onDenied(List<String> permissions, boolean doNotAskAgain) {
    }
}
