/*
 * Carries a status report for the card-reader backup feature: the reader state, the TF card's
 * total and used capacity in kilobytes, and backup progress counted in files. The state is stored
 * as the raw int and is only decoded into UsbCardState when getState is called. An unrecognised
 * code is therefore kept as it was stored and comes back as null when read. errorCode and
 * requestID tie the report to a request.
 */
package com.melsatra.onecamera.cameranotification;

public class QuickReaderStatus {
	
	public static enum UsbCardState {
		USBCARD_CONNECTED(0),  	//读卡器连接
		USBCARD_DISCONNECTED(1),  	//断开读卡器无法检测U盘
		USBCARD_CONNECTED_PHONE(2),  	//手机视频备份模式
		USBCARD_NO_TF_CARD(3),  	//读卡器无 TF 卡
		USBCARD_TF_FULL(4),  	//TF 卡空间不足
		USBCARD_TF_ERR(5),  	//TF 卡读取失败
		USBCARD_BACKUP_SUCC(6),  	//TF 卡备份成功
		USBCARD_BACKUP_ERR(7),  	//TF 卡备份失败
		USBCARD_OTHER_ERR(8),  	//其他错误
		USBCARD_BACKUPING(9),  	//手机视频备份模式（包含了备份TF卡视频到手机的动作）
		USBCARD_BACKUP_END(10),  	//备份已经结束，APP关闭自动备份功能，进入“媒体管理”模式
		USBCARD_FORMAT_SUCC(11),  	//TF 卡格式化成功
		USBCARD_FORMAT_ERR(12);	//TF 卡格式化失败
		
		private final int value;

		UsbCardState(int value) {
			this.value = value;
		}

		/**
		 * Scans values() in order and returns the constant whose code matches. Returns null rather
		 * than a default when none does: 4 gives USBCARD_TF_FULL, but 13 gives null.
		 */
		public static UsbCardState nativeValueOf(int value) {
			for (UsbCardState currentEnum : values()) {
				if (currentEnum.value == value) {
					return currentEnum;
				}
			}
			return null;
		}
	}
	/**
	 * 错误码
	 */
	private int errorCode;

	/**
	 * 请求 id
	 */
	private long requestID;

	/**
	 * 读卡器状态，参照 UsbCardState
	 */
	private int state;
	/**
	 * 挂载的 TF 卡容量，KB 为单位
	 */
	private int tfCardCapacity;
	
	/**
	 * 使用的 TF 卡容量， KB为单位
	 */
	private int tfCardUsedCapacity;

	/**
	 * 需备份视频总数
	 */
	private int backupTotalFiles;
	
	/**
	 * 已完成备份的视频数
	 */
	private int backedUpFiles;
	public int getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(int errorCode) {
		this.errorCode = errorCode;
	}
	
	public long getRequestID() {
		return requestID;
	}

	public void setRequestID(long requestID) {
		this.requestID = requestID;
	}

	/**
	 * Callers must handle null here, because setState accepts any int without checking it against
	 * the enum.
	 */
	public UsbCardState getState() {
		return UsbCardState.nativeValueOf(state);
	}

	public void setState(int state) {
		this.state = state;
	}

	public int getTfCardCapacity() {
		return tfCardCapacity;
	}

	public void setTfCardCapacity(int tfCardCapacity) {
		this.tfCardCapacity = tfCardCapacity;
	}

	public int getTfCardUsedCapacity() {
		return tfCardUsedCapacity;
	}

	public void setTfCardUsedCapacity(int tfCardUsedCapacity) {
		this.tfCardUsedCapacity = tfCardUsedCapacity;
	}

	public int getBackupTotalFiles() {
		return backupTotalFiles;
	}

	public void setBackupTotalFiles(int backupTotalFiles) {
		this.backupTotalFiles = backupTotalFiles;
	}

	/**
	 * Progress is this count read against getBackupTotalFiles, so 3 of 12 means a quarter done;
	 * nothing here keeps it at or below the total.
	 */
	public int getBackedUpFiles() {
		return backedUpFiles;
	}

	public void setBackedUpFiles(int backedUpFiles) {
		this.backedUpFiles = backedUpFiles;
	}

	/**
	 * errorCode and requestID are left out of this text, so two reports that differ only in those
	 * fields print the same.
	 */
	@Override
	public String toString() {
		return "QuickReaderStatus{" +
				"state=" + state +
				", tfCardCapacity=" + tfCardCapacity +
				", tfCardUsedCapacity=" + tfCardUsedCapacity +
				", backupTotalFiles=" + backupTotalFiles +
				", backedUpFiles=" + backedUpFiles +
				'}';
	}
}
