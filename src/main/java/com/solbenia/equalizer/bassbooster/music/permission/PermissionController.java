/*
 * Asks at run time for read and write access to external storage and passes the result to an
 * OnPermissionListener. initPermission builds the options, keeps them in a field, and starts the
 * check with the caller's request code. getStoragePermissionOptions returns null until
 * initPermission has run.
 */
package com.solbenia.equalizer.bassbooster.music.permission;

import android.Manifest;
import android.app.Activity;

import com.appplatform.runtimepermission.PermissionChecker;
import com.appplatform.runtimepermission.PermissionListener;
import com.appplatform.runtimepermission.PermissionOptions;
import com.solbenia.equalizer.bassbooster.utils.LogUtil;

public class PermissionController {
    private Activity activity;
    private PermissionOptions storagePermissionOptions;

    public PermissionController(Activity activity) {
        this.activity = activity;
    }

    public void initPermission(final int requestCode, OnPermissionListener listener) {
        storagePermissionOptions = new PermissionOptions().setPermissions(activity,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .setPermissionListener(new PermissionListener() {
                    @Override
                    public void onAllow() {
                        LogUtil.m("On Storage Permission Allow");
                        // Each callback checks listener for null, so passing null still runs the
                        // check and logs the result.
                        if (listener != null) {
                            listener.onAccept();
                        }
                    }

                    @Override
                    public void onDontAskAgain() {
                        // Only the library's default handling and a log line run here; the
                        // OnPermissionListener gets no call in this case.
                        super.onDontAskAgain();
                        LogUtil.m("On Storage Permission Dont Ask Again");
                    }

                    @Override
                    public void onCloseSettingDialog() {
                        // Here the listener is called before the log line, the reverse of the
                        // order in onAllow and onDeny.
                        if (listener != null) {
                            listener.onCloseDialogSetting();
                        }
                        LogUtil.m("On Storage Permission Close Settings");
                    }

                    @Override
                    public void onDeny() {
                        LogUtil.m("On Storage Permission Deny");
                        if (listener != null) {
                            listener.onDenny();
                        }
                    }
                });
        PermissionChecker storageChecker = new PermissionChecker(storagePermissionOptions);
        storageChecker.checkWithoutLandingPage(activity, requestCode);
    }

    public PermissionOptions getStoragePermissionOptions() {
        return storagePermissionOptions;
    }

    public interface OnPermissionListener {
        void onAccept();

        void onDenny();

        void onCloseDialogSetting();
    }
}
