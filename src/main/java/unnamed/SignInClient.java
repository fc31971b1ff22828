/*
 * Declares two asynchronous sign-in calls that each return a Task. One turns a credential request
 * into a PendingIntentParcel, the other gives a PendingIntent.
 */
package unnamed;

import android.app.PendingIntent;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Task;

/**
 * Client for starting and completing sign-in.
 */
public interface SignInClient {

	@NonNull
	Task<PendingIntentParcel> beginSignIn(@NonNull CredentialRequest request);

	@NonNull
	Task<PendingIntent> getSignInIntent(@NonNull GetSignInIntentRequest request);
}
