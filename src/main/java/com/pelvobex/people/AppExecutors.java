package com.pelvobex.people;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Network and database work runs on a shared pool of daemon threads, never on the main thread; the pool grows
 * so a long poll (PayActivity) does not hold up other requests.
 */
public class AppExecutors {

    private static final ExecutorService NETWORK_IO = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "network-io");
        thread.setDaemon(true);
        return thread;
    });

    public static void runNetworkIO(Runnable runnable) {
        NETWORK_IO.execute(runnable);
    }
}
