/*
 * Callbacks that a location request reports to: a position together with its provider name, an
 * error, or a timeout.
 */
package com.quadelia.toolbox.Location;

import android.location.Location;

public interface ILocationDelegate {
    void requestLocationResult(Location pLocation, String strProvider);

    void requestLocationError();

    void requestLocationTimeout();
}
