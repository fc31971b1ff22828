/*
 * Function object that returns a text box controller's root view.
 */
package com.opera.hype.image.editor

import android.view.View
import unnamed.TextBoxController

private object BoxFieldGetter : (TextBoxController) -> View {
    override fun invoke(box: TextBoxController): View = box.root
}
