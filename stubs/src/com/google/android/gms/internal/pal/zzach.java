// Stand-in for the PAL SDK's protobuf size helper; the SDK is not available.
package com.google.android.gms.internal.pal;

public final class zzach {
    private zzach() {
    }

    /** Bytes a value takes as an unsigned varint: 7 bits a byte. */
    public static int zzA(int value) {
        int size = 1;
        while ((value & ~0x7F) != 0) {
            value >>>= 7;
            size++;
        }
        return size;
    }
}
