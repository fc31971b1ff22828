/*
 * Carries the state of ContactBookSyncer.sync across suspension points. result and label hold the
 * resume value and the position, and the L$ fields hold saved locals.
 */
package unnamed;

import kotlin.coroutines.Continuation;

import java.util.List;
import java.util.Set;

import org.jetbrains.annotations.NotNull;

@DebugMetadata(c="com.opera.hype.contact.ContactBookSyncer", f="ContactBookSyncer.kt", l={26, 27, 31, 34, 41}, m="sync")
public final class ContactSyncContinuation
  extends ContinuationImpl
{
  public Object L$0;
  public Object L$1;
  public Set L$2;
  public List L$3;
  public Object result;
  public int label;
  public final ContactBookSyncer this$0;
  
  public ContactSyncContinuation(ContactBookSyncer paramContactBookSyncer, Continuation<? super ContactSyncContinuation> paramContinuation)
  {
    super(paramContinuation);
    this$0 = paramContactBookSyncer;
  }
  
  @Override
  public final Object invokeSuspend(@NotNull Object paramObject)
  {
    result = paramObject;
    // Sets label's top bit, then re-enters sync with this object in place of a fresh continuation,
    // so sync can pick up its saved fields.
    label |= 0x80000000;
    return this$0.sync(null, this);
  }
}
