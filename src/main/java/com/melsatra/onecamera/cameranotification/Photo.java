/*
 * Describes one photo file by path, size and thumbnail bytes; the fields are public, and the
 * setters are private.
 */
package com.melsatra.onecamera.cameranotification;

public class Photo {
	/**
	 * 文件路径
	 */
	public String uri;
	
	/**
	 * 文件大小
	 */
	public long file_size;
	
	/**
	 * 缩略图
	 */
	public byte[] s_thumbnail;

	@SuppressWarnings("unused")
	private void setUri(String uri) {
		this.uri = uri;
	}

	@SuppressWarnings("unused")
	private void setFile_size(long file_size) {
		this.file_size = file_size;
	}

	@SuppressWarnings("unused")
	private void setS_thumbnail(byte[] s_thumbnail) {
		this.s_thumbnail = s_thumbnail;
	}
}
