package unnamed

import com.google.firebase.auth.PhoneAuthCredential

/**
 * The SMS code the user entered, with the verification id it answers: a phone auth credential.
 */
typealias VerificationCode = PhoneAuthCredential
