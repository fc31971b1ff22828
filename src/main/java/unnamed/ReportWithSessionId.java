/*
 * Immutable value that pairs a report with its session id and report file, returned as-is by
 * SessionReport's getters. Equality and hashing cover all three fields, and toString labels them
 * in a fixed format.
 */
package unnamed;

import java.io.File;

public final class ReportWithSessionId extends SessionReport {
    public final ApiModel report;

    public final File reportFile;

    public final String sessionId;

    public ReportWithSessionId(ApiModelImpl report, String sessionId, File reportFile) {
        this.report = report;
        // sessionId and reportFile must be non-null, so equals and hashCode can call methods on
        // them without guards.
        if (sessionId == null) {
            throw new NullPointerException("Null sessionId");
        }
        this.sessionId = sessionId;
        if (reportFile == null) {
            throw new NullPointerException("Null reportFile");
        }
        this.reportFile = reportFile;
    }

    @Override
    public final ApiModel getReport() {
        return this.report;
    }

    @Override
    public final File getReportFile() {
        return this.reportFile;
    }

    @Override
    public final String getSessionId() {
        return this.sessionId;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // Any SessionReport implementation with an equal report, session id and file matches,
        // because the other side is read through its getters.
        if (obj instanceof SessionReport) {
            SessionReport other = (SessionReport) obj;
            if (this.report.equals(other.getReport()) && this.sessionId.equals(other.getSessionId()) && this.reportFile.equals(other.getReportFile())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Starts from the report's hash XOR 1000003, then for each later field multiplies by
        // 1000003 and XORs in that field's hash.
        return ((((this.report.hashCode() ^ 1000003) * 1000003) ^ this.sessionId.hashCode()) * 1000003) ^ this.reportFile.hashCode();
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("CrashlyticsReportWithSessionId{report=");
        sb.append(this.report);
        sb.append(", sessionId=");
        sb.append(this.sessionId);
        sb.append(", reportFile=");
        sb.append(this.reportFile);
        sb.append("}");
        return sb.toString();
    }
}
