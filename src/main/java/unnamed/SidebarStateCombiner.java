package unnamed;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import com.opera.hype.image.editor.ImageProperties;

import java.util.List;

import kotlin.Unit;

import org.jetbrains.annotations.NotNull;

/**
 * Coroutine lambda of arity four that combines image properties, the selected editor tool and an
 * enabled flag into a SidebarUiState. invoke copies the three arguments into a fresh instance
 * sharing the tools list and runs invokeSuspend at once, which returns without suspending.
 */
@CoroutineDebugInfo(c = "com.opera.hype.image.editor.SidebarViewModel$uiState$1", f = "ImageEditorViewModel.kt", l = {}, m = "invokeSuspend")
public final class SidebarStateCombiner extends SuspendLambda implements Function32 {
    public ImageProperties editor;
    public EditorTool selectedTool;
    public boolean enabled;
    public final List<EditorTool> tools;

    public SidebarStateCombiner(List<? extends EditorTool> $tools, Continuation3<? super SidebarStateCombiner> $completion) {
        super(4, (Continuation3) $completion);
        tools = (List<EditorTool>) $tools;
    }
    
    @Override public Object invokeSuspend(@NotNull Object result) {
        ResultChecks.throwOnFailure(result);
        ImageProperties editor = this.editor;
        EditorTool selectedTool = this.selectedTool;
        boolean enabled = this.enabled;
        // True only when enabled is false, the tool is in tools and is PEN, TEXT or PLACEHOLDER.
        // Example: enabled false with TEXT in tools gives (true, true, false, editor); PEN gives
        // (true, false, false, editor).
        boolean someEnabled = !enabled &&
                CollectionUtils.contains((Iterable) tools, selectedTool) &&
                (selectedTool == EditorTool.PEN || selectedTool == EditorTool.TEXT ||
                        selectedTool == EditorTool.PLACEHOLDER );
        boolean anyText = selectedTool == EditorTool.TEXT || selectedTool == EditorTool.PLACEHOLDER;
        boolean placeholder = selectedTool == EditorTool.PLACEHOLDER;
        return new SidebarUiState(someEnabled, anyText, placeholder, editor);
    }

    @Override
    public Object invoke(Object imageProperties, Object tool, Object aBoolean, Object continuation3) {
        ImageProperties editor = (ImageProperties) imageProperties;
        EditorTool selectedTool = (EditorTool) tool;
        boolean enabled = (Boolean) aBoolean;
        Continuation3 completion = (Continuation3) continuation3;
        // A new combiner per call keeps each call's editor, tool and flag apart from other calls.
        SidebarStateCombiner combiner = new SidebarStateCombiner(this.tools, completion);
        combiner.editor = editor;
        combiner.selectedTool = selectedTool;
        combiner.enabled = enabled;
        return combiner.invokeSuspend(Unit.INSTANCE);
    }
}
