/*
 * Completes a String task with the push token's value once its state is UNREGISTERED, REGISTERED
 * or REGISTER_ERROR; exceptions are not handled and return false.
 */
package unnamed;

import com.google.android.gms.tasks.TaskCompletionSource;

public final class RegistrationResultListener implements v29 {

    public final TaskCompletionSource<String> taskCompletionSource;

    public RegistrationResultListener(TaskCompletionSource<String> taskCompletionSource) {
        this.taskCompletionSource = taskCompletionSource;
    }

    @Override
    public boolean a(Exception exception) {
        return false;
    }

    @Override
    public boolean b(c40 pushToken) {
        p77.a state = pushToken.f();
        if (state == p77.a.UNREGISTERED ||
                state == p77.a.REGISTERED ||
                state == p77.a.REGISTER_ERROR) {
            // trySetResult leaves an already completed task unchanged, so only the first matching
            // update sets the result; true reports the update as handled.
            taskCompletionSource.trySetResult(pushToken.b);
            return true;
        }
        return false;
    }
}
