/*
 * Converts a Firebase Performance Trace into a TraceMetric message, recursing into child traces.
 * The name, start time, duration and counters are copied first. Each child trace is then encoded
 * by a new encoder and added as a subtrace. Finally, the attributes and a snapshot of the non-null
 * perf sessions are attached before the message is built.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.google.firebase.perf.metrics.Trace;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class TraceEncoder {
  public final Trace trace;

  public TraceEncoder(@NonNull Trace trace) {
    this.trace = trace;
  }

  public final TraceMetric encode() {
    TraceMetric.Builder builder = TraceMetric.newBuilder();

    builder.setName(trace.d);

    builder.setStartTimeUs(trace.N.a);

    builder.setDurationUs(trace.N.b(trace.O));

    for (Counter counter : (Collection<Counter>) trace.e.values()) {
      builder.putCounters(counter.name, counter.count.get());
    }

    ArrayList children = trace.w;
    if (!children.isEmpty()) {
      // Recursion follows the trace tree; each subtrace is fully encoded before it is added.
      for (Trace child : (ArrayList<Trace>) children) {
        builder.addSubtraces(new TraceEncoder(child).encode());
      }
    }

    Map<String, String> attributes = this.trace.getAttributes();
    builder.ensureMutable();
    TraceMetric.customAttributes(builder.bits).putAll(attributes);

    Trace sessionOwner = this.trace;
    List perfSessions;
    // The session list is copied while its lock is held, so the encoded list is a fixed snapshot
    // with null entries removed.
    synchronized (sessionOwner.h) {
      ArrayList sessions = new ArrayList<>();

      for (PerfSession perfSession : sessionOwner.h) {
        if (perfSession != null) {
          sessions.add(perfSession);
        }
      }

      perfSessions = Collections.unmodifiableList(sessions);
    }

    PerfSessionProto[] protos = PerfSession.toProtos(perfSessions);
    // When the conversion yields null, no sessions are set on the message.
    if (protos != null) {
      List protoList = Arrays.asList(protos);
      builder.ensureMutable();
      TraceMetric.setPerfSessions(builder.bits, (List) protoList);
    }

    return builder.build();
  }
}
