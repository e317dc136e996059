package com.melsatra.onecamera.camerarequest;

/* 获取陀螺仪数据 请求参数 */
public class GyroOptions {
	/**
	 * This is an inner, non-static class, so each instance needs an enclosing GyroOptions to
	 * create it.
	 */
	public class TimeRange {
		/**
		 * 视频时间戳起始位置,单位是ms 值类型:int32
		 */
		public int start;

		/**
		 * 提取时间长度,单位是s 值类型:int32
		 */
		public int duration;
	}
	/**
	 * A range by sample index and count, as opposed to the time-based range above.
	 */
	public class IndexRange {
		/**
		 * 陀螺仪数据索引起始位置; 值类型:int32
		 */
		public int start;

		/**
		 * 陀螺仪数据提取条数; 值类型:int32
		 */
		public int count;
	}
	
	/**
	 * The begin of the gyro range by video elapsed time. length in ms. 
	 */
	public TimeRange time_range;

	/**
	 * The begin of the gyro range by index. count .
	 */
	public IndexRange index_range;

	private TimeRange getTime_range() {
		return time_range;
	}

	private IndexRange getIndex_range() {
		return index_range;
	}
	
	/**
	 * A null range means it is not set; either range may be used independently.
	 */
	private boolean hasIndexRange() {
		return index_range != null;
	}
	
	private boolean hasTimeRange() {
		return time_range != null;
	}
}
