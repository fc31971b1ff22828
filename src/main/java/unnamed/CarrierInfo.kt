package unnamed

import android.telephony.TelephonyManager

/** The mobile network's country and network codes, from the operator ("MCC" + "MNC"); empty when unknown. */
class CarrierInfo(telephony: TelephonyManager?) {
    private val operator: String = try {
        telephony?.networkOperator ?: ""
    } catch (e: RuntimeException) {
        ""
    }

    fun getMcc(): String = if (operator.length >= 5) operator.substring(0, 3) else ""

    fun getMnc(): String = if (operator.length >= 5) operator.substring(3) else ""
}
