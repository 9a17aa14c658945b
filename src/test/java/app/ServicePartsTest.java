/*
 * Robolectric tests for the measurement-call tasks, the binder receiver stub, the
 * constraint-tracking step, the executor provider and StringUtils. A recording service stores each
 * call as a list, so the tests check argument positions as well as values. A Receiver writes
 * whatever bundle it gets into a shared one-element array, so tests can tell a delivered null from
 * no call at all.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;
import android.widget.TextView;

import androidx.work.impl.workers.ConstraintTrackingWorker;

import app.concurrent.DefaultExecutorProvider;
import app.future.ConstraintCallback;
import app.messages.MessageHolder;
import app.remote.call.ActivityBundleTask;
import app.remote.call.ActivityCallbackTask;
import app.remote.call.ActivityLaunchTask;
import app.remote.call.ActivityPauseTask;
import app.remote.call.ActivityResumeTask;
import app.remote.call.ActivityStartTask;
import app.remote.call.ActivityStopTask;
import app.remote.call.BundleReceiver;
import app.remote.call.BundleSendTask;
import app.remote.call.MeasurementClient;
import app.remote.call.ObjectWrapper;
import app.remote.call.RecordingMeasurementService;
import app.remote.call.RemoteBinderStub;
import app.remote.call.ServiceCallTask;
import app.remote.call.ServiceCallbackTask;
import app.remote.call.ServiceKeyedCallTask;
import app.remote.call.TimedEventTask;
import app.remote.holder.ServiceHolder;
import app.util.StringUtils;
import app.worker.ConstraintTrackingRunnable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ServicePartsTest {
    /**
     * Each recorded call is a list with the method name first and its arguments after it, most of
     * them ending with a timestamp.
     */
    private final RecordingMeasurementService recorder = new RecordingMeasurementService();
    private final MeasurementClient service = new MeasurementClient(recorder);
    /**
     * An array so the inner Receiver can assign to it. It starts as a non-null Bundle, so a later
     * assertNull shows that a null was delivered.
     */
    private final Bundle[] received = {new Bundle()};

    /** A result receiver, as the service's caller hands one in. */
    private class Receiver extends RemoteBinderStub implements BundleReceiver {
        Receiver() {
            super("result.receiver");
        }

        @Override
        public void receive(Bundle bundle) {
            received[0] = bundle;
        }
    }

    private List<Object> lastCall() {
        return recorder.calls.get(recorder.calls.size() - 1);
    }

    @Test
    public void eachTaskHandsTheServiceItsCall() {
        // Built but never created; the tasks only need the instance to pass along.
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        Bundle bundle = new Bundle();
        BundleReceiver callback = new Receiver();
        // An inner-class instance bound to service, which is the object the activity tasks call.
        MeasurementClient.ActivityCallbacks outer = service.new ActivityCallbacks();
        Runnable[] activityTasks = {new ActivityBundleTask(outer, activity, bundle),
                new ActivityCallbackTask(outer, activity, callback), new ActivityLaunchTask(outer, activity),
                new ActivityPauseTask(outer, activity), new ActivityResumeTask(outer, activity),
                new ActivityStartTask(outer, activity), new ActivityStopTask(outer, activity)};
        String[] names = {"activityBundle", "activityCallback", "activityLaunched", "activityPaused",
                "activityResumed", "activityStarted", "activityStopped"};
        // For each task the name is at index 0, the activity wrapped at 1, and the task's own
        // elapsedRealtime last.
        for (int i = 0; i < activityTasks.length; i++) {
            activityTasks[i].run();
            List<Object> call = lastCall();
            assertEquals(names[i], call.get(0));
            assertSame(activity, ((ObjectWrapper<?>) call.get(1)).value);
            assertEquals(((MeasurementClient.Task) activityTasks[i]).elapsedRealtime, call.get(call.size() - 1));
        }
        // calls.get(0) and get(1) are the bundle and callback tasks, the first two run, with their
        // extra argument at index 2.
        assertSame(bundle, recorder.calls.get(0).get(2));
        assertSame(callback, recorder.calls.get(1).get(2));

        BundleSendTask send = new BundleSendTask(service, bundle);
        send.run();
        assertEquals(Arrays.asList("sendBundle", bundle, send.timestamp), lastCall());

        ServiceKeyedCallTask keyed = new ServiceKeyedCallTask(service, "name", "tag", 7, true);
        keyed.run();
        // The int 7 arrives wrapped at index 3; name, tag, flag and timestamp sit at 1, 2, 4 and
        // 5.
        assertEquals(7, ((ObjectWrapper<?>) lastCall().get(3)).value);
        assertEquals(Arrays.asList("name", "tag", true, keyed.timestamp), Arrays.asList(lastCall().get(1), lastCall().get(2), lastCall().get(4), lastCall().get(5)));

        TimedEventTask timed = new TimedEventTask(service, null, "cat", "act", bundle, true, false);
        timed.run();
        assertEquals(Arrays.asList("timedEvent", "cat", "act", bundle, true, false, timed.timestamp), lastCall());
        // With null first the task's timestamp fills index 6; with 42L that value does instead.
        new TimedEventTask(service, 42L, "cat", "act", bundle, true, false).run();
        assertEquals(42L, lastCall().get(6));

        new ServiceCallTask(service, "key", "value").run();
        List<Object> call = lastCall();
        // A plain service call carries 5 at index 1, then the key, the wrapped value and two
        // wrappers holding null.
        assertEquals(Arrays.asList("serviceCall", 5, "key"), call.subList(0, 3));
        assertEquals("value", ((ObjectWrapper<?>) call.get(3)).value);
        assertNull(((ObjectWrapper<?>) call.get(4)).value);
        assertNull(((ObjectWrapper<?>) call.get(5)).value);

        new ServiceCallbackTask(service, "key", callback).run();
        assertEquals(Arrays.asList("serviceCallback", "key", callback), lastCall());
        assertSame(service, new ServiceHolder(service).service);
    }

    @Test
    public void aFailedCallbackCallAnswersTheCallbackWithNull() {
        // A service whose serviceCallback throws; run must not rethrow, and the callback is
        // answered with null.
        MeasurementClient failing = new MeasurementClient(new RecordingMeasurementService() {
            @Override
            public void serviceCallback(String key, BundleReceiver callback) {
                throw new IllegalStateException("no service");
            }
        });
        new ServiceCallbackTask(failing, "key", new Receiver()).run();
        assertNull(received[0]);
    }

    @Test
    public void theBinderStubHandsTheBundleToItsReceiver() throws RemoteException {
        Receiver receiver = new Receiver();
        Bundle sent = new Bundle();
        sent.putString("k", "v");
        // The parcel holds the token, then 1 before a bundle or 0 with none, as the second case
        // shows; it is rewound before it is read.
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken("result.receiver");
        data.writeInt(1);
        sent.writeToParcel(data, 0);
        data.setDataPosition(0);
        Parcel reply = Parcel.obtain();
        // Code 1 is handled: the call returns true and the receiver gets the bundle.
        assertTrue(receiver.onTransact(1, data, reply, 0));
        assertEquals("v", received[0].getString("k"));
        reply.setDataPosition(0);
        // readException returns quietly only when the reply holds no exception, so the handled
        // call wrote a clean reply.
        reply.readException();

        data = Parcel.obtain();
        data.writeInterfaceToken("result.receiver");
        data.writeInt(0);
        data.setDataPosition(0);
        // A 0 marker delivers null, replacing the bundle from the first call.
        assertTrue(receiver.onTransact(1, data, Parcel.obtain(), 0));
        assertNull(received[0]);

        data.setDataPosition(0);
        // Code 2 is not handled, so onTransact returns false.
        assertFalse(receiver.onTransact(2, data, Parcel.obtain(), 0));
        Parcel wrong = Parcel.obtain();
        wrong.writeInterfaceToken("other.descriptor");
        wrong.setDataPosition(0);
        // A token that does not match the descriptor makes the check throw SecurityException.
        assertThrows(SecurityException.class, () -> receiver.onTransact(1, wrong, Parcel.obtain(), 0));
    }

    @Test
    public void theConstraintStepRetriesOrFollowsTheCallback() {
        ConstraintTrackingWorker worker = new ConstraintTrackingWorker();
        ConstraintCallback callback = new ConstraintCallback();
        worker.areConstraintsUnmet = true;
        // With unmet constraints the step settles the future with RETRY at once.
        new ConstraintTrackingRunnable(worker, callback).run();
        assertEquals(ConstraintTrackingWorker.RETRY, worker.future.get());

        worker = new ConstraintTrackingWorker();
        new ConstraintTrackingRunnable(worker, callback).run();
        // Otherwise the future stays pending until the callback is set, then holds the callback's
        // value.
        assertFalse(worker.future.isDone());
        callback.set("done");
        assertEquals("done", worker.future.get());
    }

    @Test
    public void executorsRunOnTheMainLooperAndOneAtATimeInOrder() {
        List<Runnable> handedOn = new ArrayList<>();
        // handedOn::add stands as the background executor, collecting tasks without running them,
        // so the test controls when each one runs.
        DefaultExecutorProvider provider = new DefaultExecutorProvider(handedOn::add);
        List<String> ran = new ArrayList<>();
        provider.mainExecutor.execute(() -> ran.add(Looper.myLooper() == Looper.getMainLooper() ? "main" : "other"));
        // The main executor only posts; nothing runs until the main looper is idled.
        assertTrue(ran.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("main"), ran);

        ran.clear();
        for (String name : new String[]{"a", "b", "c"}) {
            provider.backgroundExecutor.execute(() -> ran.add(name));
        }
        for (int step = 0; step < 3; step++) {
            // Before each run exactly step + 1 tasks have been handed on, so the next one is
            // passed on only after the one before it has run.
            assertEquals(step + 1, handedOn.size());
            handedOn.get(step).run();
        }
        assertEquals(Arrays.asList("a", "b", "c"), ran);
    }

    @Test
    public void stringUtilsBuildLogAndCheck() {
        // null counts as four characters: 4 + 2 = 6, while "ab" gives 2 + 1 = 3.
        assertEquals(6, StringUtils.lengthPlus(null, 2));
        assertEquals(3, StringUtils.lengthPlus("ab", 1));
        assertEquals("ab", StringUtils.startBuilder("a").append('b').toString());
        assertEquals("x7y", StringUtils.buildMessage("x", 7, "y").toString());
        StringBuilder builder = new StringBuilder("one ");
        TextView view = new TextView(RuntimeEnvironment.getApplication());
        StringUtils.appendToView(builder, "two", view);
        assertEquals("one two", view.getText().toString());
        RemoteException created = StringUtils.logAndCreateRemoteException("failed", new Exception());
        // Each call makes a new exception, with or without a cause.
        assertNotSame(created, StringUtils.logAndCreateRemoteException("failed", null));

        MessageHolder holder = new MessageHolder();
        // A holder, a non-empty tag and a message pass. A null holder gives NullPointerException;
        // an empty tag or a null message gives IllegalArgumentException.
        StringUtils.logPair(holder, "tag", "message");
        assertThrows(NullPointerException.class, () -> StringUtils.logPair(null, "tag", "message"));
        assertThrows(IllegalArgumentException.class, () -> StringUtils.logPair(holder, "", "message"));
        assertThrows(IllegalArgumentException.class, () -> StringUtils.logPair(holder, "tag", null));
    }
}
