/*
 * Wraps a native handle, and its public constructor always passes the fixed class name
 * "QuaternionData" to NativeObjectRef.
 */
package com.melsatra.graphicpath.render.Stabilization;

import com.melsatra.insbase.nativeref.NativeObjectRef;

public class QuaternionData extends NativeObjectRef {

	public QuaternionData(long nativeRef) {
		this(nativeRef, "QuaternionData");
	}

	private QuaternionData(long nativeRef,
									   String className) {
		super(nativeRef, className);
	}
}
