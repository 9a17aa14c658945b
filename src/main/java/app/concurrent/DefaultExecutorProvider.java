/*
 * Provides two executors: one posts each command to a Handler on the main looper, so it runs later
 * on the UI thread and not inside execute; the other wraps the supplied background executor in a
 * SerialExecutor.
 */
package app.concurrent;

import app.executor.SerialExecutor;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

 public class DefaultExecutorProvider implements ExecutorProvider {

    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public final Executor mainExecutor = new Executor() {
        @Override
        public void execute(Runnable command) {
            mainHandler.post(command);
        }
    };

    public final Executor backgroundExecutor;

    public DefaultExecutorProvider(Executor backgroundThreadExecutor) {
        backgroundExecutor = new SerialExecutor(backgroundThreadExecutor);
    }

}
