/*
 * Stand-in for the TedPermission runtime permission library (no registry serves it): the
 * listener that TedPermission reports to.
 */
package com.gun0912.tedpermission;

import java.util.ArrayList;

public interface PermissionListener {
    void onPermissionGranted();

    void onPermissionDenied(ArrayList<String> deniedPermissions);
}
