// Stand-in for androidx LocalBroadcastManager: in-process broadcasts, delivered on the main thread.
package androidx.localbroadcastmanager.content;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocalBroadcastManager {
    private static LocalBroadcastManager s_pInstance;

    private final Context     m_pContext;
    private final Handler     m_pMainHandler = new Handler(Looper.getMainLooper());
    private final List<Entry> m_pEntryList   = new ArrayList<>();

    public static synchronized LocalBroadcastManager getInstance(Context context) {
        // One per application, so a new application starts with no receivers.
        if (s_pInstance == null || s_pInstance.m_pContext != context.getApplicationContext()) s_pInstance = new LocalBroadcastManager(context.getApplicationContext());
        return s_pInstance;
    }

    private LocalBroadcastManager(Context context) {
        m_pContext = context;
    }

    public synchronized void registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        m_pEntryList.add(new Entry(receiver, filter));
    }

    public synchronized void unregisterReceiver(BroadcastReceiver receiver) {
        m_pEntryList.removeIf(entry -> entry.m_pReceiver == receiver);
    }

    public synchronized boolean sendBroadcast(final Intent intent) {
        final List<Entry> pMatchList = new ArrayList<>();
        for (Entry entry : m_pEntryList) {
            if (entry.m_pFilter.matchAction(intent.getAction())) pMatchList.add(entry);
        }
        if (pMatchList.isEmpty()) return false;

        m_pMainHandler.post(() -> {
            for (Entry entry : pMatchList) {
                // A receiver unregistered in the meantime gets nothing.
                if (isRegistered(entry)) entry.m_pReceiver.onReceive(m_pContext, intent);
            }
        });
        return true;
    }

    private synchronized boolean isRegistered(Entry entry) {
        return m_pEntryList.contains(entry);
    }

    private static class Entry {
        final BroadcastReceiver m_pReceiver;
        final IntentFilter      m_pFilter;

        Entry(BroadcastReceiver pReceiver, IntentFilter pFilter) {
            m_pReceiver = pReceiver;
            m_pFilter = pFilter;
        }
    }
}
