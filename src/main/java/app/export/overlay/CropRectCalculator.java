/*
 * Builds a crop rectangle from the crop list in the video parameters. It returns null when that
 * list is empty. If the list yields any element, it throws the exception returned by
 * IteratorCasts.castFailure.
 */
package app.export.overlay;

import com.melsatra.arvbmg.exporter.ViewRect;
import com.melsatra.insta360.basemedia.ui.player.video.IVideoParams;

import java.util.Iterator;

import app.render.export.IteratorCasts;

@SuppressWarnings("all")
public final class CropRectCalculator {

    public IVideoParams videoParams;

    public final ViewRect createCropRect(int[] frameSize) {
        if (!videoParams.getCropViewRectList().isEmpty()) {
            Iterator iterator = videoParams.getCropViewRectList().iterator();
            if (iterator.hasNext()) {
                throw IteratorCasts.castFailure(iterator);
            }
            // This full-frame rectangle starts at the origin. frameSize must hold the width at
            // index 0 and the height at index 1.
            ViewRect result = new ViewRect();
            result.cropX = 0;
            result.cropY = 0;
            result.cropWidth = frameSize[0];
            result.cropHeight = frameSize[1];
            return result;
        } else {
            return null;
        }
    }

}
