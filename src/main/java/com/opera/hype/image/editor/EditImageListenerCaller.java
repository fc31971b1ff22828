/*
 * Adapts a one-argument Kotlin function to the image editor's listener: each call unboxes a
 * Boolean and forwards it to the image's current listener, if one is set, then returns Unit.
 */
package com.opera.hype.image.editor;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

public final class EditImageListenerCaller extends Lambda implements Function1 {
    public final EditImage image;

    public EditImageListenerCaller(EditImage editImage) {
        super(1);
        this.image = editImage;
    }

    @Override
    public final Object invoke(Object obj) {
        boolean booleanValue = ((Boolean) obj).booleanValue();
        // The listener is read on every call, so one set or cleared later still takes effect; with
        // none set, the flag is dropped.
        EditImage.Listener listener = this.image.getListener();
        if (listener != null) {
            listener.onEditingChanged(booleanValue);
        }
        return Unit.INSTANCE;
    }
}
