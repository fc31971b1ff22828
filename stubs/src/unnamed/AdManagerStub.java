// Plain stand-in for the Google Mobile Ads SDK's remote ad manager (play-services-ads internals, not available).
package unnamed;

/** The banner's ad manager; the stand-in loads no ads, so it has nothing to pause or resume. */
public class AdManagerStub {
    public boolean resumed;

    public void resume() {
        resumed = true;
    }
}
