package com.seldenix.ssp.ad.core.internal;

import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

// runs jobs side by side; onFinish runs once all of them are done, onTimeout if that takes longer
// than timeoutMs; only the first of the two runs
public class SDKConcurrentExecutor {
    public interface Job {
        void run(Runnable done);
    }

    private final List<Job> jobs;
    private final Runnable onFinish;
    private final long timeoutMs;
    private final Runnable onTimeout;
    private final AtomicBoolean ended = new AtomicBoolean(false);

    public SDKConcurrentExecutor(List<Job> jobs, Runnable onFinish, long timeoutMs, Runnable onTimeout) {
        this.jobs = jobs;
        this.onFinish = onFinish;
        this.timeoutMs = timeoutMs;
        this.onTimeout = onTimeout;
    }

    public void execute() {
        AtomicInteger left = new AtomicInteger(jobs.size());
        SDKThreadDispatcher.getInstance().getScheduler().schedule(() -> end(onTimeout), timeoutMs, TimeUnit.MILLISECONDS);
        if (jobs.isEmpty()) {
            end(onFinish);
            return;
        }
        for (Job job : jobs) {
            job.run(() -> {
                if (left.decrementAndGet() == 0) {
                    end(onFinish);
                }
            });
        }
    }

    private void end(Runnable runnable) {
        if (ended.compareAndSet(false, true) && runnable != null) {
            runnable.run();
        }
    }
}
