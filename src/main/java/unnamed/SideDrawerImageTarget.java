/*
 * Image load target for a SideDrawerFragment. On success it logs an event and sets the drawable on
 * fragment.d. On failure it logs an event that also sets zzb(4), hides c, shows f and requests
 * focus on h.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.google.android.gms.internal.atv_ads_framework.zzf;
import com.google.android.gms.internal.atv_ads_framework.zzm;
import com.google.android.gms.internal.atv_ads_framework.zzn;
import com.google.android.tv.ads.controls.SideDrawerFragment;

public final class SideDrawerImageTarget extends ImageLoadTarget {
    public final SideDrawerFragment fragment;

    public SideDrawerImageTarget(SideDrawerFragment sideDrawerFragment, ImageView imageView) {
        super(imageView);
        this.fragment = sideDrawerFragment;
    }

    @Override
    public final void onResourceReady(@NonNull Object obj) {
        Drawable drawable = (Drawable) obj;
        zzf logger = zzf.zza(this.fragment.requireContext());
        zzm eventBuilder = zzn.zza();
        eventBuilder.zza(2);
        eventBuilder.zzc(2);
        logger.zzb((zzn) eventBuilder.zzi());
        this.fragment.d.setImageDrawable(drawable);
    }

    @Override
    public final void onLoadFailed(Drawable errorDrawable) {
        zzf logger = zzf.zza(this.fragment.requireContext());
        zzm eventBuilder = zzn.zza();
        eventBuilder.zza(2);
        eventBuilder.zzc(2);
        eventBuilder.zzb(4);
        logger.zzb((zzn) eventBuilder.zzi());
        // 8 is View.GONE and 0 is View.VISIBLE, so c is removed from layout and f becomes visible
        // before focus moves.
        this.fragment.c.setVisibility(8);
        this.fragment.f.setVisibility(0);
        this.fragment.h.requestFocus();
    }
}
