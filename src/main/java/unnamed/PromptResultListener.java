/*
 * Handles a completed task that yields a PromptResult and acts on the manager it was built with.
 * On success it branches on the result code. Codes 1 to 3 only install the manager's listener on
 * the lazily obtained host, and code 11 clears the manager. Other codes may show the prompt
 * through the stored host; a shown prompt is logged, recorded as the manager's pending prompt and
 * counted in shared preferences.
 */
package unnamed;

import android.content.IntentSender;
import android.os.Handler;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.util.Objects;
import java.util.Random;

public final class PromptResultListener implements OnCompleteListener {
    public final PromptManager manager;
    public final PromptHost host;

    public PromptResultListener(PromptManager manager, PromptHost host) {
        this.manager = manager;
        this.host = host;
    }

    @Override
    public final void onComplete(Task task) {
        PromptHost promptHost = this.host;
        PromptManager promptManager = this.manager;
        // The pending task is cleared first whatever the outcome, and a failed task changes
        // nothing else.
        promptManager.pending = null;
        task.isSuccessful();
        if (!task.isSuccessful()) {
            Objects.toString(task.getException());
        } else {
            PromptResult promptResult = (PromptResult) task.getResult();
            Objects.toString(promptResult);
            int resultCode = promptResult.code;
            LazyValue lazyValue = promptManager.lazyHost;
            switch (resultCode) {
                case 1:
                case 2:
                case 3:
                    // The listener is created once and then reused; a later result finds it set
                    // and skips installation.
                    if (promptManager.listener == null) {
                        ((PromptHost) lazyValue.get()).setListener(promptManager.listener = new ManagerListener(promptManager));
                        break;
                    }
                    break;
                default:
                    if (resultCode != 11) {
                        int localType = promptResult.type;
                        // Only result types 2 and 3 are acted on; any other type ends with nothing
                        // shown.
                        if (localType == 3 || localType == 2) {
                            int startType;
                            // canShow(true) wins and gives start type 1; otherwise canShow(false)
                            // gives type 0 and also installs the manager's listener; if neither
                            // passes, nothing is shown.
                            if (PromptManager.canShow(true, promptResult)) {
                                startType = 1;
                            } else if (PromptManager.canShow(false, promptResult)) {
                                startType = 0;
                                if (promptManager.listener == null) {
                                    ((PromptHost) lazyValue.get()).setListener(promptManager.listener = new ManagerListener(promptManager));
                                }
                            } else {
                                return;
                            }
                            int version = promptResult.id;
                            try {
                                // Reading these fields makes sure both classes are initialized.
                                Random random = PendingIntentUtils.random;
                                Handler handler = MainHandler.handler;
                                // Request codes cycle through 2000..2099.
                                int requestCounter = PendingIntentUtils.requestCounter;
                                int requestId = requestCounter + 2000;
                                // Example: a counter of 99 gives request id 2099 and wraps to 0;
                                // the counter advances even if show then throws.
                                PendingIntentUtils.requestCounter = (requestCounter + 1) % 100;
                                promptHost.show(promptResult, startType, promptManager.scene, requestId);
                                AnalyticsLogger.logInAppUpdate(startType, version, "start", null);
                                // The pending prompt and preferences are written only after show
                                // returns, so a failed start records neither; a key such as
                                // prompts_number_7 counts how many times that id was started.
                                promptManager.pendingPrompt = new PromptManager.PendingPrompt(requestId, startType, version);
                                AppServices.getSharedPreferences2(2).edit().putLong("last_prompt_time", System.currentTimeMillis()).apply();
                                AppServices.getSharedPreferences2(2).edit().putInt("prompts_number_" + version, AppServices.getSharedPreferences2(2).getInt("prompts_number_" + version, 0) + 1)
                                        .apply();
                                break;
                            } catch (IntentSender.SendIntentException e) {
                                e.getMessage();
                                // A failed start is only logged, with the exception message.
                                AnalyticsLogger.logInAppUpdate(startType, version, "start_error", e.getMessage());
                                break;
                            }
                        }
                    } else {
                        promptManager.clear();
                        break;
                    }
                    break;
            }
        }
    }
}
