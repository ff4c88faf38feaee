package app.io;

import static org.junit.Assert.*;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import okio.Buffer;

import org.junit.Test;

public class ChannelCopierTest {

    @Test
    public void copiesBetweenFileAndBufferAtOffsets() throws Exception {
        File file = File.createTempFile("copier", ".bin");
        file.deleteOnExit();
        Files.write(file.toPath(), "hello world".getBytes(StandardCharsets.UTF_8));
        try (RandomAccessFile raf = new RandomAccessFile(file, "rw")) {
            ChannelCopier copier = new ChannelCopier(raf.getChannel());
            Buffer read = new Buffer();
            copier.copyTo(6, read, 5);
            assertEquals("world", read.readUtf8());

            Buffer write = new Buffer().writeUtf8("HELLO!");
            copier.copyFrom(0, write, 5);
            assertEquals("!", write.readUtf8());
        }
        assertEquals("HELLO world", new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void rejectsNegativeCountsAndMoreThanTheBufferHolds() throws Exception {
        File file = File.createTempFile("copier", ".bin");
        file.deleteOnExit();
        try (FileChannel channel = new RandomAccessFile(file, "rw").getChannel()) {
            ChannelCopier copier = new ChannelCopier(channel);
            try {
                copier.copyTo(0, new Buffer(), -1);
                fail();
            } catch (IndexOutOfBoundsException expected) {
            }
            try {
                copier.copyFrom(0, new Buffer().writeUtf8("ab"), 3);
                fail();
            } catch (IndexOutOfBoundsException expected) {
            }
            assertEquals(0, channel.size());
        }
    }
}
