/*
 * Lazily creates a single process-wide instance holding a private SharedPreferences file.
 * getInstance holds instanceLock around the null check, so concurrent first calls build only one
 * instance. It is built from the application context, and the caller's context is never stored.
 */
package app.signin;

import android.content.Context;
import android.content.SharedPreferences;

import app.util.ParcelWriter;

import java.util.concurrent.locks.ReentrantLock;

public final class SignInCache {
    public final SharedPreferences prefs;
    public static SignInCache instance;
    public static final ReentrantLock instanceLock = new ReentrantLock();
    public final ReentrantLock lock = new ReentrantLock();

    public SignInCache(Context context) {
        prefs = context.getSharedPreferences("com.google.android.gms.signin", Context.MODE_PRIVATE);
    }

    public static SignInCache getInstance(Context context) {
        ParcelWriter.checkNotNull(context);
        instanceLock.lock();

        try {
            if (instance == null) {
                instance = new SignInCache(context.getApplicationContext());
            }

            return instance;
        } finally {
            instanceLock.unlock();
        }
    }
}
