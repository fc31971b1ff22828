/*
 * Opens a file as an InputStream and later closes it, and reports InputStream as its data type;
 * open throws FileNotFoundException when the file can't be opened for reading.
 */
package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public final class FileInputStreamFetcher implements FileDataLoader.Opener {
  @Override
  public final Class<InputStream> getDataClass() {
    return InputStream.class;
  }

  @Override
  public final void close(Object o) throws IOException {
    InputStream stream = (InputStream) o;
    stream.close();
  }

  @Override
  public final Object open(File file) throws FileNotFoundException {
    InputStream stream = new FileInputStream(file);
    return stream;
  }
}
