// Stand-in for Glide RequestBuilder: fetches the URL off the main thread and sets the decoded bitmap on the view.
package com.bumptech.glide;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class RequestBuilder {
    private static final ExecutorService                s_pExecutor    = Executors.newFixedThreadPool(4, RequestBuilder::newDaemonThread);
    private static final Handler                        s_pMainHandler = new Handler(Looper.getMainLooper());
    // The latest request of each view; touched on the main thread only.
    private static final Map<ImageView, RequestBuilder> s_pRequestMap  = new WeakHashMap<>();

    private final String m_strURL;

    RequestBuilder(String strURL) {
        m_strURL = strURL;
    }

    public void into(final ImageView view) {
        s_pRequestMap.put(view, this);
        s_pExecutor.execute(() -> {
            final Bitmap bitmap = fetch();
            if (bitmap == null) return;
            s_pMainHandler.post(() -> {
                // A later into() on the same view wins.
                if (s_pRequestMap.get(view) == this) view.setImageBitmap(bitmap);
            });
        });
    }

    // Idle loader threads must not keep a JVM (e.g. a test run) alive.
    private static Thread newDaemonThread(Runnable runnable) {
        Thread thread = new Thread(runnable, "glide-stand-in");
        thread.setDaemon(true);
        return thread;
    }

    private Bitmap fetch() {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(m_strURL).openConnection();
            try (InputStream in = connection.getInputStream()) {
                return BitmapFactory.decodeStream(in);
            } finally {
                connection.disconnect();
            }
        } catch (IOException e) {
            return null;
        }
    }
}
