/*
 * Streams one file into a multipart body as a part under the caller's name, marked as binary
 * octet-stream content with the file's own name as filename. getContentLength adds up the same
 * three pieces that writeTo writes (header, file bytes, trailing CRLF), so the two must change
 * together.
 */
package com.android.volley.multipart;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * A file as a form-data part under the given name.
 */
public class FilePart extends AbstractPart {

	private final File file;

	public FilePart(final String name, final File file) {
		this.file = file;
		headersProvider = new PartHeaders() {
			@Override
			public String getDisposition() {
				return "Content-Disposition: form-data; name=\"" + name + "\"; filename=\"" + file.getName() + "\"";
			}

			@Override
			public String getContentType() {
				return "Content-Type: application/octet-stream";
			}

			@Override
			public String getTransferEncoding() {
				return "Content-Transfer-Encoding: binary";
			}
		};
	}

	@Override
	public void writeTo(OutputStream outputStream, Boundary boundary) throws IOException {
		outputStream.write(getHeader(boundary));
		// The file is opened only at write time, so it must still exist then; the finally closes
		// it even when copying fails part way.
		InputStream in = new FileInputStream(file);
		try {
			// Copies in 8 KB chunks, so a large file is never held whole in this method.
			byte[] buffer = new byte[8192];
			int n;
			while ((n = in.read(buffer)) != -1) {
				outputStream.write(buffer, 0, n);
			}
		} finally {
			in.close();
		}
		outputStream.write(crlf);
	}

	@Override
	public long getContentLength(Boundary boundary) {
		// Uses the file's size at the moment of the call; File.length() gives 0 for a file that
		// does not exist.
		return getHeader(boundary).length + file.length() + crlf.length;
	}
}
