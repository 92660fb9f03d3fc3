// Shared by the map-view stand-ins' BitmapDescriptor (AMap's and Baidu's): a marker icon, from a
// drawable resource or a bitmap.
package stub.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

public class Icon {
    private final int resId;
    private final Bitmap bitmap;

    protected Icon(int resId, Bitmap bitmap) {
        this.resId = resId;
        this.bitmap = bitmap;
    }

    Drawable toDrawable(Context context) {
        return bitmap != null ? new BitmapDrawable(context.getResources(), bitmap) : ContextCompat.getDrawable(context, resId);
    }
}
