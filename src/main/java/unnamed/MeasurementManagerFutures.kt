/*
 * Offers measurement calls as ListenableFutures. Api33Ext5JavaImpl runs each call of its
 * MeasurementManagerImpl inside async on a scope built from Dispatchers.Default, then hands the
 * Deferred to defaultCoroutineLocalInterceptor, whose result is the returned future. Instances
 * come from create2, which returns null unless the device runs Android R or later with an
 * AdServices version of at least 5, so callers must handle null.
 */
package unnamed

import android.content.Context
import android.net.Uri
import android.os.Build
import android.view.InputEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

 abstract class MeasurementManagerFutures {
    abstract fun registerSourceAsync(attributionSource: Uri, event: InputEvent?): ListenableFuture<Unit>

    class Api33Ext5JavaImpl(
        mMeasurementManager: MeasurementManagerImpl.Api33Impl,
    ) : MeasurementManagerFutures() {
        // Held as the base MeasurementManagerImpl type even though construction requires an
        // Api33Impl.
        private val mMeasurementManager: MeasurementManagerImpl = mMeasurementManager

        override fun registerSourceAsync(attributionSource: Uri, event: InputEvent?): ListenableFuture<Unit> {
            // The block's Unit result completes the Deferred; an exception thrown by
            // registerSource is held in the Deferred rather than thrown from this method.
            return defaultCoroutineLocalInterceptor(defaultScopeFromContext(Dispatchers.Default).async { mMeasurementManager.registerSource(attributionSource, event) })
        }

        fun deleteRegistrationsAsync(deletionRequest: DeletionRequest): ListenableFuture<Unit> {
            return defaultCoroutineLocalInterceptor(defaultScopeFromContext(Dispatchers.Default).async {
                mMeasurementManager.deleteRegistrations(deletionRequest)
            })
        }

        fun getMeasurementApiStatusAsync(): ListenableFuture<Int> {
            return defaultCoroutineLocalInterceptor(defaultScopeFromContext(Dispatchers.Default).async { mMeasurementManager.getMeasurementApiStatus() })
        }

        fun registerTriggerAsync(trigger: Uri): ListenableFuture<Unit> {
            return defaultCoroutineLocalInterceptor(defaultScopeFromContext(Dispatchers.Default).async { mMeasurementManager.registerTrigger(trigger) })
        }

        fun registerWebSourceAsync(request: WebSourceRequest): ListenableFuture<Unit> {
            return defaultCoroutineLocalInterceptor(defaultScopeFromContext(Dispatchers.Default).async { mMeasurementManager.registerWebSource(request) })
        }

        fun registerWebTriggerAsync(request: WebTriggerRequest): ListenableFuture<Unit> {
            return defaultCoroutineLocalInterceptor(defaultScopeFromContext(Dispatchers.Default).async { mMeasurementManager.registerWebTrigger(request) })

        }
    }

    companion object {
        @JvmStatic
        fun create2(context: Context): Api33Ext5JavaImpl? {
            // The version text is built but not used
            "AdServicesInfo.version=" + (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) AdServicesInfo.getVersion() else 0)

            // The SDK_INT check comes first, so getVersion is only reached on R or later; for
            // example, SDK 33 with version 4 yields null.
            val measurementManager = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
                && (AdServicesInfo.getVersion() >= 5)
            ) {
                MeasurementManagerImpl.Api33Impl(context)
            } else {
                null
            }

            return measurementManager?.let { Api33Ext5JavaImpl(it) }
        }
    }
}
