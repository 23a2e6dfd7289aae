/*
 * registerLocationUpdates subscribes one shared listener, on the main looper, to each enabled
 * provider among GPS and network. The first fix removes that listener from all providers, cancels
 * the timeout and passes the fix and its provider name to the delegate. The timeout overload first
 * posts a runnable on a main-looper handler; if that runs first, it removes the listener and
 * reports a timeout. Because one listener object and one runnable object are reused,
 * unRegisterLocationUpdates stops everything with one removeUpdates and one removeCallbacks. The
 * delegate gets an error when no provider is enabled or a registration throws SecurityException.
 */
package com.quadelia.toolbox.Location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Reports one fix from the GPS or network provider, whichever comes first.
 */
public class CLocation {
    /**
     * The order only sets the order of registration; whichever provider delivers first is
     * reported.
     */
    private static final String[] PROVIDER_LIST = new String[]{
            LocationManager.GPS_PROVIDER,
            LocationManager.NETWORK_PROVIDER,
    };

    private ILocationDelegate m_pDelegate;
    private LocationManager m_pLocationManager;
    private LocationListener m_pLocationListener;
    private Handler m_pTimeoutHandler;
    private Runnable m_pTimeoutRunnable;

    public static CLocation create(Context pContext, ILocationDelegate pDelegate) {
        CLocation pLocation = new CLocation();
        pLocation.m_pLocationManager = (LocationManager) pContext.getSystemService(Context.LOCATION_SERVICE);
        pLocation.setDelegate(pDelegate);
        return pLocation;
    }

    private ILocationDelegate getDelegate() { return m_pDelegate; }
    private void setDelegate(ILocationDelegate pDelegate) { m_pDelegate = pDelegate; }

    private LocationManager getLocationManager() { return m_pLocationManager; }

    /**
     * Built once and reused, so a single removeUpdates with this object undoes every provider's
     * registration.
     */
    private LocationListener getLocationListener() {
        if (m_pLocationListener == null) {
            m_pLocationListener = new LocationListener() {
                @Override
                public void onLocationChanged(Location pLocation) {
                    // Only the first fix is reported; this also cancels the pending timeout.
                    unRegisterLocationUpdates();
                    getDelegate().requestLocationResult(pLocation, pLocation.getProvider());
                }

                // These are abstract before API 30, so they must be present.
                @Override
                public void onStatusChanged(String strProvider, int nStatus, Bundle pExtras) {
                }

                @Override
                public void onProviderEnabled(String strProvider) {
                }

                @Override
                public void onProviderDisabled(String strProvider) {
                }
            };
        }
        return m_pLocationListener;
    }

    private Handler getTimeoutHandler() {
        if (m_pTimeoutHandler == null) {
            // The main looper runs both the timeout and the fixes, so the two callbacks never run
            // at the same time.
            m_pTimeoutHandler = new Handler(Looper.getMainLooper());
        }
        return m_pTimeoutHandler;
    }

    private Runnable getTimeoutRunnable() {
        if (m_pTimeoutRunnable == null) {
            m_pTimeoutRunnable = () -> {
                // Stops every provider before the timeout is reported.
                getLocationManager().removeUpdates(getLocationListener());
                getDelegate().requestLocationTimeout();
            };
        }
        return m_pTimeoutRunnable;
    }

    private List<String> getEnabledProviders() {
        List<String> pList = new ArrayList<>();
        for (String strProvider : PROVIDER_LIST) {
            // isProviderEnabled reflects the device setting, not the app's permission, so an
            // enabled provider can still throw during registration.
            if (getLocationManager().isProviderEnabled(strProvider)) {
                pList.add(strProvider);
            }
        }
        return pList;
    }

    public boolean isLocationEnabled() {
        // True when at least one of the two providers is on.
        return !getEnabledProviders().isEmpty();
    }

    public void registerLocationUpdates() {
        List<String> pProviders = getEnabledProviders();
        if (pProviders.isEmpty()) {
            getDelegate().requestLocationError();
            return;
        }

        try {
            for (String strProvider : pProviders) {
                // A minimum time of 0 and a minimum distance of 0 ask for fixes as often as the
                // provider gives them; only the first is used.
                getLocationManager().requestLocationUpdates(strProvider, 0, 0, getLocationListener(), Looper.getMainLooper());
            }
        } catch (SecurityException pException) {
            // Undoes any registration that succeeded before the throw, for example GPS registered
            // and network threw.
            getLocationManager().removeUpdates(getLocationListener());
            getDelegate().requestLocationError();
        }
    }

    /**
     * Also calls requestLocationTimeout and stops the updates when no fix came within nTimeout ms,
     * even after requestLocationError.
     */
    public void registerLocationUpdates(long nTimeout) {
        // Calling this twice posts the same runnable twice; one removeCallbacks in
        // unRegisterLocationUpdates removes both posts.
        getTimeoutHandler().postDelayed(getTimeoutRunnable(), nTimeout);
        registerLocationUpdates();
    }

    public void unRegisterLocationUpdates() {
        // Works when nothing is registered or pending; both removals then do nothing.
        getTimeoutHandler().removeCallbacks(getTimeoutRunnable());
        getLocationManager().removeUpdates(getLocationListener());
    }
}
