/*
 * Builds a multipart/form-data body from parts in the order they were added. One Boundary instance
 * is made with the object and supplies both the header value from getContentType and the
 * delimiters written by writeTo, so the header and the body always agree.
 */
package com.android.volley.multipart;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * A multipart/form-data body: its parts, each led by the boundary, then the closing boundary.
 */
public class ContentPart {

	private final Boundary boundary = new Boundary(null);
	private final List<PartEntity> parts = new ArrayList<PartEntity>();

	public void addPart(PartEntity part) {
		parts.add(part);
	}

	public String getContentType() {
		return "multipart/form-data; boundary=" + boundary.getBoundary();
	}

	public void writeTo(OutputStream outputStream) throws IOException {
		for (PartEntity part : parts) {
			part.writeTo(outputStream, boundary);
		}
		// Written once after every part, even when no part was added; an empty body is then only
		// the closing boundary.
		outputStream.write(boundary.getEndBoundaryBytes());
	}
}
