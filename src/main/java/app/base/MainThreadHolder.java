/*
 * Holds one shared Dispatcher in a static instance created with the main Looper; callers reach it
 * through instance.dispatcher.
 */
package app.base;

import android.os.Looper;

import support.Dispatcher;

public final class MainThreadHolder {

        public static final MainThreadHolder instance = new MainThreadHolder(
                new Dispatcher(), Looper.getMainLooper());

        public final Dispatcher dispatcher;

        public MainThreadHolder(Dispatcher dispatcher, Looper ml) {
            this.dispatcher = dispatcher;
        }
    }
