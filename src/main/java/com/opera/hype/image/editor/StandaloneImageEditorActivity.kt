/*
 * Hosts a single EditorFragment and gives it view models from the app component's factory, built
 * from this activity, its launch extras and the default factory.
 */
package com.opera.hype.image.editor

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import unnamed.AppComponentHolder
import unnamed.ImageEditorComponentHolder
import unnamed.SingleFragmentActivity

class StandaloneImageEditorActivity : SingleFragmentActivity() {

    private lateinit var viewModelFactoryProvider: ViewModelProvider.Factory

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory get() {
        return viewModelFactoryProvider
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        ImageEditorComponentHolder.imageEditorComponentProvider.value.initialize()
        // The chat component's factory, over this activity's launch extras (as HypeImageEditorActivity).
        viewModelFactoryProvider = AppComponentHolder.component().viewModelFactory.get()
            .create(this, intent.extras, super.defaultViewModelProviderFactory)
        // The component and factory are set up before super.onCreate, since restored fragments may
        // ask for view models there, and reading the lateinit factory earlier would throw.
        super.onCreate(savedInstanceState)
    }

    override fun createFragment(): Fragment = EditorFragment()
}
