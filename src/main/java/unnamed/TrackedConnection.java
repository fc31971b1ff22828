/*
 * Wraps an HttpURLConnection and records request metrics into a RequestMetricBuilder as callers
 * use the connection. It records the URL, HTTP method, request start time, time to response,
 * response code, content type, payload size and failures. Start time and response time both begin
 * at -1 and are set only once per instance, so later calls keep the earliest values. Streams from
 * the connection are wrapped in tracked streams that share this builder and timer, while
 * non-stream content is recorded and built at once. I/O failures are logged through ClockProvider
 * and then rethrown unchanged.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;

public final class TrackedConnection {
    /**
     * Shared by all instances; used here only to log a response code that could not be read.
     */
    public static final PerfLogger logger = PerfLogger.getInstance();
    public final HttpURLConnection connection;
    /**
     * -1 means not yet started; it is set from the timer's start time on the first call to
     * recordRequestMethod or connect.
     */
    public long requestStartTime = -1;
    public final RequestMetricBuilder metrics;
    /**
     * -1 until getResponseCode or getResponseMessage first records the elapsed time to response.
     */
    public long responseTime = -1;
    public final ElapsedTimer timer;

    public TrackedConnection(HttpURLConnection connection, ElapsedTimer timer, RequestMetricBuilder metrics) {
        this.connection = connection;
        this.metrics = metrics;
        this.timer = timer;
        // The URL is recorded up front, so the metric has it even if the connection is never read.
        metrics.setUrl(connection.getURL().toString());
    }

    /**
     * Delegates to the wrapped connection, comparing it with obj as given.
     */
    public final boolean equals(Object obj) {
        return this.connection.equals(obj);
    }

    /**
     * Records the method and response code before reading the content, so both reach the builder
     * even when getContent later throws.
     */
    public final Object getContent() throws IOException {
        ElapsedTimer elapsedTimer = this.timer;
        recordRequestMethod();
        HttpURLConnection httpURLConnection = this.connection;
        int responseCode = httpURLConnection.getResponseCode();
        RequestMetricBuilder metricBuilder = this.metrics;
        metricBuilder.setResponseCode(responseCode);
        try {
            Object content = httpURLConnection.getContent();
            // For a stream, the builder is not finished here; it is handed to the
            // TrackedInputStream together with the timer.
            if (content instanceof InputStream) {
                metricBuilder.setContentType(httpURLConnection.getContentType());
                return new TrackedInputStream((InputStream) content, metricBuilder, elapsedTimer);
            }
            metricBuilder.setContentType(httpURLConnection.getContentType());
            // Non-stream content is already complete, so its size comes from the Content-Length
            // header (-1 when unknown), and the metric is built at once.
            metricBuilder.setPayloadSize(httpURLConnection.getContentLength());
            metricBuilder.setResponseCompletedTime(elapsedTimer.getElapsedMicros());
            metricBuilder.build();
            return content;
        } catch (IOException e) {
            // The failure is logged with the timer and builder, then the original exception is
            // rethrown.
            ClockProvider.logError(elapsedTimer, metricBuilder, metricBuilder);
            throw e;
        }
    }

    /**
     * Records the same metrics as getContent, but passes the caller's preferred content classes to
     * the connection.
     */
    public final Object getContentWithTypes(Class[] clsArr) throws IOException {
        ElapsedTimer elapsedTimer = this.timer;
        recordRequestMethod();
        HttpURLConnection httpURLConnection = this.connection;
        int responseCode = httpURLConnection.getResponseCode();
        RequestMetricBuilder metricBuilder = this.metrics;
        metricBuilder.setResponseCode(responseCode);
        try {
            Object content = httpURLConnection.getContent(clsArr);
            if (content instanceof InputStream) {
                metricBuilder.setContentType(httpURLConnection.getContentType());
                return new TrackedInputStream((InputStream) content, metricBuilder, elapsedTimer);
            }
            metricBuilder.setContentType(httpURLConnection.getContentType());
            metricBuilder.setPayloadSize(httpURLConnection.getContentLength());
            metricBuilder.setResponseCompletedTime(elapsedTimer.getElapsedMicros());
            metricBuilder.build();
            return content;
        } catch (IOException e) {
            ClockProvider.logError(elapsedTimer, metricBuilder, metricBuilder);
            throw e;
        }
    }

    /**
     * Never throws: a failed response-code read is only logged, and a null error stream is
     * returned unwrapped.
     */
    public final InputStream getErrorStream() {
        HttpURLConnection httpURLConnection = this.connection;
        RequestMetricBuilder metricBuilder = this.metrics;
        recordRequestMethod();
        try {
            metricBuilder.setResponseCode(httpURLConnection.getResponseCode());
        } catch (IOException unused) {
            logger.debug("IOException thrown trying to obtain the response code");
        }
        InputStream errorStream = httpURLConnection.getErrorStream();
        return errorStream != null ? new TrackedInputStream(errorStream, metricBuilder, this.timer) : errorStream;
    }

    /**
     * Unlike getContent, this records the content type before the read, so the type is kept even
     * if getInputStream throws.
     */
    public final InputStream getInputStream() throws IOException {
        ElapsedTimer elapsedTimer = this.timer;
        recordRequestMethod();
        HttpURLConnection httpURLConnection = this.connection;
        int responseCode = httpURLConnection.getResponseCode();
        RequestMetricBuilder metricBuilder = this.metrics;
        metricBuilder.setResponseCode(responseCode);
        metricBuilder.setContentType(httpURLConnection.getContentType());
        try {
            InputStream inputStream = httpURLConnection.getInputStream();
            if (inputStream != null) {
                return new TrackedInputStream(inputStream, metricBuilder, elapsedTimer);
            }
            return inputStream;
        } catch (IOException e) {
            ClockProvider.logError(elapsedTimer, metricBuilder, metricBuilder);
            throw e;
        }
    }

    /**
     * Doesn't call recordRequestMethod, so writing a body sets neither start time nor method;
     * those are set by connect or a read path.
     */
    public final OutputStream getOutputStream() throws IOException {
        ElapsedTimer elapsedTimer = this.timer;
        RequestMetricBuilder metricBuilder = this.metrics;
        try {
            OutputStream outputStream = this.connection.getOutputStream();
            if (outputStream != null) {
                return new TrackedOutputStream(outputStream, metricBuilder, elapsedTimer);
            }
            return outputStream;
        } catch (IOException e) {
            ClockProvider.logError(elapsedTimer, metricBuilder, metricBuilder);
            throw e;
        }
    }

    /**
     * Records time to response only on the first call. For example, calls at 120 µs and 300 µs
     * elapsed leave 120.
     */
    public final int getResponseCode() throws IOException {
        recordRequestMethod();
        long j = this.responseTime;
        ElapsedTimer elapsedTimer = this.timer;
        RequestMetricBuilder metricBuilder = this.metrics;
        if (j == -1) {
            long elapsed = elapsedTimer.getElapsedMicros();
            this.responseTime = elapsed;
            ProtoMessage.Builder builder = metricBuilder.messageBuilder;
            builder.copyOnWrite();
            NetworkMetric.setTimeToResponseInitiated((NetworkMetric) builder.instance, elapsed);
        }
        try {
            int responseCode = this.connection.getResponseCode();
            metricBuilder.setResponseCode(responseCode);
            return responseCode;
        } catch (IOException e) {
            ClockProvider.logError(elapsedTimer, metricBuilder, metricBuilder);
            throw e;
        }
    }

    public final String getResponseMessage() throws IOException {
        HttpURLConnection httpURLConnection = this.connection;
        recordRequestMethod();
        long j = this.responseTime;
        ElapsedTimer elapsedTimer = this.timer;
        RequestMetricBuilder metricBuilder = this.metrics;
        if (j == -1) {
            long elapsed = elapsedTimer.getElapsedMicros();
            this.responseTime = elapsed;
            ProtoMessage.Builder builder = metricBuilder.messageBuilder;
            builder.copyOnWrite();
            NetworkMetric.setTimeToResponseInitiated((NetworkMetric) builder.instance, elapsed);
        }
        try {
            String responseMessage = httpURLConnection.getResponseMessage();
            // The code comes from a second call, which HttpURLConnection answers from the status
            // line it has already read.
            metricBuilder.setResponseCode(httpURLConnection.getResponseCode());
            return responseMessage;
        } catch (IOException e) {
            ClockProvider.logError(elapsedTimer, metricBuilder, metricBuilder);
            throw e;
        }
    }

    public final int hashCode() {
        return this.connection.hashCode();
    }

    /**
     * Runs at the start of each read path. The timer is reset only the first time, so the start
     * time marks the first access, not the latest one.
     */
    public final void recordRequestMethod() {
        long j = this.requestStartTime;
        RequestMetricBuilder metricBuilder = this.metrics;
        if (j == -1) {
            ElapsedTimer elapsedTimer = this.timer;
            elapsedTimer.reset();
            long j2 = elapsedTimer.startTime;
            this.requestStartTime = j2;
            metricBuilder.setRequestStartTime(j2);
        }
        HttpURLConnection httpURLConnection = this.connection;
        String requestMethod = httpURLConnection.getRequestMethod();
        // When no method is set, doOutput true records POST and false records GET.
        if (requestMethod != null) {
            metricBuilder.setHttpMethod(requestMethod);
        } else if (httpURLConnection.getDoOutput()) {
            metricBuilder.setHttpMethod("POST");
        } else {
            metricBuilder.setHttpMethod("GET");
        }
    }

    /**
     * Sets the start time the same way recordRequestMethod does, but leaves the method to be
     * recorded by the first read.
     */
    public final void connect() throws IOException {
        long j = this.requestStartTime;
        RequestMetricBuilder metricBuilder = this.metrics;
        ElapsedTimer elapsedTimer = this.timer;
        if (j == -1) {
            elapsedTimer.reset();
            long j2 = elapsedTimer.startTime;
            this.requestStartTime = j2;
            metricBuilder.setRequestStartTime(j2);
        }
        try {
            this.connection.connect();
        } catch (IOException e) {
            ClockProvider.logError(elapsedTimer, metricBuilder, metricBuilder);
            throw e;
        }
    }

    /**
     * Delegates to the wrapped connection, as equals and hashCode do.
     */
    public final String toString() {
        return this.connection.toString();
    }
}
