package media.asset;

import com.melsatra.insta360.basemedia.asset.ByteConvertUtils;

public final class DoubleBytesDecoder {
    /**
     * Expects at least 24 bytes, one double each at offsets 0, 8 and 16.
     */
    public DoubleBytesDecoder(final byte[] bArr) {
        // Reads three consecutive doubles; the values are not kept.
        ByteConvertUtils.bytes2Double(bArr);
        ByteConvertUtils.bytes2Double(bArr, 8);
        ByteConvertUtils.bytes2Double(bArr, 16);
    }
}
