/*
 * Immutable snapshot of an update install: status, bytes downloaded, total bytes, error code and
 * package name, fixed at construction and returned unchanged by the accessors a() through e() that
 * InstallState declares. equals, hashCode and toString are built from these same five values, so
 * two snapshots with equal fields are interchangeable as map keys or set members.
 */
package unnamed;

import com.google.android.play.core.install.InstallState;

public final class AppUpdateInstallState extends InstallState {
    public final int installStatus;

    public final long bytesDownloaded;

    public final long totalBytesToDownload;

    public final int installErrorCode;

    public final String packageName;

    public AppUpdateInstallState(int installStatus, long bytesDownloaded, long totalBytesToDownload, int installErrorCode, String packageName) {
        this.installStatus = installStatus;
        this.bytesDownloaded = bytesDownloaded;
        this.totalBytesToDownload = totalBytesToDownload;
        this.installErrorCode = installErrorCode;
        // Only packageName is checked for null, and that guarantee lets equals and hashCode call
        // methods on it without a guard.
        if (packageName == null) {
            throw new NullPointerException("Null packageName");
        }
        this.packageName = packageName;
    }

    @Override
    public final long a() {
        return this.bytesDownloaded;
    }

    @Override
    public final int b() {
        return this.installErrorCode;
    }

    @Override
    public final int c() {
        return this.installStatus;
    }

    @Override
    public final String d() {
        return this.packageName;
    }

    @Override
    public final long e() {
        return this.totalBytesToDownload;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // Any InstallState can match, not just this class, because the other side is read through
        // its accessors.
        if (obj instanceof InstallState) {
            InstallState installState = (InstallState) obj;
            if (this.installStatus == installState.c() && this.bytesDownloaded == installState.a() && this.totalBytesToDownload == installState.e() && this.installErrorCode == installState.b() && this.packageName.equals(installState.d())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Each long is folded to an int by XORing its high and low 32 bits, and the fields are
        // mixed in declaration order by multiplying by 1000003 and XORing; for installStatus 2 the
        // first step gives 2 ^ 1000003 = 1000001, and the product then wraps.
        int i = ((this.installStatus ^ 1000003) * 1000003) ^ ((int) (this.bytesDownloaded ^ (this.bytesDownloaded >>> 32)));
        long j = this.totalBytesToDownload;
        return (((((i * 1000003) ^ ((int) (j ^ (j >>> 32)))) * 1000003) ^ this.installErrorCode) * 1000003) ^ this.packageName.hashCode();
    }

    @Override
    public final String toString() {
        int i = this.installStatus;
        long j = this.bytesDownloaded;
        long j2 = this.totalBytesToDownload;
        int i2 = this.installErrorCode;
        String str = this.packageName;
        StringBuilder sb = new StringBuilder("InstallState{installStatus=");
        sb.append(i);
        sb.append(", bytesDownloaded=");
        sb.append(j);
        sb.append(", totalBytesToDownload=");
        sb.append(j2);
        sb.append(", installErrorCode=");
        sb.append(i2);
        sb.append(", packageName=");
        return StringUtils.concat(sb, str, "}");
    }
}
