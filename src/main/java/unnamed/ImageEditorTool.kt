package unnamed

/** A tool the image editor can be limited to (intent extra "tools"): the editor's own tools. */
typealias ImageEditorTool = EditorTool
