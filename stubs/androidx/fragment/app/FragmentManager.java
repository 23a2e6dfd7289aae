// Stand-in for androidx FragmentManager: wraps the activity's platform FragmentManager.
package androidx.fragment.app;

public class FragmentManager {
    private final android.app.FragmentManager m_pFragmentManager;

    FragmentManager(android.app.FragmentManager pFragmentManager) {
        m_pFragmentManager = pFragmentManager;
    }

    android.app.FragmentManager getFragmentManager() {
        return m_pFragmentManager;
    }
}
