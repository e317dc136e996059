/*
 * Forwards thumbnail export callbacks to the wrapped callback with their arguments unchanged. The
 * two void notifications go through RenderModelUtil.runSafely, and the four value-returning
 * lookups go through runJniCallbackWithException, returning its result.
 */
package app.media.preview;

import com.melsatra.arvbmg.exporter.BMGImageExport;
import com.melsatra.arvbmg.exporter.DashBoardImage;
import com.melsatra.arvbmg.previewer.ClipRenderInfo;
import com.melsatra.arvbmg.render.filter.BlendImageInfo;

import java.nio.ByteBuffer;

/**
 * Wraps a thumbnail export callback so calls coming from native code go through RenderModelUtil
 * guards.
 */
public final class ThumbCallbackWrapper implements BMGImageExport.ThumbExportCallback {
	/**
	 * Sole state of the wrapper; set once by the constructor and used by every method.
	 */
	public final BMGImageExport.ThumbExportCallback callback;

	public ThumbCallbackWrapper(BMGImageExport.ThumbExportCallback callback) {
		this.callback = callback;
	}

	@Override
	public final void onDecodeData( ByteBuffer buffer, int size1, int size2 ) {
		// The ByteBuffer is the same object the caller supplied, so its position and contents are
		// shared rather than copied.
		RenderModelUtil.runSafely( () -> callback.onDecodeData( buffer, size1, size2 ) );
	}

	@Override
	public final void onFrameRender( int frameIndex, double timestamp, double angle, double unused1, double unused2 ) {
		RenderModelUtil.runSafely( () -> callback.onFrameRender( frameIndex, timestamp, angle, unused1, unused2 ) );
	}

	@Override
	public final BMGImageExport.MultiTileCameraTransform[] onGetCameraTransforms( double[] matrix ) {
		// The matrix array is passed by reference, and the returned transform array is whatever
		// the wrapped callback built.
		return RenderModelUtil.runJniCallbackWithException( () -> callback.onGetCameraTransforms( matrix ) );
	}

	@Override
	public final ClipRenderInfo onGetClipRenderInfo( int clipIndex ) {
		return RenderModelUtil.runJniCallbackWithException( () -> {
			ClipRenderInfo result = callback.onGetClipRenderInfo( clipIndex );
			// Only clip render info is validated before it is returned; the dashboard and blend
			// results pass through unchecked.
			RenderModelUtil.validateRenderModel( result );
			return result;
		} );
	}

	@Override
	public final DashBoardImage onGetDashboard( int frameIndex, double timestamp, double angle, double param ) {
		return RenderModelUtil.runJniCallbackWithException( () -> callback.onGetDashboard( frameIndex, timestamp, angle, param ) );
	}

	@Override
	public final BlendImageInfo onTrackFlash( int frameIndex, double timestamp, double angle, double param ) {
		return RenderModelUtil.runJniCallbackWithException( () -> callback.onTrackFlash( frameIndex, timestamp, angle, param ) );
	}
}
