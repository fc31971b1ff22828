package unnamed;

import com.opera.hype.image.editor.EditorViewModel;
import com.opera.hype.image.editor.ImageEditorFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * No-argument callback that sets the editor view model's showCutoutTutorial to false (a cutout has started).
 */
public final class ClearEditorFlagLambda extends Lambda implements Function0 {
    public final ImageEditorFragment<EditorViewModel> editor;

    public ClearEditorFlagLambda(ImageEditorFragment<EditorViewModel> editor) {
        super(0);
        this.editor = editor;
    }

    @Override
    public final Object invoke() {
        // The view model is looked up on each call, not when the lambda is built.
        EditorViewModel vm = editor.getViewModel();
        vm.getShowCutoutTutorial().setValue(Boolean.FALSE);
        return Unit.INSTANCE;
    }
}
