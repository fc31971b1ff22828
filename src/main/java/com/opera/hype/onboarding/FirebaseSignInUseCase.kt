/*
 * Signs in to Firebase with a phone credential and turns the outcome into a SignInResult. execute
 * awaits signInToFirebase, which signs in and then fetches the user's ID token, and maps thrown
 * Firebase exceptions to the other result kinds.
 */
package com.opera.hype.onboarding

import com.google.firebase.FirebaseException
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException
import com.google.firebase.auth.PhoneAuthCredential

import kotlinx.coroutines.tasks.await

import unnamed.Logger

class FirebaseSignInUseCase constructor(
    private val firebaseAuth: FirebaseAuth
) {

    sealed class SignInResult {
        data class SignedIn(val token: String) : SignInResult()
        class Failure(val reason: String) : SignInResult()
        data class InvalidVerificationCode(val code: String) : SignInResult()
        object SessionExpired : SignInResult()
    }

    suspend fun execute(credential: PhoneAuthCredential): SignInResult {
        return try {
            signInToFirebase(credential)?.let { token ->
                SignInResult.SignedIn(token)
            } ?: SignInResult.Failure("Fetching JWT token failed")
        } catch (e: FirebaseAuthInvalidCredentialsException) {
            // Only this error code means the session expired; any other invalid-credentials error
            // counts as a wrong SMS code, with an empty string if the credential has none.
            if (e.errorCode == "ERROR_SESSION_EXPIRED") SignInResult.SessionExpired
            else SignInResult.InvalidVerificationCode(credential.smsCode ?: "")
        } catch (e: FirebaseException) {
            Logger.get("Onboarding").error(e, "Failed to sign in to Firebase")
            SignInResult.Failure("Exception: ${e.message}")
        }
    }

    private suspend fun signInToFirebase(credential: PhoneAuthCredential): String? {
        val authResult = firebaseAuth.signInWithCredential(credential).await()
        // A null auth result, user or token gives null here, which execute reports as Failure.
        val accessToken = authResult?.user?.getIdToken(false)?.await()
        return accessToken?.token
    }
}
