// Shared by the map-view stand-ins (AMap's com.amap.api.maps.MapView, Baidu's
// com.baidu.mapapi.map.MapView), whose real renderers are native and can't load here: a plain view
// that keeps a camera (target and zoom), lays its marker views out around the target (Web
// Mercator, 256 px per world at zoom 0) and draws its circles. A marker is an image view; a tap on
// it runs the marker's tap action.
package stub.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

public class MapSurface extends FrameLayout {

    private double lat;
    private double lng;
    private float zoom = 12f;
    private final List<double[]> circles = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MapSurface(Context context) {
        super(context);
        setWillNotDraw(false);
        setBackgroundColor(0xFFE6EEDC);
    }

    public double targetLat() {
        return lat;
    }

    public double targetLng() {
        return lng;
    }

    public float zoom() {
        return zoom;
    }

    public void moveTo(double lat, double lng, float zoom) {
        this.lat = lat;
        this.lng = lng;
        this.zoom = zoom;
        requestLayout();
        invalidate();
    }

    /** A marker whose icon's bottom centre stands on (lat, lng), lifted by yOffset px. */
    public View addMarker(double lat, double lng, int yOffset, Icon icon, Runnable onTap) {
        ImageView view = new ImageView(getContext());
        view.setImageDrawable(icon.toDrawable(getContext()));
        view.setTag(new double[]{lat, lng, yOffset});
        view.setOnClickListener(v -> onTap.run());
        addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        return view;
    }

    public void addCircle(double lat, double lng, double radiusMeters, int fillColor) {
        circles.add(new double[]{lat, lng, radiusMeters, fillColor});
        invalidate();
    }

    public void clearMap() {
        removeAllViews();
        circles.clear();
        invalidate();
    }

    private double pixelsPerDegree() {
        return 256 * Math.pow(2, zoom) / 360;
    }

    private static double mercatorY(double lat) {
        return Math.toDegrees(Math.log(Math.tan(Math.PI / 4 + Math.toRadians(lat) / 2)));
    }

    private float screenX(double lng) {
        return (float) (getWidth() / 2.0 + (lng - this.lng) * pixelsPerDegree());
    }

    private float screenY(double lat) {
        return (float) (getHeight() / 2.0 - (mercatorY(lat) - mercatorY(this.lat)) * pixelsPerDegree());
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (!(child.getTag() instanceof double[])) {
                continue;
            }
            double[] at = (double[]) child.getTag();
            int x = Math.round(screenX(at[1]));
            int y = Math.round(screenY(at[0]) - (float) at[2]);
            int w = child.getMeasuredWidth();
            child.layout(x - w / 2, y - child.getMeasuredHeight(), x - w / 2 + w, y);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (double[] c : circles) {
            paint.setColor((int) c[3]);
            double metersPerPixel = 156543.03392 * Math.cos(Math.toRadians(c[0])) / Math.pow(2, zoom);
            canvas.drawCircle(screenX(c[1]), screenY(c[0]), (float) (c[2] / metersPerPixel), paint);
        }
    }
}
