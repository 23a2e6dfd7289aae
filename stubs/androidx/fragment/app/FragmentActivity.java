// Stand-in for androidx FragmentActivity: hands out a FragmentManager over the platform one.
package androidx.fragment.app;

import android.app.Activity;

public class FragmentActivity extends Activity {
    private FragmentManager m_pSupportFragmentManager;

    public FragmentManager getSupportFragmentManager() {
        if (m_pSupportFragmentManager == null) m_pSupportFragmentManager = new FragmentManager(getFragmentManager());
        return m_pSupportFragmentManager;
    }
}
