package unnamed;

import java.io.File;

/**
 * Hears that a FetchTask stored an ad's file, or failed; kind picks what target is. Kind 9:
 * target is the AdCreative whose video was fetched, which then plays from the stored file.
 */
public final class CreativeCallback {
    public final Object target;
    public final int kind;

    public CreativeCallback(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    public void onFetched(File file) {
        switch (kind) {
            case 9: {
                NewsAdModel.AdCreative creative = (NewsAdModel.AdCreative) target;
                creative.cacheFile = file;
                creative.filePath = file.getAbsolutePath();
                creative.expectedLength = file.length();
                creative.ready = true;
                break;
            }
        }
    }

    public void onFailed() {
        switch (kind) {
            case 9: {
                ((NewsAdModel.AdCreative) target).ready = false;
                break;
            }
        }
    }
}
