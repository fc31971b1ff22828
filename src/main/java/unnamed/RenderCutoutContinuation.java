/*
 * Holds the suspended state of renderCutoutOnScreen. On resume it stores the result, sets the top
 * bit of label, and re-enters that function with itself so execution continues from the saved
 * label.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

@SuspendDebugMetadata(c = "com.opera.hype.imageeditor.HypeImageEditorFragment",
     f = "HypeImageEditorFragment.kt",
     l = {55}, m = "renderCutoutOnScreen")
public final class RenderCutoutContinuation extends ContinuationBase {
	
	public HypeImageEditorFragment editorRef;
	public final HypeImageEditorFragment editor;
	
	public Object result;
	public int label;
	
	RenderCutoutContinuation(HypeImageEditorFragment editor, Continuation3<? super RenderCutoutContinuation> continuation) {
		super(continuation);
		this.editor = editor;
	}
	
	@Override
	public final Object invokeSuspend(@NotNull Object obj) {
		this.result = obj;
		// The sign bit marks this call as a resumption of this frame rather than a fresh
		// invocation.
		this.label |= Integer.MIN_VALUE;
		return HypeImageEditorFragment.renderCutoutOnScreen(editor, this);
	}
}
