/*
 * Fetches the device location once and reports it to the server, and listens for a local broadcast
 * while the screen is visible. create() asks for location updates only when the application holds
 * no coordinates. The first result with a non-zero coordinate is stored on the application and
 * sent through CMemberLocationConnect. Updates are then unregistered after any result. Between
 * onStart and onStop, a lazily built CCoreMainTempReceiver receives "REGISTRATION_MESSAGE_RELOAD"
 * broadcasts.
 */
package com.quadelia.core.Activity.Main;

import android.content.IntentFilter;
import android.location.Location;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.quadelia.core.App.Activity.CAppActivity;
import com.quadelia.core.HttpConnect.User.Location.CMemberLocationConnect;
import com.quadelia.core.HttpConnect.User.Location.IMemberLocationConnectDelegate;
import com.quadelia.toolbox.Location.CLocation;
import com.quadelia.toolbox.Location.ILocationDelegate;

abstract public class CCoreMainActivity extends CAppActivity implements ILocationDelegate, IMemberLocationConnectDelegate {
    abstract protected CMainActivity getMainActivity();

    private CCoreMainTempReceiver m_pCoreMainTempReceiver;
    private CLocation             m_pLocation;

    protected void create() {
        // A stored position of exactly (0.0, 0.0) counts as "no location yet", so any other stored
        // value skips the location request entirely.
        if (getBaseApplication().getLatitude() == 0.0 && getBaseApplication().getLongitude() == 0.0) getLocation().registerLocationUpdates();
    }

    protected void onStart() {
        super.onStart();

        // The cached receiver instance is needed here: onStop must unregister the same object that
        // was registered.
        LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(getCoreMainTempReceiver().getReceiver(), new IntentFilter("REGISTRATION_MESSAGE_RELOAD"));
    }

    protected void onStop() {
        super.onStop();

        LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(getCoreMainTempReceiver().getReceiver());
    }

    protected CCoreMainTempReceiver getCoreMainTempReceiver() {
        if (m_pCoreMainTempReceiver == null) m_pCoreMainTempReceiver = new CCoreMainTempReceiver(this);
        return m_pCoreMainTempReceiver;
    }

    private CLocation getLocation() {
        if (m_pLocation == null) m_pLocation = CLocation.create(this, this);
        return m_pLocation;
    }

    @Override
    public void requestLocationResult(Location location, String provider) {
        // A fix at exactly (0.0, 0.0) is not stored or sent, but updates are still stopped below,
        // so this activity asks again only through create.
        if (location.getLatitude() != 0.0 || location.getLongitude() != 0.0) {
            getBaseApplication().setLatitude(location.getLatitude());
            getBaseApplication().setLongitude(location.getLongitude());

            // Coordinates are narrowed to float for the request, which keeps only about seven
            // significant digits.
            CMemberLocationConnect.create(this).requestMemberLocation(getAppType(), getMemberFileStory().getUserID(), (float) location.getLatitude(), (float) location.getLongitude());
        }

        // Unregistering after every result makes the location request one-shot.
        getLocation().unRegisterLocationUpdates();
    }

    @Override
    public void requestLocationError() {

    }

    @Override
    public void requestLocationTimeout() {

    }

    @Override
    public void didFinishLocationResult(boolean isSuccess) {

    }

    @Override
    public void didFinishLocationError() {

    }
}
