/*
 * Builds the "client_info" request, which tells the server this client's version, OS,
 * capabilities, language, country codes and time-zone offset, and reads back the server's
 * capabilities, version name and hostname. Args.fromContext takes the version and name from
 * ClientData and the three country codes from getCountryCodesInfo, and leaves every other field at
 * its default. The request is transient and expects a response.
 */
package com.opera.hype.net.protocol

import android.content.Context
import android.os.Build
import com.opera.hype.net.Command
import com.opera.hype.net.Request
import unnamed.Capability as ClientCapability
import unnamed.ClientData
import unnamed.Flags
import unnamed.getCountryCodesInfo
import java.util.Locale
import java.util.TimeZone

class ClientInfo(args: Args) :
    Request<ClientInfo.Response>(
        NAME,
        args,
        isTransient = true,
        withResponse = true,
        responseType = ClientInfo.Response::class.java
    ) {

    companion object {
        const val NAME = "client_info"
    }

    /**
     * The default values are read from the device each time Args is built. timeZoneOffset is in
     * milliseconds and includes daylight saving, so UTC+2 gives 7200000.
     */
    data class Args(
        val clientVersionCode: Long,
        val clientVersionName: String,
        val clientOsVersion: String = Build.VERSION.RELEASE,
        val clientOsName: String = OS_NAME,
        val clientName: String,
        // every capability this client supports, as a bitmask
        val clientCapabilities: Int = Flags.Builder(*ClientCapability.values()).build().flags,
        val language: String = Locale.getDefault().language,
        val simCountryCode: String? = null,
        val localeCountryCode: String? = null,
        val networkCountryCode: String? = null,
        // offset of the default time zone now
        val timeZoneOffset: Int = TimeZone.getDefault().getOffset(System.currentTimeMillis())
    ) : Command.Args {
        /**
         * The masked flag is ignored, and every field appears unchanged in the data-class string.
         */
        override fun asString(masked: Boolean) = toString()

        companion object {
            private const val OS_NAME = "Android"

            fun fromContext(data: ClientData, context: Context): Args {
                val countryCodes = getCountryCodesInfo(context)
                return Args(
                    clientVersionCode = data.versionCode,
                    clientVersionName = data.versionName,
                    clientName = data.name,
                    simCountryCode = countryCodes.simCountry,
                    localeCountryCode = countryCodes.localeCountry,
                    networkCountryCode = countryCodes.networkCountry
                )
            }
        }
    }

    /**
     * serverCapabilities is an Int, like clientCapabilities.
     */
    data class Response(
        val serverCapabilities: Int,
        val serverVersionName: String,
        val serverHostname: String
    )

    override val requiresReady = false
}
