/*
 * Copies the file at src to dst in four alternative ways: buffered streams, a single heap buffer,
 * a read-only memory map, and a channel-to-channel transfer. Each method opens the source first
 * and then the destination, which FileOutputStream creates or truncates. The nested finally blocks
 * close the output before the input, and they close the input even when opening or closing the
 * output throws. Every IOException reaches the caller.
 */
package com.zendelio.module.util;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;

public class CcFileCopy {

	public static void copyIO(String src, String dst) throws IOException {
		BufferedInputStream bis = new BufferedInputStream(new java.io.FileInputStream(src));
		BufferedOutputStream bos = null;
		try {
			bos = new BufferedOutputStream(new FileOutputStream(dst));
		
			byte[] b = new byte[1024];
			int n;
		
			// read returns -1 only at end of file, and a pass may fill fewer than 1024 bytes, so
			// only the first n are written.
			while ((n = bis.read(b, 0, b.length)) != -1) {
				bos.write(b, 0, n);
			}
		} finally {
			try {
				if (bos != null) bos.close();
			} finally {
				bis.close();
			}
		}
	}

	public static void copyNIO(String src, String dst) throws IOException {
		FileChannel ifc = new java.io.FileInputStream(src).getChannel();
		FileChannel ofc = null;
		try {
			ofc = new FileOutputStream(dst).getChannel();
		
			ByteBuffer bb = ByteBuffer.allocate((int)ifc.size());
		
			ifc.read(bb);
			// After the read, position sits at the byte count; flip resets it to zero with the
			// limit at that count, so write sends exactly the bytes read.
			bb.flip();
			ofc.write(bb);
		} finally {
			try {
				if (ofc != null) ofc.close();
			} finally {
				ifc.close();
			}
		}
	}

	public static void copyMap(String src, String dst) throws IOException {
		FileChannel ifc = new java.io.FileInputStream(src).getChannel();
		FileChannel ofc = null;
		try {
			ofc = new FileOutputStream(dst).getChannel();
		
			MappedByteBuffer mbb = ifc.map(FileChannel.MapMode.READ_ONLY, 0, ifc.size());
			ofc.write(mbb);
		} finally {
			try {
				if (ofc != null) ofc.close();
			} finally {
				ifc.close();
			}
		}
	}

	public static void copyTransfer(String src, String dst) throws IOException {
		FileChannel ifc = new java.io.FileInputStream(src).getChannel();
		FileChannel ofc = null;
		try {
			ofc = new FileOutputStream(dst).getChannel();
		
			long pos = 0, size = ifc.size(), n;
			// transferTo may move fewer bytes than requested, so pos advances by each returned
			// count; the loop also ends on a zero return.
			while (pos < size && (n = ifc.transferTo(pos, size - pos, ofc)) > 0) {
				pos += n;
			}
		} finally {
			try {
				if (ofc != null) ofc.close();
			} finally {
				ifc.close();
			}
		}
	}

}
