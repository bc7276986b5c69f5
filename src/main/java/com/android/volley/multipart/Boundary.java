/*
 * Holds a multipart boundary string and its start and end delimiter lines as ASCII bytes. It uses
 * the given string, or generates a random one when the string is empty.
 */
package com.android.volley.multipart;

import android.text.TextUtils;

import java.util.Random;

import org.apache.http.util.EncodingUtils;

public class Boundary {
	/**
	 * Letters, digits, '-' and '_', 64 characters in all.
	 */
	private static final char[] boundaryChars = "-_1234567890abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ"
			.toCharArray();

	private final String boundary;
	private final byte[] startBoundaryBytes;
	private final byte[] endBoundaryBytes;
	
	/**
	 * Uses the given boundary, or a random one when it is empty.
	 */
	Boundary(String s) {
		if(TextUtils.isEmpty(s))
			s = generateBoundary();
		this.boundary = s;
		
		// For boundary "abc" the start line is "--abc\r\n" and the end line is "--abc--\r\n".
		String startBoundary = "--" + boundary + "\r\n";
		String endBoundary = "--" + boundary + "--\r\n";
		
		startBoundaryBytes = EncodingUtils.getAsciiBytes(startBoundary);
		endBoundaryBytes = EncodingUtils.getAsciiBytes(endBoundary);
	}

	/**
	 * Generates random boundary
	 * [len chars: 30<=len<=40]
	 */
	private static String generateBoundary() {

	    Random rand = new Random();
	    
		int count = rand.nextInt(11) + 30; // a random size from 30 to 40
		StringBuilder sb = new StringBuilder(count);
		for (int i = 0; i < count; i++) {
			// Each character is drawn uniformly from the 64 allowed characters.
			sb.append(boundaryChars[rand.nextInt(boundaryChars.length)]);
		}
		return sb.toString();
	}

	String getBoundary() {
		return boundary;
	}

	byte[] getStartBoundaryBytes() {
		return startBoundaryBytes;
	}

	byte[] getEndBoundaryBytes() {
		return endBoundaryBytes;
	}
}
