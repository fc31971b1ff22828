/*
 * WorkManager worker that parses the JSON stored under push_data_key into PushData and hands it,
 * with the app context, to a new PushHandler, reporting Success.
 */
package com.opera.app.sports.push;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.opera.app.sports.push.data.PushData;

import unnamed.AppServices;
import unnamed.EventBus;
import unnamed.PushEvent;
import unnamed.PushHandler;

public class HandlePushNotificationWorker extends Worker {

    public HandlePushNotificationWorker(
            @NonNull Context context,
            @NonNull WorkerParameters params) {
        super(context, params);
    }

    @NonNull
    @Override
    public ListenableWorker.Result doWork() {
        String data = getInputData().getString("push_data_key");
        // A missing key becomes the empty string, so PushData.fromJson always receives a string
        // and an unparsable result takes the discard path.
        if (data == null) {
            data = "";
        }
        PushData pushData = PushData.fromJson(data);
        if (pushData != null) {
            new PushHandler().handle(AppServices.getAppContext(), pushData);
            return new ListenableWorker.Result.Success();
        }
        // When the data cannot be parsed, the push is reported as discarded and the work reports
        // Failure, so WorkManager does not retry it.
        PushEvent discard = new PushEvent(PushEvent.Action.DISCARD);
        discard.reason = PushEvent.DiscardReason.DATA_INVALID;
        EventBus.post(discard);
        return new ListenableWorker.Result.Failure();
    }
}
