/*
 * Checks and asks for runtime permissions on behalf of one activity, then reports one outcome to a
 * delegate. requestMultiplePermissionState finds the permissions not yet granted. If none are
 * missing, the delegate hears at once. Otherwise only the missing ones are requested, and this
 * instance waits in a static slot until the static onRequestPermissionsResult takes it out and
 * checks again. The delegate gets either the whole requested list as granted or only the ones
 * still denied.
 */
package com.quadelia.toolbox.Access;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

// The platform answers in the activity's onRequestPermissionsResult, which CBaseActivity passes on here.
public class CBasePermission {
    /**
     * Request code sent with the platform request; a result with any other code is ignored.
     */
    private static final int REQUEST_PERMISSION = 1000;

    // The request waiting for the platform's answer; only one is open at a time.
    private static CBasePermission m_pPendingPermission;

    private Activity m_pActivity;
    private IBasePermissionDelegate m_pDelegate;
    private String[] m_pPermissions;

    /**
     * requestMultiplePermissionState must run before anything is reported, since it sets the array
     * that getDeniedList loops over.
     */
    public static CBasePermission create(Activity pActivity, IBasePermissionDelegate pDelegate) {
        CBasePermission pPermission = new CBasePermission();
        pPermission.m_pActivity = pActivity;
        pPermission.m_pDelegate = pDelegate;
        return pPermission;
    }

    public static void onRequestPermissionsResult(int nRequestCode) {
        if (nRequestCode != REQUEST_PERMISSION || m_pPendingPermission == null) {
            return;
        }
        CBasePermission pPermission = m_pPendingPermission;
        // The slot is cleared before the delegate runs, so a delegate that starts a new request
        // from its callback can wait in the slot again.
        m_pPendingPermission = null;
        // The result is found by calling checkSelfPermission again rather than by reading the
        // grant array.
        pPermission.sendResult(pPermission.getDeniedList());
    }

    public void requestMultiplePermissionState(String[] pPermissions) {
        m_pPermissions = pPermissions;

        List<String> pDeniedList = getDeniedList();
        if (pDeniedList.isEmpty()) {
            sendResult(pDeniedList);
        } else {
            // A later request overwrites the slot, and the earlier request then gets no callback.
            m_pPendingPermission = this;
            // Only the missing permissions are asked for: asking for camera and storage while
            // camera is already granted shows a prompt for storage only.
            m_pActivity.requestPermissions(pDeniedList.toArray(new String[0]), REQUEST_PERMISSION);
        }
    }

    private List<String> getDeniedList() {
        List<String> pList = new ArrayList<>();
        // Before API 23 every permission is granted at install time.
        if (Build.VERSION.SDK_INT < 23) {
            return pList;
        }
        for (String strPermission : m_pPermissions) {
            if (m_pActivity.checkSelfPermission(strPermission) != PackageManager.PERMISSION_GRANTED) {
                pList.add(strPermission);
            }
        }
        return pList;
    }

    private void sendResult(List<String> pDeniedList) {
        if (pDeniedList.isEmpty()) {
            // The granted report carries the full requested array, including permissions that were
            // granted before this request.
            m_pDelegate.resultPermissionGrantedList(Arrays.asList(m_pPermissions));
        } else {
            m_pDelegate.resultPermissionDeniedList(pDeniedList);
        }
    }
}
