/*
 * Hosts an in-app web browser. The URL field and Go button feed BrowserViewModel, whose Load and
 * GoBack commands drive the WebView. WebBrowserClient reports page start, commit and history
 * updates back to the fragment. Those callbacks refresh the URL field, tell WebChatViewModel which
 * page is showing, and enable the back-press callback only while the WebView can go back.
 * WebChatViewModel's UI state shows the chat button and its tooltip, and its OpenWebChat events go
 * to hypeInstance. Injection in onAttach must come before onViewCreated, which assigns binding
 * before any listener reads it.
 */
package unnamed

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.OnBackPressedCallback
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.opera.app.sports.R
import com.opera.hype.HypeUi
import com.opera.hype.ui.databinding.HypeWebbrowserFragmentBinding
import javax.inject.Inject
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * The fragment is created with its layout resource, so onViewCreated only binds the already
 * inflated view.
 */
class WebBrowserFragment : BaseInjectedFragment(R.layout.hype_webbrowser_fragment) {

    @Inject
    lateinit var hypeInstance: HypeUi

    private val browserViewModel: BrowserViewModel by viewModels()
    /**
     * Gives code outside this class read access to the browser model under a shorter name; it
     * returns the same instance as browserViewModel.
     */
    internal val viewModel get() = browserViewModel
    internal val webChatViewModel: WebChatViewModel by viewModels()

    @SuppressLint("ClickableViewAccessibility", "SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = HypeWebbrowserFragmentBinding.bind(view)
        binding.apply {
            webbrowserGo.setOnClickListener {
                browserViewModel.dispatch(BrowserViewModel.Action.Go)
            }

            webbrowserUrlField.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // Every keystroke copies the whole field text into the model, so Go always
                    // acts on what is typed; a null sequence is stored as an empty string.
                    browserViewModel.url.value = s?.toString() ?: ""
                }

                override fun afterTextChanged(s: Editable?) {
                }
            })
            // The watcher reports only later edits, so the model is seeded here with whatever the
            // field already holds.
            browserViewModel.url.value = webbrowserUrlField.text?.toString() ?: ""

            webbrowserWebview.apply {
                settings.loadsImagesAutomatically = true
                settings.javaScriptEnabled = true
                settings.domStorageEnabled = true
                scrollBarStyle = View.SCROLLBARS_INSIDE_OVERLAY
                webViewClient = WebBrowserClient(
                    onPageStarted = {
                        // A new page hides the chat button and forgets the previous URL
                        // An empty URL hides the button, cancels its jobs and clears the URL.
                        webChatViewModel.onPageLoaded("")
                        binding.webbrowserWebview.apply {
                            backPressedCallback.isEnabled = canGoBack()
                        }
                    },
                    onPageLoaded = { url ->
                        binding.webbrowserUrlField.setText(url)
                        webChatViewModel.onPageLoaded(url)
                        binding.webbrowserWebview.apply {
                            // Recomputed after each committed page, so a system back press steps
                            // through WebView history until none is left and then falls through to
                            // the next handler.
                            backPressedCallback.isEnabled = canGoBack()
                        }
                    },
                    onUrlChanged = { url, isFinished ->
                        binding.webbrowserUrlField.setText(url)
                        if (!isFinished)
                            webChatViewModel.onPageLoaded(url)
                    }
                )
            }
        }

        // Commands are observed with the view's lifecycle, so loads and back steps reach only a
        // live WebView.
        browserViewModel.commands.observeWithLifecycle(viewLifecycleOwner, UiActionListener { action ->
            when (action) {
                is BrowserViewModel.Command.Load -> {
                    binding.webbrowserWebview.loadUrl(action.url)
                }
                is BrowserViewModel.Command.GoBack -> {
                    binding.webbrowserWebview.goBack()
                }
            }
        })

        // Any scroll in the view tree hides the tooltip, so it never floats over moved content.
        binding.webbrowserWebview.viewTreeObserver.addOnScrollChangedListener {
            webChatButtonTooltip?.dismiss()
        }

        binding.webbrowserChatButton.root.setOnClickListener {
            webChatViewModel.onChatButtonClicked()
        }

        webChatViewModel.uiState.onEach {
            val chatButton = binding.webbrowserChatButton.root
            chatButton.isVisible = it.isButtonVisible
            val tooltipText = it.tooltipMessage
            if (tooltipText == null) {
                webChatButtonTooltip?.dismiss()
            } else {
                // The old tooltip is dismissed before a new one is built, which keeps at most one
                // on screen.
                webChatButtonTooltip?.dismiss()
                val tooltip = Tooltip.TooltipBuilder(chatButton.context).apply {
                    text = tooltipText.translate(chatButton.context)
                    withCardWidth(R.dimen.hype_webchat_tooltip_width)
                    position = Float.NEGATIVE_INFINITY
                    withGravity(Gravity.TOP)
                }.build()
                // Kept in the field so that scrolling, a null message or clearing can dismiss it
                // later.
                webChatButtonTooltip = tooltip
                tooltip.show(chatButton, 0, 0)
            }
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        // Chat open events are forwarded to hypeInstance, with the event's URL parsed into a Uri
        // first.
        webChatViewModel.uiActions.observeWithLifecycle(viewLifecycleOwner, UiActionListener { action ->
            when (action) {
                is BaseWebChatButtonViewModel.UiEvent.OpenWebChat -> {
                    hypeInstance.webChat(Uri.parse(action.url))
                }
            }
        })
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // The field's text has been restored by this point, so the last typed or shown URL is
        // reloaded into the WebView.
        val text = binding.webbrowserUrlField.text
        if (text != null)
            binding.webbrowserWebview.loadUrl(text.toString())
    }

    /**
     * The callback starts disabled; page callbacks turn it on only when canGoBack is true.
     */
    private val backPressedCallback: OnBackPressedCallback =
        object : OnBackPressedCallback(false) {
            override fun handleOnBackPressed() {
                browserViewModel.dispatch(BrowserViewModel.Action.Back)
            }
        }

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach, so hypeInstance is set before any later lifecycle
        // step uses it.
        AppComponentHolder.component().injectWebBrowserFragment(this)
        super.onAttach(context)
        // The callback is registered with this fragment as owner, so the dispatcher removes it
        // when the fragment is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(this, backPressedCallback)
    }

    /**
     * Passes WebView events to the three callbacks and adds no logic of its own beyond calling
     * super first.
     */
    class WebBrowserClient(
        private val onPageStarted: (String) -> Unit,
        private val onPageLoaded: (url: String) -> Unit,
        private val onUrlChanged: (url: String, isFinished: Boolean) -> Unit
    ) : WebViewClient() {
        override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            onPageStarted(url)
        }

        override fun onPageCommitVisible(view: WebView, url: String) {
            super.onPageCommitVisible(view, url)
            onPageLoaded(url)
        }

        override fun doUpdateVisitedHistory(view: WebView, url: String, isReload: Boolean) {
            super.doUpdateVisitedHistory(view, url, isReload)
            // The reload flag is handed over as isFinished. The fragment's lambda sets the field
            // text on every history update and tells the chat model about the URL only when the
            // flag is false.
            onUrlChanged(url, isReload)
        }
    }

    /**
     * When the value is cleared, this block dismisses whatever tooltip it is handed.
     */
    private var webChatButtonTooltip: Tooltip? by autoCleared {
        it?.dismiss()
    }

    internal var binding: HypeWebbrowserFragmentBinding by autoCleared()
}
