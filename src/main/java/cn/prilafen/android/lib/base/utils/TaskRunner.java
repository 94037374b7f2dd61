package cn.prilafen.android.lib.base.utils;

/**
 * 后台任务入口，任务交给 BFThreadPoolManager 的优先级线程池执行
 */
public class TaskRunner {

    public static void execute(Task task) {
        BFThreadPoolManager.execute(task);
    }

    public static class Task extends BFThreadPoolManager.PriorityTask {

        public Task() {
            super();
        }

        public Task(int priority) {
            super((byte) priority);
        }
    }
}
