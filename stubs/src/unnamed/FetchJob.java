// Stand-in for an image fetcher library's fetch job (one image request and the task that downloads it); the library is not available.
package unnamed;

public final class FetchJob {
    public final Request request;

    public FetchJob(Request request) {
        this.request = request;
    }

    /** One image request, started at startTime (elapsed realtime). */
    public static final class Request {
        public final Task task;
        public final long startTime;

        public Request(Task task, long startTime) {
            this.task = task;
            this.startTime = startTime;
        }
    }

    /** The download of source: its bytes, its state and how often it failed. */
    public static final class Task {
        public final Source source;
        public byte[] data;
        public int state;
        public int failures;

        public Task(Source source) {
            this.source = source;
        }
    }

    public static final class Source {
        public final String url;

        public Source(String url) {
            this.url = url;
        }
    }
}
