/*
 * Runnable that dispatches on kind. 0 schedules a queue drain on the queue's executor, 1 fails a
 * TaskCompletionSource with a TIMEOUT IOException, 2 runs a wrapped runnable at default thread
 * priority, 3 copies a holder's pending state into its state, and any other value executes a
 * DeferredTask.
 */
package unnamed;

import com.google.android.gms.tasks.TaskCompletionSource;

import java.io.IOException;

public final class TaskRunnable2 implements Runnable {
	public final int kind;
	public final Object payload;

	public TaskRunnable2(Object obj, int i) {
		this.kind = i;
		this.payload = obj;
	}

	public TaskRunnable2(Runnable runnable) {
		this.kind = 2;
		this.payload = runnable;
	}

	@Override
	public final void run() {
		switch (this.kind) {
			case 0:
				TaskQueue queue = (TaskQueue) this.payload;
				QueueDrainRunnable drain = new QueueDrainRunnable(queue, 4);
				queue.executor.execute(drain);
				return;
			case 1:
				IOException iOException = new IOException("TIMEOUT");
				// Ignored if the task has already completed.
				if (((TaskCompletionSource) this.payload).trySetException(iOException)) {
					return;
				}
				return;
			case 2:
				android.os.Process.setThreadPriority(0);
				((Runnable) this.payload).run();
				return;
			case 3:
				ServiceHolder serviceHolder = (ServiceHolder) this.payload;
				serviceHolder.state = serviceHolder.pendingState;
				return;
			default:
				((DeferredTask) this.payload).execute();
				return;
		}
	}
}
