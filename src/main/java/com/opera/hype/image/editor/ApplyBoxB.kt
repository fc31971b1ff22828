/*
 * Behaves like ApplyBoxA: lays the wrapped TextBox out for each dimensions value passed in.
 */
package com.opera.hype.image.editor

import unnamed.ImageDimensions as Dimens
import unnamed.TextBox

class ApplyBoxB(private val box: TextBox) : Function1<Dimens, Unit> {
    override fun invoke(dimens: Dimens) = box.layout(dimens)
}
