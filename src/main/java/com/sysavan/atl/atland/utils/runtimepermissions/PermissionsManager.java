package com.sysavan.atl.atland.utils.runtimepermissions;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks for runtime permissions. Single shared instance; getInstance creates it on first use.
 */
public class PermissionsManager {
    private static final int REQUEST_CODE = 1;

    private static PermissionsManager permissionsManager;

    private PermissionsManager() {
    }

    public static PermissionsManager getInstance() {
        if (permissionsManager == null) {
            permissionsManager = new PermissionsManager();
        }
        return permissionsManager;
    }

    /**
     * Checks every permission the manifest requests. If all are already granted (install-time
     * ones always are), action.onGranted runs at once; otherwise the missing ones are asked for
     * in one system dialog. The answer goes to the activity's onRequestPermissionsResult.
     */
    public void requestAllManifestPermissionsIfNecessary(Activity activity, PermissionsResultAction action) {
        List<String> missing = new ArrayList<>();
        for (String permission : getManifestPermissions(activity)) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            action.onGranted();
        } else {
            ActivityCompat.requestPermissions(activity, missing.toArray(new String[missing.size()]), REQUEST_CODE);
        }
    }

    /**
     * The permissions named by uses-permission in the app's manifest (none if it names none).
     */
    private String[] getManifestPermissions(Activity activity) {
        try {
            PackageInfo info = activity.getPackageManager()
                    .getPackageInfo(activity.getPackageName(), PackageManager.GET_PERMISSIONS);
            if (info.requestedPermissions != null) {
                return info.requestedPermissions;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return new String[0];
    }
}
