/*
 * Forwards a runtime permission request to the given MapsActivity, whose result callback receives
 * the same request code.
 */
package app.selsabex.model;

import app.selsabex.ui.MapsActivity;

public final class PermissionRequestHelper {
    private PermissionRequestHelper() {}
    public static void request(MapsActivity host, String[] perms, int req) { host.requestPermissions(perms, req); }
}
