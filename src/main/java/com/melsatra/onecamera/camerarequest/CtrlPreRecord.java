/*
 * Describes a pre-record control request: an operation code, the maximum duration of the
 * pre-recording, and an opaque metadata byte array. The operation is stored as a raw int, and
 * CtrlOperate converts it in both directions.
 */
package com.melsatra.onecamera.camerarequest;

/**
 * 预录控制
 */
public class CtrlPreRecord {
	
	public static enum CtrlOperate {
		OPERATE_UNKNOWN(0),  	// 预录制控制：未知
		OPERATE_START(1),		// 开始预录制
		OPERATE_CANCLE(2);		// 取消预录制
		
		
		private int nativeValue;
		private CtrlOperate(int value) {
			this.nativeValue = value;
		}
		
		public int getNativeValue() {
			return this.nativeValue;
		}

		/**
		 * Returns null for a code with no constant instead of falling back to OPERATE_UNKNOWN, so
		 * 0 gives OPERATE_UNKNOWN but 5 gives null.
		 */
		public static CtrlOperate nativeValueOf(int ctrlOperateValue){
			for(CtrlOperate ctrlStatus : CtrlOperate.values()){
				if(ctrlStatus.getNativeValue() == ctrlOperateValue){
					return ctrlStatus;
				}
			}
			return null;
		}
	}
	/**
	 * 参照 CtrlOperate
	 */
	private int ctrlOperate;
	
	/**
	 * 预录动作的最大时长
	 */
	private int preRecordMaxTime;

	/**
	 * 预录额外数据
	 */
	private byte[] extraMetadata;

	public int getCtrlOperate() {
		return ctrlOperate;
	}
	public void setCtrlOperate(int ctrlOperate) {
		this.ctrlOperate = ctrlOperate;
	}
	public int getPreRecordMaxTime() {
		return preRecordMaxTime;
	}
	public void setPreRecordMaxTime(int preRecordMaxTime) {
		this.preRecordMaxTime = preRecordMaxTime;
	}

	public byte[] getExtraMetadata() {
		return extraMetadata;
	}

	public void setExtraMetadata(byte[] extraMetadata) {
		this.extraMetadata = extraMetadata;
	}

	/**
	 * extraMetadata is left out of this text, so the byte array never appears in logs built from
	 * it.
	 */
	@Override
	public String toString() {
		return "CtrlPreRecord{" +
				"ctrlOperate=" + ctrlOperate +
				", preRecordMaxTime=" + preRecordMaxTime +
				'}';
	}
}
