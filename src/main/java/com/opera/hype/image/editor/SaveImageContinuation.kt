package com.opera.hype.image.editor

import android.content.Intent
import com.opera.hype.image.ImageTransform
import unnamed.ImageSource

internal suspend fun ImageEditorViewModel.save() {
    // Progress is shown before snapshotting and rendering begin.
    _doneState.value = ImageEditorViewModel.DoneState.PROGRESS
    val editor = editorModel.copy()
    val removals = ArrayList<ImageObject>()

    // Placed text elements that are blank or flipped are left out of the saved image
    editor.items.forEach {
        if (it is TextElement && it.offset != null &&
            (it.value.isBlank() || it.isFlipped)
        ) {
            removals.add(it)
        }
    }

    // Removals are collected first so editor.items is not modified while it is iterated.
    removals.toList().forEach {
        editor.removeItem(it)
    }

    // A null bitmap ends the save without a result or event, leaving the state at PROGRESS.
    val bitmap = renderOffscreen(editor, request) ?: return

    val builder = ImageTransform.Builder(dependencies, ImageSource(bitmap = bitmap))
    builder.setFormat(request.format, request.quality)

    // Blank or null description and comment add no attribute.
    if (!request.description.isNullOrBlank()) {
        builder.putAttribute("ImageDescription", request.description)
    }
    if (!request.comment.isNullOrBlank()) {
        builder.putAttribute("UserComment", request.comment)
    }

    builder.setDestination(output).commit(context)

    // An empty intent is both the delivered result and the Saved event's payload.
    val intent = Intent()
    deliverResult(intent)
    sendEvent(ImageEditorViewModel.EditorEvent.Saved(intent))
}
