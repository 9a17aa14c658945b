package app.executor;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

/**
 * Runs the commands given to it one at a time, in the order given, on the executor it wraps.
 */
public class SerialExecutor implements Executor {
    public final Executor executor;
    private final ArrayDeque<Runnable> tasks = new ArrayDeque<>();
    private Runnable active;

    public SerialExecutor(Executor executor) {
        this.executor = executor;
    }

    @Override
    public synchronized void execute(final Runnable command) {
        // The finally schedules the next task even when a command throws, so one failure doesn't
        // stall the queue.
        tasks.add(new Runnable() {
            @Override
            public void run() {
                try {
                    command.run();
                } finally {
                    scheduleNext();
                }
            }
        });
        // While a task is active, its own finally picks up this one, so only one command is ever
        // handed on at a time.
        if (active == null) {
            scheduleNext();
        }
    }

    private synchronized void scheduleNext() {
        // active becomes null once the queue is empty, which lets the next execute start the chain
        // again.
        active = tasks.poll();
        if (active != null) {
            executor.execute(active);
        }
    }
}
