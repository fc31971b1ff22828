// Stand-in for a type of the Interactive Media Ads (IMA) SDK API; the SDK is not available.
package unnamed;

/** The video player of ads, which its listeners follow. */
public interface AdEventHub {
    interface AdEventListener {
        void onBuffering(AdData ad);

        void onPaused(AdData ad);

        void onResumed(AdData ad);

        void onAdBreakReady(AdData ad);

        void onAdBreakEnded(AdData ad);

        void onAdBreakFetchError(AdData ad);

        void onProgress(AdData ad, AdProgress progress);

        void onAdStateChanged(AdData ad);
    }
}
