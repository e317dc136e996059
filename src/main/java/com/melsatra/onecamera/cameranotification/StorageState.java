/*
 * Reports the state of the storage card: a state code, a location code, and the free and total
 * space in bytes. The data is held in public fields with private setters.
 */
package com.melsatra.onecamera.cameranotification;

/**
 * 影像存储信息
 *
 */
public class StorageState {
	/**
	 * The public no-argument constructor leaves every field at zero until it is filled.
	 */
	public StorageState() {};

	/**
	 * 存储状态
	 */
	public int card_state;

	/**
	 * 存储位置
	 */
	public int card_location;

	/**
	 * 存储卡可用空间,单位: bytes
	 */
	public long free_space;

	/**
	 * 存储卡总空间,单位: bytes
	 */
	public long total_space;


	@SuppressWarnings("unused")
	private void setCard_state(int card_state) {
		this.card_state = card_state;
	}

	@SuppressWarnings("unused")
	private void setCard_location(int card_location) {
		this.card_location = card_location;
	}

	@SuppressWarnings("unused")
	private void setFree_space(long free_space) {
		this.free_space = free_space;
	}

	@SuppressWarnings("unused")
	private void setTotal_space(long total_space) {
		this.total_space = total_space;
	}

}
