/*
 * Outcome of a permission lookup: granted, denied, or not found.
 */
package com.sysavan.atl.atland.utils.runtimepermissions;

enum Permissions {
    GRANTED,
    DENIED,
    NOT_FOUND
}
