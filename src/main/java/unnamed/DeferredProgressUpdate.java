/*
 * Applies a saved progress value to a LottieDrawable. If the drawable has no composition yet, run
 * puts a new copy of itself in the drawable's lazy task list to retry later.
 */
package unnamed;

public final class DeferredProgressUpdate
  implements LottieDrawable.LazyCompositionTask
{
  public final LottieDrawable drawable;
  public final float progress;
  
  public DeferredProgressUpdate(LottieDrawable paramLottieDrawable, float paramFloat)
  {
    drawable = paramLottieDrawable;
    progress = paramFloat;
  }
  
  @Override
  public final void run()
  {
    LottieDrawable localLottieDrawable = drawable;
    LottieComposition localLottieComposition = localLottieDrawable.composition;
    float f = progress;
    if (localLottieComposition == null) {
      localLottieDrawable.lazyCompositionTasks.add(new DeferredProgressUpdate(localLottieDrawable, f));
    } else {
      // Maps progress onto the span from startFrame to endFrame with Interpolation.lerp, then
      // truncates the result to an int frame.
      localLottieDrawable.setFrame((int)Interpolation.lerp(localLottieComposition.startFrame, localLottieComposition.endFrame, f));
    }
  }
}
