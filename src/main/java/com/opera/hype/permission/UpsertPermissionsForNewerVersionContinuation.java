/*
 * Keeps the dao and record of a suspended upsertPermissionsForNewerVersion call and, when resumed,
 * re-enters PermissionDao.DefaultImpls.upsertPermissionsForNewerVersion.
 */
package com.opera.hype.permission;

import org.jetbrains.annotations.NotNull;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.opera.hype.permission.PermissionDao$DefaultImpls", f = "PermissionDao.kt", l = {24, 25, 28}, m = "upsertPermissionsForNewerVersion")
public final class UpsertPermissionsForNewerVersionContinuation extends ContinuationImpl {
  public Object result;
  public int suspendState;

  public PermissionDao dao;

  public PermissionObject.PermissionRecord permission;

  public UpsertPermissionsForNewerVersionContinuation(Continuation continuation) {
    super(continuation);
  }

  @Override
  public final Object invokeSuspend(@NotNull Object result) {
    this.result = result;
    // Setting the top bit keeps the lower bits, so state 2 becomes 0x80000002.
    this.suspendState |= Integer.MIN_VALUE;
    // Passes this object, not the completion, so the helper receives the saved state and result.
    return PermissionDao.DefaultImpls.upsertPermissionsForNewerVersion(dao, permission, this);
  }
}
