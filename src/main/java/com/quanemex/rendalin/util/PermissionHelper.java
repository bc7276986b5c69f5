/*
 * Checks one runtime permission, picked by its index in a fixed list, and either reports it as
 * granted or asks the system for it. requestPermission validates the index and checks the current
 * grant state. If the permission is missing, it either requests it at once or first shows an
 * OK/Cancel dialog whose OK button makes the request. The callback fires only when the permission
 * was already granted. When a request is made, its outcome goes to the activity's own
 * permission-result handling under the same request code.
 */
package com.quanemex.rendalin.util;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.util.Log;

import com.quanemex.rendalin.R;

/**
 * permission helper
 */
public class PermissionHelper {
    private static final String TAG = PermissionHelper.class.getSimpleName();
    /**
     * Indexed by requestCode, so the order here fixes which permission each code asks for; for
     * example code 4 means CAMERA and code 8 means WRITE_EXTERNAL_STORAGE.
     */
    private static final String[] PERMISSIONS = {
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.GET_ACCOUNTS,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.CALL_PHONE,
            Manifest.permission.CAMERA,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    public interface PermissionCallback {
        void onGranted(int requestCode);
    }

    /**
     * request permission
     *
     * @param activity    the activity owns the request
     * @param requestCode to get the request name from permissions array resource
     * @param callback    callback if the right permission is granted
     */
    public static void requestPermission(final Activity activity, final int requestCode, PermissionCallback callback) {
        if (null == activity) {
            return;
        }
        Log.i(TAG, "requestPermission requestCode:" + requestCode);
        // Codes outside 0 to 8, such as -1 or 9, are logged and dropped without any request or
        // callback.
        if (0 > requestCode || PERMISSIONS.length <= requestCode) {
            Log.w(TAG, "requestPermission illegal requestCode:" + requestCode);
            return;
        }
        final String permission = PERMISSIONS[requestCode];

        int permissionCheck;
        // A RuntimeException from the check ends the call with only a log line, so neither a
        // request nor the callback follows.
        try {
            permissionCheck = ActivityCompat.checkSelfPermission(activity,
                    permission);
        } catch (RuntimeException e) {
            Log.e(TAG, "RuntimeException:" + e.getMessage());
            return;
        }

        if (PackageManager.PERMISSION_GRANTED != permissionCheck) {
            Log.i(TAG, "ActivityCompat.checkSelfPermission != PackageManager.PERMISSION_GRANTED");
            // True when the user has denied this permission before without blocking further
            // prompts, so an explanation is shown before asking again.
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                //用户之前已经选择了拒绝再次询问，提示一个dialog说明原因
                Log.i(TAG, "requestPermission shouldShowRequestPermissionRationale");
                requestPermissionWithRationale(activity, requestCode, permission);
            } else {
                //首次进入页面时申请
                //用户选择了拒绝且禁止再次询问
                Log.d(TAG, "requestCameraPermission else");
                ActivityCompat.requestPermissions(activity,
                        new String[]{permission},
                        requestCode);
            }
        } else {
            Log.d(TAG, "ActivityCompat.checkSelfPermission ==== PackageManager.PERMISSION_GRANTED");
            // The callback is dereferenced only on this path and receives the same code that was
            // passed in.
            callback.onGranted(requestCode);
        }
    }

    /**
     * do requests and show rational
     *
     * @param activity    the activity owns the request
     * @param requestCode to get the request name from permissions array resource
     * @param permission  request permission name
     */
    private static void requestPermissionWithRationale(final Activity activity,
                                                       final int requestCode,
                                                       final String permission) {
        // Reads the explanation from the permissions string-array resource at the same index as
        // PERMISSIONS, so that array needs at least as many entries, in matching order.
        showMessageOKCancel(activity, "Rationale: " +
                activity.getResources().getStringArray(R.array.permissions)[requestCode], new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ActivityCompat.requestPermissions(activity,
                        new String[]{permission},
                        requestCode);
                Log.d(TAG, "showMessageOKCancel requestPermissions:" + permission);
            }
        });
    }

    /**
     * create dialog with give message
     *
     * @param activity the activity owns the request
     * @param message  dialog message
     * @param okListener ok button callback
     */
    private static void showMessageOKCancel(Activity activity, String message, DialogInterface.OnClickListener okListener) {
        // Cancel has no listener, so it only closes the dialog and no request is made.
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setPositiveButton("OK", okListener)
                .setNegativeButton("Cancel", null)
                .create()
                .show();
    }


}
