package unnamed;

import java.io.IOException;

/*
 * Reads each block into one byte array at the index held in the position array. The index
 * is moved forward past the block once it has been read.
 */
public final class BufferReader implements ChunkReader.Sink {
    public final byte[] buffer;
    public final int[] position;

    public BufferReader(byte[] buffer, int[] position) {
        this.buffer = buffer;
        this.position = position;
    }

    @Override
    public final void readFrom(int length, ChunkReader.Source reader) throws IOException {
        int[] position = this.position;
        try {
            reader.read(buffer, position[0], length);
            position[0] += length;
        } finally {
            reader.close();
        }
    }
}
