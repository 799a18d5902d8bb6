package com.sysavan.atl.atland.utils.runtimepermissions;

/**
 * What to do with the outcome of a PermissionsManager request: onGranted when every permission
 * asked for is granted, onDenied with a permission that is not. PermissionsManager calls
 * onGranted when nothing needs asking; the answer to a system dialog goes to the activity's
 * onRequestPermissionsResult, not here.
 */
public abstract class PermissionsResultAction {

    public abstract void onGranted();

    public abstract void onDenied(String permission);
}
