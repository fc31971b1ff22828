/*
 * Writes a "params" JSON object that holds a "firstline" object with uri and verb. The headers
 * follow, written through wqb.e, and the body is written through v70.d only when it is non-null.
 */
package unnamed;

import android.util.JsonWriter;

import java.io.IOException;
import java.util.Map;

public final class RequestParamsWriter implements aqb {
    public final Object body;
    public final Object headers;
    public final Object uri;
    public final Object verb;

    @Override // unnamed.aqb
    public final void c(JsonWriter jsonWriter) throws IOException {
        String uri = (String) this.uri;
        String verb = (String) this.verb;
        Map headers = (Map) this.headers;
        byte[] body = (byte[]) this.body;
        jsonWriter.name("params").beginObject();
        jsonWriter.name("firstline").beginObject();
        jsonWriter.name("uri").value(uri);
        jsonWriter.name("verb").value(verb);
        jsonWriter.endObject();
        wqb.e(jsonWriter, headers);
        if (body != null) {
            jsonWriter.name("body").value(v70.d(body));
        }
        jsonWriter.endObject();
    }

    /**
     * Arguments arrive as uri, verb, headers, body, which is not the field order. c() casts them
     * to String, String, Map and byte[], so any other types throw ClassCastException there.
     */
    public RequestParamsWriter(Object obj, Object obj2, Object obj3, Object obj4) {
        this.uri = obj;
        this.verb = obj2;
        this.headers = obj3;
        this.body = obj4;
    }
}
