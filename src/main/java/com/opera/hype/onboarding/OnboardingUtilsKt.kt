/*
 * Wraps a Country in a CountryItem of the given type, passing false as the third argument.
 */
package com.opera.hype.onboarding

import unnamed.Country

fun Country.create(type: CountryItem.Type): CountryItem = CountryItem(this, type, false)
