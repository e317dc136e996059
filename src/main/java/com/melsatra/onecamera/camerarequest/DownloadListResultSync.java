/*
 * Reports the result of adding files to the download list: an overall add result, a download error
 * code, whether the list was cleared, and counts of entries that succeeded and failed. The codes
 * are stored as raw ints, and the two nested enums decode them. The two decoders differ in what
 * they return for an unknown code, so callers must treat them differently.
 */
package com.melsatra.onecamera.camerarequest;

public class DownloadListResultSync {
	/**
	 * add_list结果 
	 * 1 全部成功 
	 * 2 失败 
	 * 3 部分成功
	 */
	private int addListResult;

	/**
	 * 下载媒体文件时的错误码
	 * 0 无错误值
	 * 1 未知错误
	 * 2 存储空间不足
	 * 3 不支持的文件类型
	 * 4 权限不足
	 */
	private int downloadError;

	/**
	 * 是否清空下载列表
	 */
	private boolean isClearList;

	/**
	 * 成功添加的条目数量
	 */
	private int successFileNum;

	/**
	 * 不成功添加的条目数量
	 */
	private int errorFileNum;

	public enum DownloadError {
		ERR_NONE(0), // 无错误
		ERR_UNKNOWN(1), // 未知错误
		ERR_NO_SPACE(2), // 空间不足
		ERR_NOT_SUPPORT_FILE(3), // 不支持的文件类型
		ERR_NO_PERMISSION(4); // 权限不足

		private final int value;

		DownloadError(int value) {
			this.value = value;
		}

		public int getValue() {
			return value;
		}

		/**
		 * 根据原生值获取相应的枚举，找不到时返回 null
		 */
		public static DownloadError fromValueOf(int errorCode) {
			for (DownloadError dlError : DownloadError.values()) {
				if (dlError.getValue() == errorCode) {
					return dlError;
				}
			}
			return null;
		}

	}

	public enum AddListResult {
		UNKNOWN(0), // 未知
		ALL_SUCCESS(1), // 全部成功
		FAIL(2), // 失败
		PARTIALLY_SUCCESS(3); // 部分成功

		private final int value;

		AddListResult(int value) {
			this.value = value;
		}

		public int getValue() {
			return value;
		}

		/**
		 * 根据原生值获取相应的枚举，找不到时返回 UNKNOWN
		 */
		public static AddListResult fromValueOf(int resultCode) {
			for (AddListResult result : AddListResult.values()) {
				if (result.getValue() == resultCode) {
					return result;
				}
			}
			return UNKNOWN;
		}

	}

	/**
	 * Returns the raw code, which defaults to 0 and decodes to UNKNOWN through
	 * AddListResult.fromValueOf.
	 */
	public int getAddListResult() {
		return addListResult;
	}

	public void setAddListResult(int addListResult) {
		this.addListResult = addListResult;
	}

	public int getDownloadError() {
		return downloadError;
	}

	public void setDownloadError(int downloadError) {
		this.downloadError = downloadError;
	}

	public boolean isClearList() {
		return isClearList;
	}

	/**
	 * The accessors follow the boolean bean pattern, so the property reads as clearList through
	 * isClearList and setClearList.
	 */
	public void setClearList(boolean isClearList) {
		this.isClearList = isClearList;
	}

	public int getSuccessFileNum() {
		return successFileNum;
	}

	public void setSuccessFileNum(int successFileNum) {
		this.successFileNum = successFileNum;
	}

	public int getErrorFileNum() {
		return errorFileNum;
	}

	public void setErrorFileNum(int errorFileNum) {
		this.errorFileNum = errorFileNum;
	}


}
