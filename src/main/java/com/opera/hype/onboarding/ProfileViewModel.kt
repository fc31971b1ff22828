package com.opera.hype.onboarding

import com.opera.hype.account.protocol.Register
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import unnamed.ActionViewModel
import unnamed.NumberPreferences
import unnamed.RequestExecutor
import unnamed.awaitResult

/**
 * The last onboarding step: the user's nickname (and avatar, kept by the avatar view model). Next
 * creates the account with `user_create`, from the number and verification token that the
 * phone steps saved; the account itself is stored by the command's handler.
 */
class ProfileViewModel(
    private val commandSender: RequestExecutor,
    private val prefs: NumberPreferences,
) : ActionViewModel<ProfileViewModel.NextResult>() {

    sealed class NextResult {
        object Success : NextResult()
        object Idle : NextResult()
        object Failure : NextResult()
    }

    /** What the user typed as nickname. */
    val userNameInput = MutableStateFlow("")
    val userName: StateFlow<String> = userNameInput.asStateFlow()

    /** Whether the avatar view shows a picture: ProfileFragment hands it AvatarUi's "avatar set" callback. */
    val isImageLoading = MutableStateFlow(false)
    val hasPickedImage = MutableStateFlow(false)

    private val submitting = MutableStateFlow(false)
    val showSpinner: StateFlow<Boolean> = submitting.asStateFlow()
    val inputEnabled: Flow<Boolean> = submitting.map { !it }

    /** A nickname and a shown avatar are needed, and nothing may be submitting. */
    val nextEnabled: Flow<Boolean> = combine(userNameInput, isImageLoading, submitting) { name, avatarSet, busy ->
        name.isNotBlank() && avatarSet && !busy
    }

    suspend fun onNext() {
        if (submitting.value || userNameInput.value.isBlank()) return
        submitting.value = true
        val result = try {
            val args = Register.Args(
                phone = prefs.number,
                nickname = userNameInput.value.trim(),
                verification = Register.Args.Verification(
                    token = prefs.preferences.getString("verification-token", null).orEmpty()
                )
            )
            commandSender.execute(Register(args)).awaitResult()
        } finally {
            submitting.value = false
        }
        sendAction(if (result.isSuccess) NextResult.Success else NextResult.Failure)
    }
}
