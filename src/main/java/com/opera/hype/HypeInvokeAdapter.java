/*
 * Bound function reference: invoke casts the receiver to HypeActivity, calls doFinish on it and
 * returns Unit; a receiver of any other type throws ClassCastException.
 */
package com.opera.hype;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.FunctionReference;

public final class HypeInvokeAdapter extends FunctionReference implements Function0 {
   @Override
   public final Object invoke() {
      ((HypeActivity) this.receiver).doFinish();
      return Unit.INSTANCE;
   }

   public HypeInvokeAdapter(int arity, Object receiver, Class owner, String name, String signature, int flags) {
      super(arity, receiver, owner, name, signature, flags);
   }
}
