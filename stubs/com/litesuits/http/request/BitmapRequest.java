// Stands in for LiteHttp's BitmapRequest: a request whose answer is decoded as an image.
package com.litesuits.http.request;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class BitmapRequest extends AbstractRequest<Bitmap> {
    public BitmapRequest(String uri) {
        super(uri);
    }

    @Override
    public Bitmap parse(byte[] data) throws Exception {
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
        if (bitmap == null) throw new Exception("not an image");
        return bitmap;
    }
}
