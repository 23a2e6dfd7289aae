// Stand-in for Glide RequestBuilder: fetches the URL off the main thread and sets the decoded bitmap on the view.
package com.bumptech.glide;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;

public class RequestBuilder {
    private static final Handler                        s_pMainHandler = new Handler(Looper.getMainLooper());
    // The latest request of each view; touched on the main thread only.
    private static final Map<ImageView, RequestBuilder> s_pRequestMap  = new WeakHashMap<>();

    private final String m_strURL;

    RequestBuilder(String strURL) {
        m_strURL = strURL;
    }

    public void into(final ImageView view) {
        s_pRequestMap.put(view, this);
        new Thread(() -> {
            final Bitmap bitmap = fetch();
            if (bitmap == null) return;
            s_pMainHandler.post(() -> {
                // A later into() on the same view wins.
                if (s_pRequestMap.get(view) == this) view.setImageBitmap(bitmap);
            });
        }).start();
    }

    private Bitmap fetch() {
        try (InputStream in = new URL(m_strURL).openStream()) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return null;
        }
    }
}
