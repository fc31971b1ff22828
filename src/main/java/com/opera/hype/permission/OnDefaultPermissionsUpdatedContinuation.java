/*
 * Holds the state of a suspended onDefaultPermissionsUpdated call and, when resumed, forwards the
 * saved record and list to the PermissionSync's updateDefaults.
 */
package com.opera.hype.permission;

import java.util.List;

import org.jetbrains.annotations.NotNull;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.opera.hype.permission.DefaultPermissionDao$DefaultImpls", f = "DefaultPermissionDao.kt", l = {21, 23}, m = "onDefaultPermissionsUpdated")
public final class OnDefaultPermissionsUpdatedContinuation extends ContinuationImpl {
  public Object result;
  public int suspendState;

  public PermissionSync dao;

  public DefaultPermissions.DefaultPermissionsRecord defaultPermissions;
  public List permissions;

  public OnDefaultPermissionsUpdatedContinuation(Continuation continuation) {
    super(continuation);
  }

  @Override
  public final Object invokeSuspend(@NotNull Object result) {
    this.result = result;
    // Sets only the top bit of suspendState and leaves the low bits intact: a state of 1 becomes
    // 0x80000001.
    this.suspendState |= Integer.MIN_VALUE;
    // The result goes to the caller's continuation, not to this one.
    return dao.updateDefaults(defaultPermissions, permissions, getCompletion());
  }
}
