/*
 * Supplies one measurement flag value on demand. The flagId fixed at construction picks which
 * static getter zza() calls, and the result comes back boxed as an Object. The no-argument
 * constructor sets flagId to 0, which no case matches, so that instance reads the default getter.
 * isMainThread is an independent static helper.
 */
package unnamed;

import android.os.Looper;

import com.google.android.gms.internal.measurement.zznf;
import com.google.android.gms.internal.measurement.zzng;
import com.google.android.gms.internal.measurement.zznm;
import com.google.android.gms.internal.measurement.zzns;
import com.google.android.gms.internal.measurement.zzod;
import com.google.android.gms.internal.measurement.zzph;
import com.google.android.gms.internal.measurement.zzpi;
import com.google.android.gms.internal.measurement.zzpn;
import com.google.android.gms.internal.measurement.zzpo;
import com.google.android.gms.internal.measurement.zzpt;
import com.google.android.gms.internal.measurement.zzpu;
import com.google.android.gms.internal.measurement.zzpz;

import java.util.List;

public final class FlagSupplier implements ValueSupplier {
    public final int flagId;

    public FlagSupplier() {
        this.flagId = 0;
    }

    public FlagSupplier(int flagId) {
        this.flagId = flagId;
    }

    /**
     * True only when the calling thread's Looper is the main Looper; a thread with no Looper gets
     * null from myLooper and so gets false.
     */
    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    @Override
    public final Object zza() {
        switch (this.flagId) {
            case 1:
                // Reading the static MeasurementFlags.ALL makes the JVM initialize that class
                // before the getter runs, if it has not been initialized already; case 3 is the
                // only case that skips this read.
                List list = MeasurementFlags.ALL;
                return zzns.zza();
            case 2:
                List list2 = MeasurementFlags.ALL;
                return zzpn.zzh();
            case 3:
                return zzpt.zzb();
            case 4:
                List list3 = MeasurementFlags.ALL;
                return zzod.zza();
            case 5:
                List list4 = MeasurementFlags.ALL;
                return zznf.zza();
            case 6:
                List list5 = MeasurementFlags.ALL;
                // Cases 6, 10 and 12 cast the getter's result to int before boxing, so callers
                // receive an Integer for those ids.
                return (int) zzng.zzah();
            case 7:
                List list6 = MeasurementFlags.ALL;
                return zzng.zzau();
            case 8:
                List list7 = MeasurementFlags.ALL;
                return zznm.zzc();
            case 9:
                List list8 = MeasurementFlags.ALL;
                return zzng.zzr();
            case 10:
                List list9 = MeasurementFlags.ALL;
                return (int) zzng.zzao();
            case 11:
                List list10 = MeasurementFlags.ALL;
                return zzng.zzw();
            case 12:
                List list11 = MeasurementFlags.ALL;
                return (int) zzph.zzc();
            case 13:
                List list12 = MeasurementFlags.ALL;
                return zzng.zzz();
            case 14:
                List list13 = MeasurementFlags.ALL;
                return zzng.zzas();
            case 15:
                List list14 = MeasurementFlags.ALL;
                return zzng.zzat();
            case 16:
                List list15 = MeasurementFlags.ALL;
                return zzng.zzar();
            case 17:
                List list16 = MeasurementFlags.ALL;
                return zzpi.zza();
            case 18:
                List list17 = MeasurementFlags.ALL;
                return zzpz.zzb();
            case 19:
                List list18 = MeasurementFlags.ALL;
                return zzpo.zzb();
            // Any id outside 1 to 19, such as 0 from the default constructor or a negative number,
            // lands here.
            default:
                List list19 = MeasurementFlags.ALL;
                return zzpu.zzf();
        }
    }
}
