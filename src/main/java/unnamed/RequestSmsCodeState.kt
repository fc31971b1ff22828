/*
 * Stores the phone-auth verification id and Firebase resend token in a Parcel so the SMS code
 * request can be resumed.
 */
package unnamed

import android.os.Parcel
import android.os.Parcelable
import com.google.firebase.auth.PhoneAuthProvider.ForceResendingToken

internal data class RequestSmsCodeState(
    val verificationId: String,
    val resendToken: ForceResendingToken
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(verificationId)
        out.writeParcelable(resendToken, flags)
    }

    companion object CREATOR : Parcelable.Creator<RequestSmsCodeState> {
        /**
         * Reads the string and then the token, which is the order writeToParcel writes them;
         * either missing value throws on the non-null assertion.
         */
        override fun createFromParcel(parcel: Parcel) = RequestSmsCodeState(
            parcel.readString()!!,
            parcel.readParcelable(RequestSmsCodeState::class.java.classLoader)!!
        )

        override fun newArray(size: Int) = arrayOfNulls<RequestSmsCodeState>(size)
    }
}
