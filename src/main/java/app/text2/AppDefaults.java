package app.text2;

import coroutines.DispatcherRegistry;

import dispatch.MainDispatcher;

import maindispatch.MainDispatcherLoader;

import scheduling.DefaultScheduler;

public abstract class AppDefaults {
    public static final MainDispatcher dispatcher;

    static {
        // touches the default dispatcher so its class is initialized first
        DefaultScheduler defaultScheduler = DispatcherRegistry.defaultDispatcher;
        // The main dispatcher is read only after the default dispatcher above has been touched.
        dispatcher = MainDispatcherLoader.dispatcher;
    }
}
