/*
 * Contract for a part that writes itself and reports its length for a given Boundary.
 */
package com.android.volley.multipart;

import java.io.IOException;
import java.io.OutputStream;

public interface PartEntity {
	void writeTo(OutputStream outputStream, Boundary boundary) throws IOException;
	long getContentLength(Boundary boundary);
}
