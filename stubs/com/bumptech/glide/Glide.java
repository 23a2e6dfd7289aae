// Stand-in for Glide: entry point of the image loading chain with(...).load(url).into(view).
package com.bumptech.glide;

import android.content.Context;

public class Glide {
    // Requests are not tied to the context's lifecycle, so it is not kept.
    public static RequestManager with(Context context) {
        return new RequestManager();
    }
}
