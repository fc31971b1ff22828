/*
 * When notified with a work id, builds a WorkRunnable from the scheduler list, configuration and
 * database, then hands it to the task executor.
 */
package unnamed;

import androidx.work.impl.WorkDatabase;

import java.util.List;
import java.util.concurrent.Executor;

/**
 * Runs a {@link WorkRunnable} for a finished work id on the executor.
 */
public final class ExecutorScheduler implements Listener2 {

    public final Executor executor;
    public final List schedulers;

    public final androidx.work.a configuration;

    public final WorkDatabase workDatabase;

    public ExecutorScheduler(TaskExecutor taskExecutor, List schedulers, androidx.work.a configuration, WorkDatabase workDatabase) {
        // The task executor is stored as a plain Executor, so TaskExecutor must be an Executor for
        // this assignment to compile.
        this.executor = taskExecutor;
        this.schedulers = schedulers;
        this.configuration = configuration;
        this.workDatabase = workDatabase;
    }

    @Override
    public final void schedule(WorkGenerationalId id, boolean flag) {
        Executor executor = this.executor;
        // A new runnable is built for each notification, so repeated calls for the same id each
        // submit separate work.
        WorkRunnable r1 = new WorkRunnable(schedulers, id, this.configuration, workDatabase);
        executor.execute(r1);
    }
}
