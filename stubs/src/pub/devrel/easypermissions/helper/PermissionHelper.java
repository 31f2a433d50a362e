// Stand-in for easypermissions (support-library line): easypermissions 3.0.0, the version the
// registry serves, is built on AndroidX and cannot take the support-library Fragment the app passes;
// the support-library line (2.x) is not served. The helper a PermissionRequest hands out; it asks the
// system for the permissions at once, with no "already held" check and no rationale dialog.
package pub.devrel.easypermissions.helper;

public abstract class PermissionHelper {

    /** Shows the system permission prompt for perms; the answer comes back through the host's onRequestPermissionsResult. */
    public abstract void directRequestPermissions(int requestCode, String... perms);
}
