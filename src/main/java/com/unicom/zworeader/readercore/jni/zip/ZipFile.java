/*
 * Reads entries from a ZIP archive by walking its local file headers in order from offset 0 and
 * caching each header in a case-insensitive map by name. findEntry scans only until the requested
 * name appears. getEntries scans the whole archive once and marks it loaded, so later misses fail
 * at once. Readers built over the InputStreamHolder come from a synchronized pool and go back to
 * it after each scan.
 */
package com.unicom.zworeader.readercore.jni.zip;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.Queue;

import unnamed.UnsupportedCompressionException;
import unnamed.ZipBufferedStream;
import unnamed.ZipDecompressor;
import unnamed.ZipEntryHeader;
import unnamed.ZipEntryInputStream;

public final class ZipFile {
    private final InputStreamHolder holder;
    // entry names are looked up case-insensitively
    private final LinkedHashMap<String, ZipEntryHeader> entries = new LinkedHashMap<String, ZipEntryHeader>() {
        private static final long serialVersionUID = -4412796553514902113L;

        @Override
        public ZipEntryHeader get(final Object key) {
            // Lowercasing in both get and put makes "META-INF/Container.XML" and
            // "meta-inf/container.xml" the same key. The key is cast to String, so a non-String
            // key throws ClassCastException and a null key throws NullPointerException.
            return super.get(((String) key).toLowerCase());
        }

        @Override
        public ZipEntryHeader put(final String key, final ZipEntryHeader value) {
            return super.put(key.toLowerCase(), value);
        }
    };
    /**
     * Set true before the full scan starts, so a scan that ends in an exception still counts as
     * loaded and is not retried.
     */
    private boolean centralDirectoryLoaded;
    /**
     * Idle readers kept for reuse; access goes through the synchronized obtainReader and
     * releaseReader.
     */
    private final Queue<ZipBufferedStream> readerPool;

    public ZipFile(String fileName) {
        this(new FileInputStreamHolder(fileName));
    }

    public ZipFile(InputStreamHolder holder) {
        this.readerPool = new LinkedList<ZipBufferedStream>();
        this.holder = holder;
    }

    public Collection<ZipEntryHeader> getEntries() {
        try {
            // An IOException from the scan is dropped, so the returned view holds whatever entries
            // were read before it.
            this.readCentralDirectory();
        } catch (IOException ex) {
        }
        return this.entries.values();
    }

    private boolean readEntryHeader(final ZipBufferedStream reader, final String toFind) throws IOException {
        final ZipEntryHeader entryHeader = new ZipEntryHeader();
        entryHeader.read(reader);
        // local file header signature "PK\3\4"
        if (entryHeader.signature == 67324752) {
            if (entryHeader.fileName != null) {
                // A later header with the same name, ignoring case, overwrites the earlier one.
                this.entries.put(entryHeader.fileName, entryHeader);
                // When searching, return before skipping this entry's data if its size is known.
                if (entryHeader.fileName.equalsIgnoreCase(toFind) && (entryHeader.flags & 0x8) == 0x0) {
                    return true;
                }
            }
            // with the data descriptor flag set the size is unknown, so the data is decompressed to skip it
            if ((entryHeader.flags & 0x8) == 0x0) {
                // Moves the reader past this entry's data so the next header can be read.
                reader.skipBytes(entryHeader.compressedSize);
            } else {
                // Decompressing also sets entryHeader.size, so getSize works for these entries.
                this.skipCompressedData(reader, entryHeader);
            }
            // With a null toFind, equalsIgnoreCase is false, so a full scan never stops here.
            return entryHeader.fileName != null && entryHeader.fileName.equalsIgnoreCase(toFind);
        }
        // Headers with any other signature are not stored and report no match.
        return false;
    }

    private void readCentralDirectory() throws IOException {
        if (this.centralDirectoryLoaded) {
            return;
        }
        this.centralDirectoryLoaded = true;
        final ZipBufferedStream reader = this.obtainReader();
        // A pooled reader may have been left anywhere by its last user, so it is rewound first.
        reader.seek(0);
        this.entries.clear();
        try {
            // The loop has no exit of its own: it ends only when a read throws, and that exception
            // reaches getEntries after the reader goes back to the pool.
            while (true) {
                this.readEntryHeader(reader, null);
            }
        } finally {
            this.releaseReader(reader);
        }
    }

    private void skipCompressedData(final ZipBufferedStream reader, final ZipEntryHeader entryHeader) throws IOException {
        final ZipDecompressor decompressor = ZipDecompressor.create(reader, entryHeader);
        int len;
        int skipped;
        // Counts the bytes the decompressor yields in chunks of up to 2048 until it returns 0 or
        // less. For 5000 bytes that is 2048 + 2048 + 904, giving a size of 5000.
        for (skipped = 0; (len = decompressor.read(null, 0, 2048)) > 0; skipped += len) {
        }
        entryHeader.size = skipped;
        ZipDecompressor.release(decompressor);
    }

    public synchronized void releaseReader(final ZipBufferedStream reader) {
        this.readerPool.add(reader);
    }

    public synchronized ZipBufferedStream obtainReader() throws IOException {
        ZipBufferedStream reader = this.readerPool.poll();
        if (reader == null) {
            // A new reader is created only when the pool is empty.
            reader = new ZipBufferedStream(this.holder);
        }
        return reader;
    }

    private ZipEntryInputStream openEntryStream(final ZipEntryHeader entryHeader) throws IOException {
        return new ZipEntryInputStream(this, entryHeader);
    }

    public int getSize(final String pathName) throws IOException {
        return this.findEntry(pathName).size;
    }

    public InputStream getInputStream(final String pathName) throws IOException {
        return this.openEntryStream(this.findEntry(pathName));
    }

    public ZipEntryHeader findEntry(final String pathName) throws IOException {
        // Cached headers answer at once, and after a full scan a miss means the name is absent.
        if (!this.entries.isEmpty()) {
            final ZipEntryHeader entryHeader = this.entries.get(pathName);
            if (entryHeader != null) {
                return entryHeader;
            }
            if (this.centralDirectoryLoaded) {
                throw new UnsupportedCompressionException("Entry " + pathName + " is not found");
            }
        }
        // Otherwise the archive is rescanned from the start, re-adding headers already cached,
        // until readEntryHeader reports the name or a read throws.
        final ZipBufferedStream reader = this.obtainReader();
        reader.seek(0);
        try {
            while (!this.readEntryHeader(reader, pathName))
                ;
            final ZipEntryHeader entryHeader2 = this.entries.get(pathName);
            if (entryHeader2 == null) {
                throw new UnsupportedCompressionException("Entry " + pathName + " is not found");
            }
            return entryHeader2;
        } finally {
            this.releaseReader(reader);
        }
    }

    public interface InputStreamHolder {
        InputStream getInputStream() throws IOException;
    }

    static final class FileInputStreamHolder implements InputStreamHolder {
        private final String myFilePath;

        FileInputStreamHolder(final String fileName) {
            this.myFilePath = fileName;
        }

        @Override
        public InputStream getInputStream() throws FileNotFoundException {
            // Each call opens a new stream on the path and throws FileNotFoundException if the
            // file cannot be opened.
            return new FileInputStream(this.myFilePath);
        }
    }
}
