/*
 * Runs doWork repeatedly on its own named thread until stopped. An IOException stops the loop and
 * is handed to errorHandler, while an InterruptedException ends it silently. The constructor does
 * not start the thread.
 */
package unnamed;

import java.io.IOException;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;

public abstract class LoopThread implements Runnable {

    @NotNull
    public final Thread thread;

    @NotNull
    public final Function1<IOException, Unit> errorHandler;

    public volatile boolean running;

    public LoopThread(String name, @NotNull Function1 errorHandler) {
        this.errorHandler = errorHandler;
        thread = new Thread(this, name);
    }

    public abstract void doWork() throws IOException, InterruptedException;

    public final void stop() {
        // Returns at once when not running, so a repeated call does not interrupt the thread
        // again.
        if (!running) return;
        running = false;
        if (!thread.isInterrupted()) thread.interrupt();
    }

    @Override
    public final void run() {
        try {
            while (running) doWork();
        } catch (IOException e) {
            // stop runs before the handler, so the handler already sees running as false.
            stop();
            errorHandler.invoke(e);
        } catch (InterruptedException e) {
            // Interruption ends the loop without reporting an error.
            DebugAssert instance = DebugAssert.INSTANCE;
        }
    }
}
