/*
 * Builds the header block of one multipart part: the start boundary line, then the disposition,
 * content type and transfer encoding lines from headersProvider, then a blank line. The block is
 * built on first use and cached. Subclasses must set headersProvider before that first call.
 */
package com.android.volley.multipart;

import org.apache.http.util.ByteArrayBuffer;
import org.apache.http.util.EncodingUtils;

public abstract class AbstractPart implements PartEntity {
	protected static final byte[] crlf = EncodingUtils.getAsciiBytes("\r\n");

	protected PartHeaders headersProvider;
	private byte[] cachedHeader;

	protected interface PartHeaders {
		String getDisposition();

		String getContentType();

		String getTransferEncoding();
	}

	private static void appendBytes(ByteArrayBuffer buffer, byte[] bytes) {
		buffer.append(bytes, 0, bytes.length);
	}

	private static void appendAscii(ByteArrayBuffer buffer, String s) {
		byte[] sBytes = EncodingUtils.getAsciiBytes((s));
		appendBytes(buffer, sBytes);
	}

	private byte[] buildHeader(Boundary boundary) {
		if (headersProvider == null)
			throw new RuntimeException("Uninitialized headersProvider");

		ByteArrayBuffer header = new ByteArrayBuffer(256);
		appendBytes(header, boundary.getStartBoundaryBytes());

		appendAscii(header, headersProvider.getDisposition());
		appendBytes(header, crlf);

		appendAscii(header, headersProvider.getContentType());
		appendBytes(header, crlf);

		appendAscii(header, headersProvider.getTransferEncoding());
		appendBytes(header, crlf);

		// The second CRLF ends the header block with an empty line. With boundary "abc" the block
		// begins "--abc\r\n".
		appendBytes(header, crlf);

		return header.toByteArray();
	}

	protected byte[] getHeader(Boundary boundary) {
		// Later calls return the cached bytes and ignore the boundary argument.
		if (cachedHeader == null)
			cachedHeader = buildHeader(boundary);
		return cachedHeader;
	}
}
