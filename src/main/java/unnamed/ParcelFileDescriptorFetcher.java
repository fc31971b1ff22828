/*
 * Opens an asset as a ParcelFileDescriptor through AssetManager.openFd, and closes that descriptor
 * when the data is released.
 */
package unnamed;

import android.content.res.AssetManager;
import android.os.ParcelFileDescriptor;

import androidx.annotation.NonNull;

import java.io.IOException;

public final class ParcelFileDescriptorFetcher extends AssetFetcher {
    public ParcelFileDescriptorFetcher(AssetManager assetManager, String assetPath) {
        super(assetManager, assetPath);
    }

    @NonNull
    @Override
    public final Class<ParcelFileDescriptor> getDataClass() {
        return ParcelFileDescriptor.class;
    }

    @Override
    public final void close(Object data) throws IOException {
        ((ParcelFileDescriptor) data).close();
    }

    @Override
    public final Object openData(AssetManager assetManager, String path) throws IOException {
        // openFd works only for assets stored uncompressed in the package; for others it throws an
        // IOException.
        return assetManager.openFd(path).getParcelFileDescriptor();
    }
}
