/*
 * Opens a file in rw mode, creating it if absent, and exposes three handles on it. The
 * RandomAccessFile is used for seeking and its descriptor for sync. A buffered stream writes
 * through that same descriptor, so a seek moves where buffered writes land.
 */
package app.download;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;

public class FileSink {

    public final RandomAccessFile randomAccessFile;

    public final FileDescriptor fileDescriptor;
    public final BufferedOutputStream bufferedOutput;
    
    public FileSink(File filePath) throws IOException {
        // Open the file output stream
        randomAccessFile = new RandomAccessFile(filePath, "rw");
        fileDescriptor = randomAccessFile.getFD();
        bufferedOutput = new BufferedOutputStream(new FileOutputStream(randomAccessFile.getFD()));
    }
}
