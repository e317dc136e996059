/*
 * Describes one video file by path, size and total length in seconds, held in public fields with
 * private setters.
 */
package com.melsatra.onecamera.cameranotification;

public class Video {
	/**
	 * 文件路径
	 */
	public String uri;
	
	/**
	 * 文件大小
	 */
	public long file_size;
	
	/**
	 * 视频总时长,单位: 秒
	 */
	public int total_time;

	@SuppressWarnings("unused")
	private void setUri(String uri) {
		this.uri = uri;
	}

	@SuppressWarnings("unused")
	private void setFile_size(long file_size) {
		this.file_size = file_size;
	}

	@SuppressWarnings("unused")
	private void setTotal_time(int total_time) {
		this.total_time = total_time;
	}
}
