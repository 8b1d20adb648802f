// Stand-in for XXPermissions (com.hjq.permissions); not that library's code. Written from this app's
// calls: runtime permissions are asked through the platform and the real grant state is reported.
package com.hjq.permissions;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.ActivityResultRegistry;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Collects permissions and asks for those not yet granted. When the platform has no permission
 * screen to show (no activity handles the request action, as under Robolectric) or there is no
 * activity to ask from, the current grant state is reported at once.
 */
public final class XXPermissions {
    private static final String TAG = "XXPermissions";
    private static final String ACTION_REQUEST_PERMISSIONS = "android.content.pm.action.REQUEST_PERMISSIONS";
    private static final AtomicInteger NEXT_KEY = new AtomicInteger();
    private static boolean checkMode;

    private final Context context;
    private final List<String> permissions = new ArrayList<>();

    private XXPermissions(Context context) {
        this.context = context;
    }

    public static XXPermissions with(Context context) {
        return new XXPermissions(context);
    }

    /** In check mode, permissions missing from the manifest are logged when requested. */
    public static void setCheckMode(boolean checkMode) {
        XXPermissions.checkMode = checkMode;
    }

    public XXPermissions permission(String permission) {
        if (permission != null && !permissions.contains(permission)) {
            permissions.add(permission);
        }
        return this;
    }

    public void request(final OnPermissionCallback callback) {
        final List<String> all = new ArrayList<>(permissions);
        if (checkMode) {
            logUndeclared(all);
        }
        List<String> denied = denied(all);
        if (denied.isEmpty()) {
            callback.onGranted(all, true);
            return;
        }
        final Activity activity = findActivity(context);
        if (!(activity instanceof ComponentActivity) || activity.isFinishing() || activity.isDestroyed()
                || new Intent(ACTION_REQUEST_PERMISSIONS).resolveActivity(activity.getPackageManager()) == null) {
            report(callback, all, null);
            return;
        }
        ActivityResultRegistry registry = ((ComponentActivity) activity).getActivityResultRegistry();
        final List<ActivityResultLauncher<String[]>> launcher = new ArrayList<>(1);
        launcher.add(registry.register(TAG + "#" + NEXT_KEY.incrementAndGet(),
                new ActivityResultContracts.RequestMultiplePermissions(), grants -> {
                    launcher.get(0).unregister();
                    report(callback, all, activity);
                }));
        // Each missing permission goes through the platform's runtime-permission dialog here,
        // including special ones such as SYSTEM_ALERT_WINDOW or MANAGE_EXTERNAL_STORAGE.
        // XXPermissions instead opens the matching system settings page for those.
        launcher.get(0).launch(denied.toArray(new String[0]));
    }

    private List<String> denied(List<String> all) {
        List<String> denied = new ArrayList<>();
        for (String permission : all) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        return denied;
    }

    /** Reports the grant state now; asked is the activity that just asked the user, or null. */
    private void report(OnPermissionCallback callback, List<String> all, Activity asked) {
        List<String> denied = denied(all);
        if (denied.isEmpty()) {
            callback.onGranted(all, true);
            return;
        }
        List<String> granted = new ArrayList<>(all);
        granted.removeAll(denied);
        boolean doNotAskAgain = true;
        if (asked != null) {
            for (String permission : denied) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(asked, permission)) {
                    doNotAskAgain = false;
                }
            }
        }
        callback.onDenied(denied, doNotAskAgain);
        if (!granted.isEmpty()) {
            callback.onGranted(granted, false);
        }
    }

    private void logUndeclared(List<String> all) {
        try {
            PackageInfo info = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS);
            List<String> declared = info.requestedPermissions == null
                    ? new ArrayList<>() : Arrays.asList(info.requestedPermissions);
            for (String permission : all) {
                if (!declared.contains(permission)) {
                    Log.w(TAG, permission + " is not declared in the manifest");
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.w(TAG, "cannot read the manifest's permissions", e);
        }
    }

    private static Activity findActivity(Context context) {
        while (context != null) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = context instanceof ContextWrapper ? ((ContextWrapper) context).getBaseContext() : null;
        }
        return null;
    }
}
