/*
 * Makes a content part's write report upload progress by wrapping the target stream in a counting
 * filter. With no listener it writes straight through.
 */
package com.android.volley.multipart;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class ProgressEntity extends ContentPart {

	public interface ProgressListener {
		void onProgress(long uploadedBytes);
	}

	private long contentLength;

	private ProgressListener listener;

	@Override
	public void writeTo(OutputStream outputStream) throws IOException {
		if (listener == null) {
			super.writeTo(outputStream);
		} else {
			// Progress is reported as the bytes written through the wrapper plus the contentLength
			// field, which acts as the starting offset.
			super.writeTo(new ProgressEntity.ProgressOutputStream(outputStream, contentLength, listener));
		}
	}

	static class ProgressOutputStream extends FilterOutputStream {
		private final ProgressListener listener;
		private long bytesWritten;
		private long offset;

		public ProgressOutputStream(OutputStream outputStream, long offset, ProgressListener listener) {
			super(outputStream);
			this.listener = listener;
			bytesWritten = 0;
			this.offset = offset;
		}

		@Override
		public void write(int oneByte) throws IOException {
			out.write(oneByte);
			bytesWritten++;
			listener.onProgress(bytesWritten + offset);
		}

		@Override
		public void write(byte[] buffer) throws IOException {
			out.write(buffer);
			bytesWritten += buffer.length;
			listener.onProgress(bytesWritten + offset);
		}

		@Override
		public void write(byte[] buffer, int offset, int length) throws IOException {
			// The parameter offset shadows the field, which is why this.offset is used below.
			out.write(buffer, offset, length);
			bytesWritten += length;
			// Each write reports a running total: with offset 100, writes of 10 and then 5 bytes
			// report 110 and then 115.
			listener.onProgress(bytesWritten + this.offset);
		}
	}
}
