package unnamed

import kotlin.coroutines.CoroutineContext

/** The context ThirdPartyLicensesRepository reads its asset on (the IO dispatcher). */
typealias DiskCoroutineContext = CoroutineContext
