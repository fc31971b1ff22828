/*
 * Saves the dao, record and list of a suspended upsertDefaultPermissions call and, when resumed,
 * passes them to storeDefaults.
 */
package com.opera.hype.permission;

import java.util.List;

import org.jetbrains.annotations.NotNull;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.opera.hype.permission.DefaultPermissionDao$DefaultImpls", f = "DefaultPermissionDao.kt", l = {28, 29, 30}, m = "upsertDefaultPermissions")
public final class UpsertDefaultPermissionsContinuation extends ContinuationImpl {
  public Object result;
  public int suspendState;

  public PermissionSync dao;
  public DefaultPermissions.DefaultPermissionsRecord defaultPermissions;
  public List list;

  public UpsertDefaultPermissionsContinuation(Continuation continuation) {
    super(continuation);
  }

  @Override
  public final Object invokeSuspend(@NotNull Object result) {
    this.result = result;
    // Only the top bit of suspendState is set; the lower bits keep their previous value.
    this.suspendState |= Integer.MIN_VALUE;
    // The caller's continuation, not this object, receives storeDefaults' result.
    return dao.storeDefaults(defaultPermissions, list, getCompletion());
  }
}
