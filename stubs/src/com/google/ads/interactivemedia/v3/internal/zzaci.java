// Stand-in for an internal class of the Interactive Media Ads (IMA) SDK (its copy of protobuf's CodedOutputStream); the SDK is not available.
package com.google.ads.interactivemedia.v3.internal;

/** Sizes of protobuf encodings. */
public class zzaci {
    /** Bytes a value takes as an unsigned varint: 1 below 128, up to 5. */
    public static int w(int value) {
        if ((value & ~0x7F) == 0) return 1;
        if ((value & ~0x3FFF) == 0) return 2;
        if ((value & ~0x1FFFFF) == 0) return 3;
        if ((value & ~0xFFFFFFF) == 0) return 4;
        return 5;
    }
}
