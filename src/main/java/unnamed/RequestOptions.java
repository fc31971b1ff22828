package unnamed;

/**
 * How an ad file is fetched: which of the ad cache's folders it is stored in.
 */
public final class RequestOptions {
    public final int cacheType;

    public RequestOptions(int cacheType) {
        this.cacheType = cacheType;
    }
}
