// Stand-in for easypermissions (support-library line): easypermissions 3.0.0, the version the
// registry serves, is built on AndroidX and cannot take the support-library Fragment the app passes;
// the support-library line (2.x) is not served. Marks a no-argument method of a result receiver that
// EasyPermissions.onRequestPermissionsResult runs once every permission of request code value() is granted.
package pub.devrel.easypermissions;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface AfterPermissionGranted {
    int value();
}
