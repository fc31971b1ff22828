/*
 * Reads and writes AdsProviderRequest as a flat JSON object of fifteen nullable strings, all
 * handled by one Moshi String adapter. fromJson matches keys against a name table and stores each
 * value in a local. It clears one bit of mask0 per key seen. If all fifteen keys appeared it calls
 * the constructor directly; otherwise the defaults constructor, found once by reflection and kept
 * in constructorRef, fills the absent fields with "". toJson writes every key back in the same
 * order.
 */
package com.opera.app.sports.ads.internal.data

import java.lang.reflect.Constructor

import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonWriter

internal class AdsProviderRequestJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<AdsProviderRequest>() {

    /**
     * The order here fixes each key's index, branch number and mask bit. For example, "ip_country"
     * is index 8 and clears bit 8 with 0xfffffeff. Inserting a key mid-list would shift every
     * later branch and bit.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "gaid",
        "adoptout",
        "pid",
        "origin",
        "domain",
        "nsid",
        "net",
        "features",
        "ip_country",
        "abgroup",
        "low_perf",
        "aid",
        "os",
        "osver",
        "opid",
    )

    /**
     * One adapter serves all fifteen properties; it is requested under "gaid" because that is the
     * first key.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "gaid",
    )

    @Volatile private var constructorRef: Constructor<AdsProviderRequest>? = null

    /**
     * 40 = 21 for "GeneratedJsonAdapter(" + 18 for "AdsProviderRequest" + 1 for ')'.
     */
    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("AdsProviderRequest").append(')')
    }

    /**
     * No key is required, so input only fails on malformed JSON or a non-string value. Unknown
     * keys are skipped, and a repeated key keeps its last value. An explicit null is stored as
     * null, not as the "" default.
     */
    override fun fromJson(reader: JsonReader): AdsProviderRequest {
        reader.beginObject()

        var gaid: String? = null
        var adoptout: String? = null
        var pid: String? = null
        var origin: String? = null
        var domain: String? = null
        var nsid: String? = null
        var net: String? = null
        var features: String? = null
        var ipCountry: String? = null
        var abgroup: String? = null
        var lowPerf: String? = null
        var aid: String? = null
        var os: String? = null
        var osver: String? = null
        var opid: String? = null
        // All bits start set. Bits 0 to 14 are cleared one per key read, so a bit left set marks a
        // field that takes "".
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Consuming both the unknown name and its value keeps the reader aligned on
                    // the next key.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    gaid = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }

                1 -> {
                    adoptout = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }

                2 -> {
                    pid = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }

                3 -> {
                    origin = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }

                4 -> {
                    domain = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }

                5 -> {
                    nsid = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }

                6 -> {
                    net = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffbf.toInt()
                }

                7 -> {
                    features = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffff7f.toInt()
                }

                8 -> {
                    ipCountry = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffeff.toInt()
                }

                9 -> {
                    abgroup = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffdff.toInt()
                }

                10 -> {
                    // The local is lowPerf while the constructor parameter is lowRerf. They are
                    // joined by the named argument below and by position in the reflective call.
                    lowPerf = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffbff.toInt()
                }

                11 -> {
                    aid = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffff7ff.toInt()
                }

                12 -> {
                    os = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffefff.toInt()
                }

                13 -> {
                    osver = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffdfff.toInt()
                }

                14 -> {
                    opid = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffbfff.toInt()
                }
            }
        }
        reader.endObject()
        // 0xffff8000 has exactly the low 15 bits cleared, meaning every key was read. For example,
        // {"gaid":"a","os":"android"} clears only bits 0 and 12, giving 0xffffeffe. The reflective
        // branch then sets the other thirteen fields to "".
        if (mask0 == 0xffff8000.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            @Suppress("UNCHECKED_CAST")
            return AdsProviderRequest(
                gaid = gaid,
                adoptout = adoptout,
                pid = pid,
                origin = origin,
                domain = domain,
                nsid = nsid,
                net = net,
                features = features,
                ipCountry = ipCountry,
                abgroup = abgroup,
                lowRerf = lowPerf,
                aid = aid,
                os = os,
                osver = osver,
                opid = opid,
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor = this.constructorRef ?: AdsProviderRequest::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                Integer.TYPE,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            )
                .also { this.constructorRef = it }
            // The arguments are fifteen strings in parameter order, then mask0, then null for the
            // marker. Because every value is a String, a swapped position would go undetected and
            // land in the wrong field.
            return localConstructor.newInstance(
                gaid,
                adoptout,
                pid,
                origin,
                domain,
                nsid,
                net,
                features,
                ipCountry,
                abgroup,
                lowPerf,
                aid,
                os,
                osver,
                opid,
                mask0,
                /* DefaultConstructorMarker */ null,
            )
        }
    }

    /**
     * A null value throws NullPointerException; the adapter must be wrapped with nullSafe() to
     * accept null.
     */
    override fun toJson(writer: JsonWriter, value_: AdsProviderRequest?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values.",
            )
        }
        writer.beginObject()
        writer.name("gaid")
        nullableStringAdapter.toJson(
            writer,
            value_.gaid,
        )
        writer.name("adoptout")
        nullableStringAdapter.toJson(
            writer,
            value_.adoptout,
        )
        writer.name("pid")
        nullableStringAdapter.toJson(
            writer,
            value_.pid,
        )
        writer.name("origin")
        nullableStringAdapter.toJson(
            writer,
            value_.origin,
        )
        writer.name("domain")
        nullableStringAdapter.toJson(
            writer,
            value_.domain,
        )
        writer.name("nsid")
        nullableStringAdapter.toJson(
            writer,
            value_.nsid,
        )
        writer.name("net")
        nullableStringAdapter.toJson(
            writer,
            value_.net,
        )
        writer.name("features")
        nullableStringAdapter.toJson(
            writer,
            value_.features,
        )
        writer.name("ip_country")
        nullableStringAdapter.toJson(
            writer,
            value_.ipCountry,
        )
        writer.name("abgroup")
        nullableStringAdapter.toJson(
            writer,
            value_.abgroup,
        )
        // The value is read from lowRerf but written under "low_perf", the same key fromJson reads
        // at index 10, so a round trip keeps it.
        writer.name("low_perf")
        nullableStringAdapter.toJson(
            writer,
            value_.lowRerf,
        )
        writer.name("aid")
        nullableStringAdapter.toJson(
            writer,
            value_.aid,
        )
        writer.name("os")
        nullableStringAdapter.toJson(
            writer,
            value_.os,
        )
        writer.name("osver")
        nullableStringAdapter.toJson(
            writer,
            value_.osver,
        )
        writer.name("opid")
        nullableStringAdapter.toJson(
            writer,
            value_.opid,
        )
        // Closing the object after the fifteenth key leaves the writer ready for whatever value
        // its caller writes next.
        writer.endObject()
    }
}
