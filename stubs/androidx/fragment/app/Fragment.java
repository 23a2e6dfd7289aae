// Stand-in for androidx Fragment: the platform Fragment does the whole lifecycle.
package androidx.fragment.app;

public class Fragment extends android.app.Fragment {
}
