/*
 * Callback for a finished image download, receiving the bitmap, its URL and the target view.
 */
package com.obrolix.android_fundfriend.imagedownload;

import android.graphics.Bitmap;
import android.widget.ImageView;

public interface OnImageDownload {

    void onDownloadSucc(Bitmap mBitmap, String mImageUrl, ImageView mImageView);

}
