// Stand-in for androidx LocalBroadcastManager: in-process broadcasts, delivered on the main thread.
package androidx.localbroadcastmanager.content;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class LocalBroadcastManager {
    private static LocalBroadcastManager s_pInstance;

    private final Context                             m_pContext;
    private final Handler                             m_pMainHandler = new Handler(Looper.getMainLooper());
    // Registering, unregistering and delivery all happen on the main thread.
    private final Map<BroadcastReceiver, IntentFilter> m_pReceiverMap = new HashMap<>();

    public static synchronized LocalBroadcastManager getInstance(Context context) {
        // One per application, so a new application starts with no receivers.
        if (s_pInstance == null || s_pInstance.m_pContext != context.getApplicationContext()) s_pInstance = new LocalBroadcastManager(context.getApplicationContext());
        return s_pInstance;
    }

    private LocalBroadcastManager(Context context) {
        m_pContext = context;
    }

    public void registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        m_pReceiverMap.put(receiver, filter);
    }

    public void unregisterReceiver(BroadcastReceiver receiver) {
        m_pReceiverMap.remove(receiver);
    }

    // Receivers are matched on delivery, so one unregistered in the meantime gets nothing.
    public void sendBroadcast(Intent intent) {
        m_pMainHandler.post(() -> {
            for (Map.Entry<BroadcastReceiver, IntentFilter> entry : new ArrayList<>(m_pReceiverMap.entrySet())) {
                if (entry.getValue().matchAction(intent.getAction())) entry.getKey().onReceive(m_pContext, intent);
            }
        });
    }
}
