// Stand-in for AndPermission: the always-denied check and the app settings screen.
package com.yanzhenjie.permission;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import java.util.List;

public class AndPermission {
    // A denied permission with no rationale left to show was denied for good ("don't ask again").
    public static boolean hasAlwaysDeniedPermission(Activity pActivity, List<String> pDeniedPermissions) {
        for (String strPermission : pDeniedPermissions) {
            if (!pActivity.shouldShowRequestPermissionRationale(strPermission)) {
                return true;
            }
        }
        return false;
    }

    public static SettingDialog defineSettingDialog(Activity pActivity, int nRequestCode) {
        return new SettingDialog(pActivity, nRequestCode);
    }

    public static class SettingDialog {
        private final Activity m_pActivity;
        private final int m_nRequestCode;

        private SettingDialog(Activity pActivity, int nRequestCode) {
            m_pActivity = pActivity;
            m_nRequestCode = nRequestCode;
        }

        public void execute() {
            Intent pIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", m_pActivity.getPackageName(), null));
            m_pActivity.startActivityForResult(pIntent, m_nRequestCode);
        }
    }
}
