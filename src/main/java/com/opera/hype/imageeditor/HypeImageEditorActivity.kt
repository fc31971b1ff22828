/*
 * Hosts a single image-editing fragment, choosing between cropping and the editor from the
 * launching intent. It supplies view models through a factory built from the intent's extras,
 * which wraps the default factory.
 */
package com.opera.hype.imageeditor

import android.os.Bundle
import androidx.fragment.app.Fragment
import unnamed.AppComponentHolder
import unnamed.ImageCropFragment
import androidx.lifecycle.ViewModelProvider
import com.opera.hype.image.editor.EditorFragment
import unnamed.SingleFragmentActivity
import unnamed.ViewModelFactoryProvider

class HypeImageEditorActivity : SingleFragmentActivity() {

    lateinit var viewModelFactoryProvider: ViewModelFactoryProvider

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory get() {
        val args = intent.extras
        return viewModelFactoryProvider.create(
            this,
            args,
            super.defaultViewModelProviderFactory
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection comes before super.onCreate so the lateinit factory provider is set before
        // anything later in creation reads it.
        AppComponentHolder.component().injectHypeImageEditorActivity(this)
        super.onCreate(savedInstanceState)
    }

    override fun createFragment(): Fragment =
        if (intent.getBooleanExtra("enable-crop", false) == true) ImageCropFragment() else EditorFragment()
}
