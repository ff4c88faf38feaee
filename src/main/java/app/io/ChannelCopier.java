/*
 * Moves bytes between a FileChannel at an explicit file position and an okio Buffer, looping until
 * the requested count has moved. The positioned transferTo and transferFrom calls leave the
 * channel's own position unchanged.
 */
package app.io;

import java.io.IOException;
import java.nio.channels.FileChannel;

import okio.Buffer;

public final class ChannelCopier {

    public final FileChannel fileChannel;

    public ChannelCopier(FileChannel channel) {
        this.fileChannel = channel;
    }

    public void copyTo(long offset, Buffer buffer, long byteCount) throws IOException {
        // A negative count is rejected and zero does nothing. The loop repeats because a single
        // transferTo call may move fewer bytes than asked.
        if (byteCount < 0L) {
            throw new IndexOutOfBoundsException();
        }

        while (byteCount > 0L) {
            long transferred = fileChannel.transferTo(offset, byteCount, buffer);
            offset += transferred;
            byteCount -= transferred;
        }
    }


    public void copyFrom(long offset, Buffer buffer, long byteCount) throws IOException {
        // The count may not exceed the bytes held in the buffer, since they are the data source.
        if (byteCount < 0L || byteCount > buffer.size()) {
            throw new IndexOutOfBoundsException();
        }

        while (byteCount > 0L) {
            long transferred = fileChannel.transferFrom(buffer, offset, byteCount);
            offset += transferred;
            byteCount -= transferred;
        }
    }

}
