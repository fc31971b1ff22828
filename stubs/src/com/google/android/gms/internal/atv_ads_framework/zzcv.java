// Stand-in for the protobuf size helper inside Google's ATV ads framework
// (com.google.android.gms.internal.atv_ads_framework.zzcv; that SDK is not served for this build).
package com.google.android.gms.internal.atv_ads_framework;

public final class zzcv {
    private zzcv() {
    }

    /** The number of bytes [value] takes as an unsigned varint (1 to 5). */
    public static int zzx(int value) {
        if ((value & (~0 << 7)) == 0) return 1;
        if ((value & (~0 << 14)) == 0) return 2;
        if ((value & (~0 << 21)) == 0) return 3;
        if ((value & (~0 << 28)) == 0) return 4;
        return 5;
    }
}
