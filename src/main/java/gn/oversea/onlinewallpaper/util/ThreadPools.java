/*
 * Hands out lazily created, process-wide TaskExecutor instances. Each fixed pool has its own lock,
 * so creating one pool never waits on another, and every getter returns the same instance on each
 * later call. Named pools are kept in a map guarded by one lock; each name gets a single-threaded
 * executor, and the default pool is simply the entry under DEFAULT_POOL_NAME.
 */
package gn.oversea.onlinewallpaper.util;

import java.util.HashMap;
import java.util.Map;

/**
 * @desc 异步任务执行池
 */
public class ThreadPools {

    private static TaskExecutor mainPool = null;
    private static Object mainPoolLock = new Object();

    private static TaskExecutor ioPool = null;
    private static Object ioPoolLock = new Object();

    private static TaskExecutor workPool = null;
    private static Object workPoolLock = new Object();

    /**
     * Reached only under namedPoolsLock, because HashMap is not safe for concurrent get and put.
     */
    private static Map<String, TaskExecutor> namedPools = new HashMap<>();
    private static Object namedPoolsLock = new Object();


    public static TaskExecutor getWorkPool() {

        synchronized (workPoolLock) {
            if (workPool == null) {
                // Three core and three maximum threads; the keep-alive of 5 is in milliseconds,
                // the unit TaskExecutor passes to its pool.
                workPool = new TaskExecutor(3, 3, 5);
            }
            return workPool;
        }
    }

    /**
     * Each name keeps one single-threaded executor for the life of the process, so tasks posted
     * under the same name run one after another in submit order; entries are never removed.
     */
    public static TaskExecutor getNamedPool(String nameRequire) {
        synchronized (namedPoolsLock) {
            TaskExecutor executor = namedPools.get(nameRequire);
            if ( executor == null) {
                executor = new TaskExecutor(1, 1, 5);
                namedPools.put(nameRequire, executor);
            }
            return executor;
        }
    }

    public static TaskExecutor getMainPool() {

        synchronized (mainPoolLock) {
            if (mainPool == null) {
                mainPool = new TaskExecutor(5, 5, 5);
            }
            return mainPool;
        }
    }

    public static TaskExecutor getIoPool() {

        synchronized (ioPoolLock) {
            if (ioPool == null) {
                // Five core threads and a maximum of ten, with the same 5 ms keep-alive.
                ioPool = new TaskExecutor(5, 10, 5);
            }
            return ioPool;
        }
    }

    public static final String DEFAULT_POOL_NAME = "DEFAULT_SINGLE_POOL_NAME";

    /**
     * Shares the named-pool map, so getNamedPool(DEFAULT_POOL_NAME) returns this same executor.
     */
    public static TaskExecutor getDefaultPool() {
        return getNamedPool(DEFAULT_POOL_NAME);
    }
}
