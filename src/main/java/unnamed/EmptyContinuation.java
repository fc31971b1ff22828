/*
 * Shared continuation that ignores whatever it is resumed with. Its context is the static value
 * kotlin.coroutines.f.a, read once at class load.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;

import org.jetbrains.annotations.NotNull;

public final class EmptyContinuation implements Continuation3<Object> {
   @NotNull
   public static final EmptyContinuation INSTANCE = new EmptyContinuation();
   @NotNull
   public static final kotlin.coroutines.f context;

   static {
      kotlin.coroutines.f empty = kotlin.coroutines.f.a;
      context = empty;
   }

   @Override
   @NotNull
   public final CoroutineContext getContext() {
      return context;
   }

   /**
    * The result is dropped, whether it holds a value or a failure.
    */
   @Override
   public final void resumeWith(@NotNull Object result) {
   }
}
