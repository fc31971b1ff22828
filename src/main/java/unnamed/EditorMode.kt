package unnamed

/** The sticker editor's modes are the editor tools. */
typealias EditorMode = EditorTool
