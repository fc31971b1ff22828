/*
 * Runs the onboarding profile screen, where the user sets an avatar and a user name before going
 * on. The avatar can be picked, photographed or randomized. The name field and
 * ProfileViewModel.userName sync both ways, and each direction skips text that already matches.
 * Submitting commits the avatar and then calls onNext. The result comes back through uiActions:
 * success leaves onboarding, and failure shows a snackbar. Injection happens in onAttach, before
 * the view exists, so imageLoader is set when onViewCreated reads it. Bindings and avatarUi are
 * rebuilt each time the view is created, and the flow collectors start in onViewStateRestored.
 */
package com.opera.hype.onboarding

import android.content.Context
import android.graphics.Point
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.SpannableString
import android.text.Spanned
import android.text.TextWatcher
import android.text.style.DynamicDrawableSpan
import android.text.style.ImageSpan
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.opera.app.sports.R
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import unnamed.AvatarSource
import unnamed.AvatarSourceListener
import unnamed.AvatarUi
import unnamed.AvatarViewModel
import unnamed.BaseFragment
import unnamed.BugReporter
import unnamed.HypeOnboardingProfileBinding
import unnamed.ImageUrlBuilder
import unnamed.ImagePicker
import unnamed.AvatarPickerViewModel
import unnamed.Logger
import unnamed.ClickDispatcher5
import unnamed.ClickDispatcher6
import unnamed.UiActionListener
import unnamed.observeWithLifecycle
import unnamed.showSnackbar
import androidx.navigation.fragment.NavHostFragment
import unnamed.autoCleared
import unnamed.AppComponentHolder

