// Stand-in for the OH Point offerwall screen: logs its extras and finishes at once.
package com.ohc.freechargex;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

public class OhcInitActivity extends Activity {
    @Override
    protected void onCreate(Bundle pSavedInstanceState) {
        super.onCreate(pSavedInstanceState);
        Log.i("OhcInitActivity", "open etc2=" + getIntent().getStringExtra("etc2") + " etc3=" + getIntent().getStringExtra("etc3"));
        finish();
    }
}
