/*
 * Reports whether READ_EXTERNAL_STORAGE is granted; Context.checkSelfPermission needs API 23.
 */
package pdfreader2020.pdfscannerandpdfconvertor.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

public class PermissionUtils {

    public static boolean checkPermission(Context context) {
        return context.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;
    }
}
