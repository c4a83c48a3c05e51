package gn.oversea.onlinewallpaper.util;

import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * @desc 单任务执行者
 */
public class TaskExecutor {

    private ThreadPoolExecutor executor ;

    private int corePoolSize;

    private int  maximumPoolSize;

    private long keepAliveTime;

    TaskExecutor(int corePoolSize, int maximumPoolSize, long keepAliveTime) {
        this.corePoolSize = corePoolSize;
        this.maximumPoolSize = maximumPoolSize;
        this.keepAliveTime = keepAliveTime;
    }

    /**
     * after all task is finished, shutdown the ThreadPoolExecutor.
     * A later execute() call creates a new ThreadPoolExecutor.
     */
    public void shutdown() {

        // The executor may be null before the first task; only a pool not already shut down, or
        // one still terminating, is acted on.
        if (executor != null && (!executor.isShutdown() || executor.isTerminating())) {
            executor.shutdown();
        }
    }

    /**
     * after call this method, the waiting task will be never called.
     * A later execute() call creates a new ThreadPoolExecutor.
     */
    public synchronized void shutdownNow() {

        if (executor != null && (!executor.isShutdown() || executor.isTerminating())) {
            executor.shutdownNow();
        }
    }

    /**
     * if there is still some task in the pool not be executed,
     * you can remove the task you want to not execute it
     */
    public synchronized void removeTask(Runnable task) {
        if (executor != null && (!executor.isShutdown() || executor.isTerminating())) {
            // Only tasks still queued can be removed; running ones are unaffected.
            executor.getQueue().remove(task);
        }
    }

    /**
     * test whether task is still waiting in the queue
     */
    public synchronized boolean containsTask(Runnable task) {
        if (executor != null && (!executor.isShutdown() || executor.isTerminating())) {
            return executor.getQueue().contains(task);
        }
        return false;
    }

    /**
     * execute the task
     */
    public synchronized void execute(Runnable runnable) {

        if (runnable != null) {

            // A shut-down executor can't accept tasks, so a new one replaces it; tasks still
            // draining in the old one finish there.
            if (executor == null || executor.isShutdown()) {

                executor = new ThreadPoolExecutor(
                        corePoolSize, // core thread pool size
                        maximumPoolSize, // maximum thread pool size
                        keepAliveTime, TimeUnit.MILLISECONDS, // idle threads beyond the core size end after keepAliveTime
                        new LinkedBlockingQueue<Runnable>(), // the task will be into the queue first
                        Executors.defaultThreadFactory() // the factory to product new thread

                );
            }
            executor.execute(runnable);
        }
    }

}
