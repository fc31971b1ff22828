package unnamed

/** A page of the sticker editor is one of the editor's tools (CUTOUT: cut the sticker out). */
typealias StickerType = EditorTool
