/*
 * Serialises stream operations onto a StreamDispatcher. skipTo, flush, write and close are wrapped
 * as tasks and submitted, and each task's Runnable calls the StreamDelegate. The dispatcher, the
 * ModuleArgs buffer built on it and the delegate share state, because the delegate is handed that
 * same buffer. Errors thrown by skip or write are reported through the buffer and the delegate is
 * then closed, while setLimit and setCallback act on the delegate at once without queuing.
 */
package unnamed;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;

public final class QueuedStreamController implements StreamController {
    public final StreamDispatcher dispatcher;
    public final ModuleArgs buffer;
    public final StreamDelegate delegate;

    /**
     * Used for writes so that the submitted task can also close the sink through its StreamCloser.
     */
    public final class CloseableTask extends TaskWrapper implements Closeable {
        public final Closeable closer;

        public CloseableTask(Runnable runnable, StreamCloser closer) {
            super(runnable);
            this.closer = closer;
        }

        @Override
        public final void close() throws IOException {
            this.closer.close();
        }
    }

    public class TaskWrapper implements StreamQueue.Supplier {
        public final Runnable action;
        public boolean consumed = false;

        public TaskWrapper(Runnable runnable) {
            this.action = runnable;
        }

        @Override
        public final InputStream next() {
            // runs the task once, then hands out the next buffered stream
            if (!this.consumed) {
                this.action.run();
                // The flag is set only after run returns, so if the action throws, a later call
                // runs it again.
                this.consumed = true;
            }
            return (InputStream) QueuedStreamController.this.buffer.queue.poll();
        }
    }

    public QueuedStreamController(StreamSource2 streamSource, StreamSource2 streamSource2, StreamDelegate delegate) {
        this.dispatcher = new StreamDispatcher(streamSource);
        // The dispatcher must exist first because the buffer is built on it. The delegate then
        // gets that buffer, so the delegate and the controller share one buffer.
        this.buffer = new ModuleArgs(this.dispatcher, streamSource2);
        delegate.buffer = this.buffer;
        this.delegate = delegate;
    }

    @Override
    public final void skipTo(final int i) {
        this.dispatcher.submit(new TaskWrapper(new Runnable() {
            @Override
            public final void run() {
                QueuedStreamController dispatch = QueuedStreamController.this;
                // A queued skip does nothing if the delegate is already closed when the task runs.
                if (dispatch.delegate.isClosed()) {
                    return;
                }
                try {
                    dispatch.delegate.skip(i);
                } catch (Throwable th) {
                    dispatch.buffer.reportError(th);
                    dispatch.delegate.close();
                }
            }
        }));
    }

    @Override
    public final void close() {
        // Set immediately, before the close task is queued, so the closed state is visible before
        // the queued close runs.
        this.delegate.closed = true;
        this.dispatcher.submit(new TaskWrapper(new Runnable() {
            @Override
            public final void run() {
                QueuedStreamController.this.delegate.close();
            }
        }));
    }

    @Override
    public final void setLimit(int i) {
        this.delegate.limit = i;
    }

    @Override
    public final void flush() {
        this.dispatcher.submit(new TaskWrapper(new Runnable() {
            @Override
            public final void run() {
                QueuedStreamController.this.delegate.flush();
            }
        }));
    }

    @Override
    public final void write(Sink sink) {
        final SinkImpl sinkImpl = (SinkImpl) sink;
        this.dispatcher.submit(new CloseableTask(new Runnable() {
            @Override
            public final void run() {
                QueuedStreamController dispatch = QueuedStreamController.this;
                try {
                    dispatch.delegate.write((Sink) sinkImpl);
                } catch (Throwable th) {
                    dispatch.buffer.reportError(th);
                    dispatch.delegate.close();
                }
            }
        }, new StreamCloser(sinkImpl)));
    }

    @Override
    public final void setCallback(StreamListener streamListener) {
        this.delegate.setCallback(streamListener);
    }
}
