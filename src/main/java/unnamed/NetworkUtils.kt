package unnamed

import androidx.collection.LongSparseArray
import com.opera.android.apexfootball.page.SearchPage

// R8 had merged library code into this class as well: the Firebase Messaging task continuation,
// kotlinx-coroutines channel and dispatcher helpers, OkHttp's host canonicalisation and IPv6
// parsing, and a Compose anchor helper. Nothing of the app calls those, so they were dropped; the
// real libraries hold them. fetchInChunks is Room's chunked relation fetch over a LongSparseArray.
class NetworkUtils {

    companion object {
        fun createCountrySearch(countryName: String): ActionGlobalSearchCountry? {
            return ActionGlobalSearchCountry(countryName, SearchPage.All)
        }

        @JvmField
        val instance: NetworkUtils = NetworkUtils()
        /* First-commit lines of library code dropped from this class, kept out of the build:

        /**
         * A CancellationException is used as is; any other throwable is wrapped and kept as the
         * cause. A null ex cancels with a null cause.
         */
        fun cancelChannel(cancel: cs7<*>, ex: Throwable?) {
            var cause: CancellationException? = null
            if (ex != null) {
                cause = if (ex is CancellationException) {
                    ex
                } else {
                    null
                }
                if (cause == null) {
                    cause = CancellationException(
                        "Channel was consumed, consumer had failed"
                    )
                    cause.initCause(ex)
                }
            }
            cancel.i(cause)
        }

        /**
         * Parses input[start, end) into 16 bytes and returns null on malformed text. Example:
         * "1::2" gives bytes 00 01, twelve zeros, 00 02.
         */
        fun parseIpv6(startTemp: Int, endTemp: Int, input: String): InetAddress? {
            var start: Int = startTemp
            var end: Int = endTemp
            var address: ByteArray = ByteArray(16)
            var b: Int = 0
            var compress: Int = -1
            var groupOffset: Int = -1
            while (true) {
                if (start >= end) break
                if (b == address.size) {
                    return null // Too many groups.
                }

                // Read a delimiter.
                if (start + 2 <= end && x79.m(input, start, "::", false)) {
                    // Compression "::" delimiter, which is anywhere in the input, including its
                    // prefix.
                    if (compress != -1) {
                        return null // Multiple "::" delimiters.
                    }
                    start += 2
                    // "::" always counts as at least one zero group, so eight explicit groups plus
                    // "::" fail the size check. compress marks where the groups after it begin.
                    b += 2
                    compress = b
                    if (start == end) {
                        break
                    }
                } else if (b != 0) {
                    // Group separator ":" delimiter.
                    if (x79.m(input, start, ":", false)) {
                        start++
                    } else if (x79.m(input, start, ".", false)) {
                        // An IPv4 address that doesn't have the ordinary IPv6 prefix.
                        // The last group read is re-read as the first IPv4 octet.
                        val addressOffset = b - 2
                        var ipv4Offset = addressOffset
                        var pos = groupOffset
                        while (pos < end) {
                            if (ipv4Offset == address.size) {
                                return null // Too many octets.
                            }

                            // Read a separator.
                            if (ipv4Offset != addressOffset) {
                                if (input.get(pos) != '.') {
                                    return null // Wrong separator.
                                }
                                pos++
                            }

                            // Read one to three decimal digits.
                            var octet = 0
                            val octetStart = pos
                            while (pos < end) {
                                val c = input.get(pos)
                                if (c < '0' || c > '9') break
                                if (octet == 0 && octetStart != pos) {
                                    return null // Leading zero.
                                }
                                octet = octet * 10 + c.code - '0'.code
                                if (octet > 255) {
                                    return null // Octet out of range.
                                }
                                pos++
                            }
                            if (pos - octetStart == 0) {
                                return null // No digits.
                            }

                            address[ipv4Offset++] = octet.toByte()
                        }
                        if (ipv4Offset != addressOffset + 4) {
                            return null // Too few octets.
                        }
                        // The four octets overwrite the two bytes of the re-read group and fill
                        // two more, so b moves ahead by two.
                        b += 2 // We've decoded an IPv4 address.
                        break
                    } else {
                        return null // Wrong delimiter.
                    }
                }

                // Read a group, one to four hex digits.
                var value: Int = 0
                groupOffset = start
                while (start < end) {
                    val hexDigit: Int = q4a.s(input.get(start))
                    if (hexDigit == -1) break
                    value = (value shl 4) + hexDigit
                    start++
                }
                // Extra hex digits are consumed before the group is rejected. At most four digits
                // keep value within 16 bits.
                val groupLength: Int = start - groupOffset
                if (groupLength == 0 || groupLength > 4) {
                    return null // Group is the wrong size.
                }

                // Save the group.
                address[b++] = (value shr 8 and 0xff).toByte()
                address[b++] = (value and 0xff).toByte()
            }

            // All done. If compression happened, we need to move bytes to the right place in the
            // address.
            if (b != address.size) {
                if (compress == -1) {
                    return null // Address didn't have compression or enough groups.
                }
                // Moves the b - compress bytes after "::" to the end. For "1::2", b is 6 and
                // compress is 4, so bytes 4..5 move to 14..15.
                System.arraycopy(
                    address,
                    compress,
                    address,
                    address.size - (b - compress),
                    b - compress
                )
                // Zeroes the gap, which also clears the old copy of the moved bytes.
                Arrays.fill(address, compress, compress + (address.size - b), 0.toByte())
            }
            return InetAddress.getByAddress(address)
        }

        fun toDispatcher(executor: Executor): kq1 {
            // Uses a from an ob2 executor when it is non-null; otherwise wraps the executor in a
            // new eq2.
            return (if (executor is ob2) {
                executor.a
            } else null) ?: eq2(executor)
        }
        */

        fun identityHexString(o: Any): String {
            return java.lang.Integer.toHexString(System.identityHashCode(o))
        }

        // Passes the entries to fetchBlock in chunks of at most 999.
        @JvmStatic
        fun fetchInChunks(
            map: LongSparseArray<Any?>, justIds: Boolean, fetchBlock: Function1<LongSparseArray<Any?>?, Unit>
        ) {
            // The chunk is cleared and reused after each call, so fetchBlock must not keep it.
            // With 2500 entries, fetchBlock sees 999, 999, then 502 entries.
            val chunk =
                LongSparseArray<Any?>(999)
            val total = map.size()
            var added = 0
            var j = 0
            while (j < total) {
                val key = map.keyAt(j)
                chunk.put(key, if (justIds) map.valueAt(j) else null)
                added++
                if (added == 999) {
                    fetchBlock(chunk)
                    // When justIds is false, every chunk entry is passed back to map.put after
                    // fetchBlock returns, before the chunk is cleared.
                    if (!justIds) {
                        val count = chunk.size()
                        for (i in 0..<count) {
                            map.put(chunk.keyAt(i), chunk.valueAt(i))
                        }
                    }
                    chunk.clear()
                    added = 0
                }
                j++
            }
            if (added > 0) {
                fetchBlock(chunk)
                if (!justIds) {
                    val count = chunk.size()
                    for (i in 0..<count) {
                        map.put(chunk.keyAt(i), chunk.valueAt(i))
                    }
                }
            /* First-commit lines of library code dropped from this class, kept out of the build:
            }
        }

        fun selectEnumValue(
            set: Set<*>, value1: Enum<*>, value2: Enum<*>,
            preference: Any?, lastDisplayed: Boolean
        ): Any? {
            var preference = preference
            // value1 wins over value2 when both are in the set. A value2 preference is dropped
            // when value1 is selected, and a missing preference takes the selection.
            if (lastDisplayed) {
                val selection = if (set.contains(value1)) {
                    value1
                } else if (set.contains(value2)) {
                    value2
                } else {
                    null
                }
                if (selection == value1 && preference == value2) {
                    preference = null
                } else if (preference == null) {
                    preference = selection
                }
                return preference
            }
            var effectiveSet: Set<*> = set
            // A non-null preference is combined with the set; if that yields null, the plain set
            // is used.
            if (preference != null) {
                val merged = n91.p0(yn8.h(set, preference))
                if (merged != null) {
                    effectiveSet = merged
                }
            }
            return n91.c0(effectiveSet)
        }

        /**
         * Returns null for unparsable hosts and for hosts with forbidden characters. Text
         * containing ':' is treated as IPv6, with optional surrounding brackets.
         */
        fun String.canonicalizeHost(): String? {
            // If the input contains a :, it’s an IPv6 address.
            if (b89.o(this, ":", false)) {
                // If the input is encased in square braces "[...]", drop 'em.
                val inetAddress = if (x79.n(
                        this,
                        "[",
                        false
                    ) && x79.f(
                        this,
                        "]",
                        false
                    )
                ) {
                    parseIpv6(
                        1, this.length - 1,
                        this
                    )
                } else {
                    parseIpv6(
                        0, this.length,
                        this
                    )
                } ?: return null
                val address = inetAddress.address
                if (address.size == 16) {
                    // Find the longest run of at least two zero groups; it is written as "::".
                    var longestRunOffset = -1
                    var longestRunLength = 0
                    var i = 0
                    while (i < address.size) {
                        val currentRunOffset = i
                        while (i < 16 && address[i].toInt() == 0 && address[i + 1].toInt() == 0) {
                            i += 2
                        }
                        val currentRunLength = i - currentRunOffset
                        // Strict > keeps the first of equally long runs. Because of >= 4, a single
                        // zero group is never compressed. Example: 2001:db8:0:0:1:0:0:1 becomes
                        // 2001:db8::1:0:0:1.
                        if (currentRunLength > longestRunLength && currentRunLength >= 4) {
                            longestRunOffset = currentRunOffset
                            longestRunLength = currentRunLength
                        }
                        i += 2
                    }

                    // Write the groups in hex, separated by colons.
                    val result = ci0()
                    i = 0
                    while (i < address.size) {
                        if (i == longestRunOffset) {
                            result.U0(':'.code)
                            i += longestRunLength
                            // A run that ends the address needs a second colon, as in "1::". A
                            // leading run gets its second colon from the next group, as in "::1".
                            if (i == 16) {
                                result.U0(':'.code)
                            }
                        } else {
                            if (i > 0) {
                                result.U0(':'.code)
                            }
                            val group = (address[i].toInt() and 0xff) shl 8 or (address[i + 1].toInt() and 0xff)
                            result.b1(group.toLong())
                            i += 2
                        }
                    }
                    return result.E0()
                }
                if (address.size == 4) return inetAddress.hostAddress
                throw AssertionError("Invalid IPv6 address: '$this'")
            }
            try {
                val result = IDN.toASCII(this)
                // Locale.US keeps lowercasing independent of the default locale.
                val ivalidLo = result.lowercase(Locale.US)
                if (ivalidLo.isEmpty()) return null

                // Confirm that the IDN ToASCII result doesn't contain any illegal characters.
                val length = ivalidLo.length
                for (i in 0..<length) {
                    val c = ivalidLo[i]
                    // Rejects control characters, DEL and anything above it, and any character in
                    // the listed string.
                    if (c <= '\u001f' || c >= '\u007f' || b89.x(" #%/:?@[\\]", c, 0, false, 6) != -1) {
                        return null
                    }
                }
                return ivalidLo
            } catch (idnaRuntimeException: IllegalArgumentException) {
                return null
            }
        }

        fun safeToString(resultContinuation: cp1<*>): String {
            // ib2 values use their own toString. Others get "text@identity-hash", with the class
            // name used instead if toString throws.
            if (resultContinuation is ib2<*>) return resultContinuation.toString()
            return runCatching {
                "${resultContinuation as Any}@${identityHexString(resultContinuation)}"
            }.getOrElse {
                "${(resultContinuation as Any).javaClass.name}@${identityHexString(resultContinuation)}"
            */
            }
        }
    }
}
