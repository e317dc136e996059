/*
 * Forwards export progress and state notifications unchanged to a wrapped callback, each call
 * routed through RenderModelUtil.runSafely; neither method returns a value, so there is no result
 * to hand back.
 */
package app.media.preview;

import com.melsatra.arvbmg.exporter.ExportError;
import com.melsatra.arvbmg.exporter.OneExportCallback;

/**
 * Wraps an export callback so both notifications run through RenderModelUtil.runSafely.
 */
public final class ExportCallbackWrapper implements OneExportCallback {
	/**
	 * Receives every forwarded call; the constructor stores it as given and nothing reassigns it.
	 */
	public final OneExportCallback callback;

	public ExportCallbackWrapper(OneExportCallback callback) {
		this.callback = callback;
	}

	@Override
	public final void onExportProgressNotify( double progress ) {
		RenderModelUtil.runSafely( () -> callback.onExportProgressNotify( progress ) );
	}

	@Override
	public final void onExportStateNotify( int stage, int phase, ExportError errorInfo ) {
		RenderModelUtil.runSafely( () -> callback.onExportStateNotify( stage, phase, errorInfo ) );
	}
}
