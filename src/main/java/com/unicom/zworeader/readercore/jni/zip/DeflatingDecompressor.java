package com.unicom.zworeader.readercore.jni.zip;

import java.io.IOException;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

import unnamed.ZipBufferedStream;
import unnamed.ZipDecompressor;
import unnamed.ZipEntryHeader;

/**
 * Inflates a deflated zip entry (method 8) from the archive stream. The input is read in chunks;
 * when the entry ends, bytes read past it are given back so the stream stands right after the
 * entry's data. Instances are pooled by ZipDecompressor and reused through reset.
 */
public final class DeflatingDecompressor extends ZipDecompressor {
	private static final int IN_BUFFER_SIZE = 2048;

	private final Inflater inflater = new Inflater(true);
	private final byte[] inBuffer = new byte[IN_BUFFER_SIZE];
	private final byte[] single = new byte[1];
	private ZipBufferedStream stream;
	private ZipEntryHeader header;
	/** Compressed bytes still to read; -1 when the size is not known (data descriptor). */
	private int compressedLeft;
	private int produced;
	private boolean finished;

	public DeflatingDecompressor(ZipBufferedStream stream, ZipEntryHeader header) {
		reset(stream, header);
	}

	public void reset(ZipBufferedStream stream, ZipEntryHeader header) {
		this.stream = stream;
		this.header = header;
		inflater.reset();
		compressedLeft = (header.flags & 0x8) == 0 ? header.compressedSize : -1;
		produced = 0;
		finished = false;
	}

	private boolean fill() throws IOException {
		int toRead = IN_BUFFER_SIZE;
		if (compressedLeft >= 0) {
			toRead = Math.min(toRead, compressedLeft);
		}
		if (toRead <= 0) {
			return false;
		}
		final int read = stream.read(inBuffer, 0, toRead);
		if (read <= 0) {
			return false;
		}
		if (compressedLeft >= 0) {
			compressedLeft -= read;
		}
		inflater.setInput(inBuffer, 0, read);
		return true;
	}

	@Override
	public int read(byte[] b, int off, int len) throws IOException {
		if (finished || len <= 0) {
			return finished ? -1 : 0;
		}
		final byte[] target = b != null ? b : new byte[len];
		final int targetOff = b != null ? off : 0;
		int total = 0;
		try {
			while (total < len) {
				final int n = inflater.inflate(target, targetOff + total, len - total);
				total += n;
				if (inflater.finished()) {
					finished = true;
					// give back the bytes read past the end of this entry
					stream.rewindTo(inflater.getRemaining());
					break;
				}
				if (n == 0) {
					if (inflater.needsInput() && !fill()) {
						finished = true;
						break;
					}
					if (inflater.needsDictionary()) {
						throw new IOException("Zip entry needs a preset dictionary");
					}
				}
			}
		} catch (DataFormatException e) {
			throw new IOException("Bad deflated data: " + e.getMessage());
		}
		produced += total;
		return total == 0 ? -1 : total;
	}

	@Override
	public int read() throws IOException {
		return read(single, 0, 1) == 1 ? (single[0] & 0xff) : -1;
	}

	@Override
	public int available() {
		return finished ? 0 : (header.size > 0 ? header.size - produced : -1);
	}
}
