/*
 * Suspension frame for ImageManager.save: each resume stores the result and calls save again with
 * this frame.
 */
package unnamed;

import com.opera.hype.image.ImageManager;

import org.jetbrains.annotations.NotNull;

@DebugMetadata(c = "com.opera.hype.image.ImageManager", f = "ImageManager.kt", l = {131}, m = "save")
public final class ImageManagerSaveContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final ImageManager owner;

    public ImageManagerSaveContinuation(ImageManager manager, Continuation3<? super ImageManagerSaveContinuation> continuation) {
        super(continuation);
        this.owner = manager;
    }

    @Override
    public final Object invokeSuspend(@NotNull Object result) {
        this.result = result;
        // Setting the sign bit of label marks the call as a resume, so save reuses this frame
        // instead of wrapping a new one.
        this.label = this.label | Integer.MIN_VALUE;
        return owner.save(null, null, this);
    }
}
