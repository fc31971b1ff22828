/*
 * Rasterizes the editor at a request's size and options.
 */
package com.opera.hype.image.editor

import android.graphics.Bitmap

internal suspend fun ImageEditor.renderForRequest(request: ImageRequest): Bitmap = rasterize(
    request.size,
    request.options
)
