/*
 * Groups a FakePhoneAuth and a NumberPreferences so both travel as one value.
 */
package unnamed

class FakePhoneAuthHolder(val fakePhoneAuth: FakePhoneAuth,
                          val prefs: NumberPreferences)
