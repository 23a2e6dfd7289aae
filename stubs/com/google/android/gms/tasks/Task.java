// Stand-in for Play services' Task: an already finished task that succeeded or failed with an exception.
package com.google.android.gms.tasks;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class Task<T> {
    private final Exception m_pException;

    public Task(Exception pException) {
        m_pException = pException;
    }

    public boolean isSuccessful() {
        return m_pException == null;
    }

    public Exception getException() {
        return m_pException;
    }

    public Task<T> addOnCompleteListener(Activity pActivity, OnCompleteListener<T> pListener) {
        new Handler(Looper.getMainLooper()).post(() -> pListener.onComplete(this));
        return this;
    }
}
