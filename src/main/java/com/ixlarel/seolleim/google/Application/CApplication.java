/*
 * Application subclass whose create hook reads the default web client ID string resource and hands
 * it to the base application through setWebClientID.
 */
package com.ixlarel.seolleim.google.Application;

import com.ixlarel.seolleim.google.R;
import com.quadelia.core.Application.CBaseApplication;

public class CApplication extends CBaseApplication {
    /*************************************************************************
     * protected override function
     *************************************************************************/
    @Override
    protected void create() {
        setWebClientID(getString(R.string.default_web_client_id));
    }
}