class ProfileFragment :
    BaseFragment(R.layout.hype_onboarding_profile), AvatarSourceListener {
    lateinit var scope: BugReporter
    lateinit var imageLoader: ImageUrlBuilder

    private var views: HypeOnboardingProfileBinding by autoCleared()

    private var avatarUi: AvatarUi by autoCleared()

    private val viewModel: ProfileViewModel by viewModels()

    /** The chat component's view models (the profile's, the avatar's) come from its factory, others from the default one. */
    override val defaultViewModelProviderFactory: androidx.lifecycle.ViewModelProvider.Factory
        get() = AppComponentHolder.component().viewModelFactory.get().create(this, arguments, super.defaultViewModelProviderFactory)

    /**
     * The requested size is 720×720. The callback ignores both of its arguments and marks the
     * avatar as a temporary PICKED image.
     */
    private val imagePicker =
        ImagePicker(this, Point(720, 720), viewModels<AvatarPickerViewModel>(), true) { _, _ ->
            lifecycleScope.launch { avatarUi.setTemporaryImage(AvatarSource.PICKED) }
        }

    /** The failure snackbar shown last; the screen's close control dismisses it. */
    internal lateinit var controller: com.google.android.material.snackbar.Snackbar

    /**
     * Maps each NextResult to a UI effect. Idle does nothing.
     */
    private val actionObserver = UiActionListener<ProfileViewModel.NextResult> { result ->
        when (result) {
            // The account exists now: the whole onboarding graph is left.
            ProfileViewModel.NextResult.Success ->
                NavHostFragment.findNavController(requireParentFragment().requireParentFragment()).popBackStack()
            // Each failure replaces the stored snackbar, so controller always holds the newest
            // one.
            ProfileViewModel.NextResult.Failure -> { controller = showSnackbar(R.string.hype_something_went_wrong) }
            ProfileViewModel.NextResult.Idle -> Unit
        }
    }

    override fun onPickImage() {
        imagePicker.pickImage()
    }

    override fun onTakeImage() {
        imagePicker.takeImage()
    }

    override fun onRandomizeAvatar() {
        avatarUi.generateRandomAvatar()
    }

    override fun onAttach(context: Context) {
        // Runs before super.onAttach, so the injected fields are ready before any lifecycle
        // callback that follows.
        AppComponentHolder.component().injectProfileFragment(this)
        super.onAttach(context)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        views = HypeOnboardingProfileBinding.bind(view)

        val textview = views.editProfileHeader
        val icon = ImageSpan(requireContext(), R.drawable.hype_ic_hype_icon_28dp, DynamicDrawableSpan.ALIGN_BOTTOM)
        val h = getString(R.string.hype_onboarding_edit_profile_header)
        val s = SpannableString(h)
        // The search ignores case. For example, for "Hi _ICON_" idx is 3, and the span covers 3 to
        // 9, so the six placeholder characters are drawn as the icon.
        val idx = s.indexOf(HEADER_PLACEHOLDER, 0, true)
        if (idx > -1) {
            s.setSpan(
                icon,
                idx,
                idx + HEADER_PLACEHOLDER.length,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
        } else {
            // With no placeholder, the header is still shown as plain text.
            Logger.tag(TAG).warn("Couldn't find $HEADER_PLACEHOLDER placeholder in text: '$s'. Icon won't be displayed")
        }
        textview.text = s

        val profileImage = views.profileImage
        val loader = imageLoader
        // The instance comes from the overridden factory, and onSubmit fetches the same instance
        // when it commits.
        val avatarViewModel = viewModels<AvatarViewModel>().value
        // The two lambdas feed AvatarUi's loading state and avatar source into ProfileViewModel.
        avatarUi = AvatarUi(
            this,
            profileImage,
            loader,
            { viewModel.isImageLoading.value = it },
            { viewModel.hasPickedImage.value = it == AvatarSource.PICKED },
            avatarViewModel,
        )

        // The image and the edit button share one dispatcher setup, so both react the same way.
        views.profileImage.setOnClickListener(ClickDispatcher5(this, 25))
        views.editImageButton.setOnClickListener(ClickDispatcher5(this, 25))
        views.randomizeAvatarButton.setOnClickListener { onRandomizeAvatar() }

        views.userName.apply {
            imeOptions = EditorInfo.IME_ACTION_DONE
            // Names longer than 32 characters are cut off as they are typed.
            filters = arrayOf(InputFilter.LengthFilter(32))
            setOnEditorActionListener { _, actionId, _ ->
                // Done submits the profile like the next button.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    viewLifecycleOwner.lifecycleScope.launch { onSubmit() }
                }
                // Only Done is consumed, and other editor actions fall through to default
                // handling.
                actionId == EditorInfo.IME_ACTION_DONE
            }
            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    val newUserName = s.toString()
                    // Only push edits that differ from the current name to avoid feedback loops
                    if (newUserName != viewModel.userName.value) {
                        viewModel.userNameInput.value = newUserName
                    }
                }
                override fun afterTextChanged(s: Editable?) {}
            })
        }

        views.next.setOnClickListener(ClickDispatcher6(this, 27))

        viewModel.uiActions
            .observeWithLifecycle(viewLifecycleOwner, actionObserver)
    }

    /**
     * The avatar commit is awaited first, so onNext starts only after the picture is stored.
     */
    suspend fun onSubmit() {
        // The shown avatar becomes the account's picture file, which sign-up uploads (AvatarUploadHandler.onRestore).
        viewModels<AvatarViewModel>().value.commit(false)
        viewModel.onNext()
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)

        viewModel.userName
            .onEach {
                // Without this check, setText would rewrite the field on every emission and reset
                // the cursor. When setText does run, the watcher finds the name unchanged and
                // pushes nothing back.
                if (it != views.userName.text.toString()) views.userName.setText(it)
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        viewModel.showSpinner.onEach {
            views.spinner.visibility = if (it) View.VISIBLE else View.GONE
        }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        // This collector and the nextEnabled one below both set next.isEnabled, so whichever emits
        // last decides it.
        viewModel.inputEnabled.onEach {
            views.userName.isEnabled = it
            views.next.isEnabled = it
            views.editImageButton.isEnabled = it
        }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        viewModel.nextEnabled.onEach {
            views.next.isEnabled = it
        }
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }

    companion object {
        private const val TAG = "EditProfileFragment"
        private const val HEADER_PLACEHOLDER = "_ICON_"
    }
}
