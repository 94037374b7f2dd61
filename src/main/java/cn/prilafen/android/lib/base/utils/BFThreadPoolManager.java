/*
 * Runs PriorityTask jobs on one shared static ThreadPoolExecutor. Its work queue is ordered by
 * each task's priority, so queued tasks with higher values start first. The pool keeps three core
 * threads with a 60-second idle timeout. A PriorityBlockingQueue is unbounded and never refuses an
 * offer, so no threads beyond the three core ones are started, and further tasks wait in the
 * queue.
 */
package cn.prilafen.android.lib.base.utils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Comparator;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Desc:封装的异步任务业务线程池
 */
@SuppressWarnings("rawtypes")
public class BFThreadPoolManager {

    private static final String TAG = BFThreadPoolManager.class.getSimpleName();
    @SuppressWarnings("unchecked")
    private static final PriorityBlockingQueue<Runnable> taskQueue = new PriorityBlockingQueue<Runnable>(10,
            new PriorityComparator());
    private static final ExecutorService executor = new ThreadPoolExecutor(3, 10, 60,
            TimeUnit.SECONDS, taskQueue);

    public static void execute(PriorityTask task) {
        executor.execute(task);
    }

    // 自定义优先级比较器
    private static final class PriorityComparator<T extends PriorityTask> implements
            Comparator<T> {

        @Override
        public final int compare(T o1, T o2) {
            // Sorts in descending order: for priorities 5 and 1, this returns 1 - 5 = -4, so the
            // priority-5 task is taken first. Values set through the constructor come from a byte,
            // so the subtraction cannot overflow.
            return o2.priority - o1.priority;
        }
    }

    public static class PriorityTask implements Runnable {

        /**
         * Stays 0 when the no-argument constructor is used.
         */
        @TaskPriority
        int priority;

        public PriorityTask() {
        }

        public PriorityTask(@TaskPriority byte priority) {
            // tasks created this way get the given priority
            this.priority = priority;
        }

        @Override
        public void run() {
            String tag = TAG;
            new StringBuilder("优先级").append(priority).append("的任务执行");
        }
    }

    @Retention(RetentionPolicy.SOURCE)
    private @interface TaskPriority {
    }
}
