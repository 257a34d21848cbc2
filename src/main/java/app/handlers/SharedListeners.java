/*
 * Six shared instances of one class that implements four interfaces and declares no members of its
 * own. Any of these interfaces can thus be given a ready object, and the instances differ only by
 * identity.
 */
package app.handlers;

import app.callbacks.Callback;
import app.events.EventListener;
import app.providers.Provider;

public final class SharedListeners implements com.google.android.gms.internal.clearcut.h_2, EventListener, Callback, Provider {
    public static final SharedListeners first = new SharedListeners();
    public static final SharedListeners second = new SharedListeners();
    public static final SharedListeners third = new SharedListeners();
    public static final SharedListeners fourth = new SharedListeners();
    public static final SharedListeners fifth = new SharedListeners();
    public static final SharedListeners sixth = new SharedListeners();
}
