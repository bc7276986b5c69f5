/*
 * Serializable image record holding a remote url, a local URI, an id, a file name and a delete
 * flag. Each setter stores its value as given.
 */
package com.quanemex.rendalin.entity;

import java.io.Serializable;
import java.net.URI;

public class Image implements Serializable{
	
	private String url;
	private URI localPath;
	private String imgId;
	private String fname;
	/**
	 * Starts true, so an image counts as deleteable until setDeleteable(false) is called.
	 */
	private boolean deleteable=true;
	
	public String getFname() {
		return fname;
	}


	public String getImgId() {
		return imgId;
	}


	public URI getLocalPath() {
		return localPath;
	}


	public String getUrl() {
		return url;
	}


	public boolean isDeleteable() {
		return deleteable;
	}


	public void setDeleteable(boolean deleteable) {
		this.deleteable = deleteable;
	}


	public void setFname(String fname) {
		this.fname = fname;
	}


	public void setImgId(String imgId) {
		this.imgId = imgId;
	}


	public void setLocalPath(URI localPath) {
		this.localPath = localPath;
	}


	public void setUrl(String url) {
		this.url = url;
	}


	/**
	 * Returns only imgId, so an unset id gives null, and string concatenation prints it as "null".
	 */
	@Override
	public String toString() {
		return imgId;
	}

}
