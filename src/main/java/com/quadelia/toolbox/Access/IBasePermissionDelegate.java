/*
 * Receives a CBasePermission outcome; each reported request calls exactly one of these.
 */
package com.quadelia.toolbox.Access;

import java.util.List;

public interface IBasePermissionDelegate {
    void resultPermissionGrantedList(List<String> pList);

    void resultPermissionDeniedList(List<String> pList);
}
