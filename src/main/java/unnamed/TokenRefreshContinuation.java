/*
 * Success continuation that takes a freshly obtained token and persists it in the
 * FirebaseInstanceId store, under a key built from the instance id, scope and sender id. It then
 * completes with a TokenResult wrapping the same token.
 */
package unnamed;

import android.content.SharedPreferences;

import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.iid.FirebaseInstanceId;

public final class TokenRefreshContinuation implements SuccessContinuation {
	public final Object senderId;
	public final Object instanceId;
	public final Object scope;
	public final Object authorizedEntity;

	/**
	 * The constructor takes its arguments in the order instance, scope, sender, entity, which
	 * differs from the field declaration order.
	 */
	public TokenRefreshContinuation(Object obj, Object obj2, Object obj3, Object obj4) {
		this.instanceId = obj;
		this.scope = obj2;
		this.senderId = obj3;
		this.authorizedEntity = obj4;
	}

	@Override
	public final Task then(Object obj) {
		FirebaseInstanceId firebaseInstanceId = (FirebaseInstanceId) this.instanceId;
		String str = (String) this.scope;
		String str2 = (String) this.senderId;
		String str4 = (String) obj;
		com.google.firebase.iid.a store = FirebaseInstanceId.j;
		String id = firebaseInstanceId.g();
		String version = firebaseInstanceId.c.a();
		// Writes only when the built entry is non-null; commit blocks until the change is saved.
		synchronized (store) {
			String entry = com.google.firebase.iid.a.a_2.a(str4, version, System.currentTimeMillis());
			if (entry != null) {
				SharedPreferences.Editor edit = store.a.edit();
				edit.putString(com.google.firebase.iid.a.b(id, str, str2), entry);
				edit.commit();
			}
		}
		return Tasks.forResult(new TokenResult(str4));
	}
}
