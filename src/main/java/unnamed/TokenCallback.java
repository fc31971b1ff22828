/*
 * One class serving three roles picked by constructor and type: a lazy Dimensions holder whose
 * toString prints the created value, a result handler that starts an AdLoadTask for a context and
 * ad unit id, and a success listener that passes changed tokens to FirebaseInstanceId listeners.
 * holder and value are cast to a different type in each role, so each method works only with the
 * matching constructor arguments.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.iid.FirebaseInstanceId;

import java.util.ArrayList;

public final class TokenCallback implements ResultHandler, LazyProvider, OnSuccessListener
{
    /**
     * Its runtime type follows the role: a Context for handleResult, a DimensionsSource for
     * getToken, a FirebaseInstanceId for onSuccess.
     */
    public final Object holder;
    public Object value;
    /**
     * Only 3 changes toString; other values fall back to Object.toString.
     */
    public final int type;
    
    public TokenCallback(final DimensionsFactory factory) {
        this.type = 3;
        this.holder = factory;
    }
    
    public TokenCallback(int type, final Object holder, final Object value) {
        this.type = type;
        this.holder = holder;
        this.value = value;
    }
    
    @Override
    public final String toString() {
        switch (this.type) {
            default: {
                return super.toString();
            }
            case 3: {
                String text = "";
                // If creating the value throws ConfigError, toString returns the empty string.
                try {
                    text = this.getToken().toString();
                    return text;
                }
                catch (ConfigError ex) {
                    return text;
                }
            }
        }
    }
    
    @Override
    public final TaskResult handleResult(final String s) {
        AdConfig config = AdServices.DEFAULT_CONFIG;
        final AdServices services = AdsGlobals.INSTANCE.services;
        final Context context = (Context)this.holder;
        final String adUnitId = (String)this.value;
        // The incoming string is passed along with the context and ad unit id, and SUCCESS is
        // returned whatever the task later does.
        new AdLoadTask(context, adUnitId, s, null).execute();
        return TaskResult.SUCCESS;
    }
    
    // Created on first use and cached afterwards
    public final Dimensions getToken() {
        if ((Dimensions)this.value == null) {
            this.value = ((DimensionsSource)this.holder).create();
        }
        return (Dimensions)this.value;
    }
    
    // Notifies the token listeners when the token is new or has changed
    @Override
    public final void onSuccess(final Object o) {
        final FirebaseInstanceId firebaseInstanceId = (FirebaseInstanceId)this.holder;
        final com.google.firebase.iid.a.a_2 lastToken = (com.google.firebase.iid.a.a_2)this.value;
        final String token = ((TokenResult)o).getToken();
        // Listeners are skipped only when a previous token exists and equals the new one; previous
        // "abc" with new "abd" notifies each listener with "abd", and value is not replaced here.
        if (lastToken == null || !token.equals(lastToken.a)) {
            for (TokenListeners.Listener listener : (ArrayList<TokenListeners.Listener>) firebaseInstanceId.h) {
                listener.onNewToken(token);
            }
        }
    }
}
