/*
 * A single Function1 that routes to one of three continuation-taking database writes, chosen by
 * kind. Kind 0 passes the values of a contact map to ContactsDatabase.updateContacts, kind 1
 * upserts a permission record, and any other kind inserts a User through UserDaoImpl. The receiver
 * and argument are fixed at construction, and the value passed to invoke is the Continuation. The
 * result is whatever the chosen call returns.
 */
package unnamed;

import kotlin.coroutines.Continuation;

import com.opera.hype.permission.PermissionDaoImpl;
import com.opera.hype.permission.PermissionObject;

import java.util.Map;

import kotlin.jvm.functions.Function1;

public final class DispatchingFunction1 implements Function1 {
    public final int kind;
    public final Object receiver;
    public final Object argument;

    public DispatchingFunction1(int kind, Object receiver, Object argument) {
        this.kind = kind;
        this.receiver = receiver;
        this.argument = argument;
    }

    @Override
    public final Object invoke(Object value) {
        int kind = this.kind;
        Object argument = this.argument;
        Object receiver = this.receiver;
        // A receiver or argument that does not match the chosen kind fails with ClassCastException
        // at the cast, before any database call is made.
        switch (kind) {
            case 0: {
                ContactsDatabase database = (ContactsDatabase) receiver;
                Map<?, ContactInfo> map = (Map<?, ContactInfo>) argument;
                Continuation continuation = (Continuation) value;
                // The map's values are the contacts to write (-Xjvm-default=all: no DefaultImpls, the DAO's own method).
                return database.updateContacts(new java.util.ArrayList<ContactInfo>(map.values()), continuation);
            }
            case 1: {
                PermissionDaoImpl dao = (PermissionDaoImpl) receiver;
                PermissionObject.PermissionRecord record = (PermissionObject.PermissionRecord) argument;
                Continuation continuation = (Continuation) value;
                return dao.upsertPermission(record, continuation);
            }
            default: {
                UserDaoImpl dao = (UserDaoImpl) receiver;
                User avatar = (User) argument;
                Continuation continuation = (Continuation) value;
                return dao.insertIntoSlot(avatar, continuation);
            }
        }
    }
}
