package com.opera.hype.meme

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import unnamed.AppComponentHolder
import unnamed.PlaceholderTextEditorFragment
import unnamed.SingleFragmentActivity
import unnamed.ViewModelFactoryProvider

/**
 * Edits a meme template: MemeInputFragment starts it with the output extras ("output-quality",
 * "output-format", "output-max-size") and reads the edited image back from its result. The
 * editor's view models are scoped to this activity, so they are made by the component's factory
 * with the launch extras as their saved state.
 */
class MemeTemplateEditorActivity : SingleFragmentActivity() {

    lateinit var viewModelFactoryProvider: ViewModelFactoryProvider

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = viewModelFactoryProvider.create(this, intent.extras, super.defaultViewModelProviderFactory)

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injected before super.onCreate, which may restore the editor fragment and its view
        // models.
        AppComponentHolder.component().injectMemeTemplateEditorActivity(this)
        super.onCreate(savedInstanceState)
    }

    override fun createFragment(): Fragment = PlaceholderTextEditorFragment()
}
