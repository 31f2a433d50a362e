// Stand-in for the Tencent map SDK's MapView: an empty FrameLayout holding one TencentMap.
// Nothing is drawn; the map reports itself loaded once the view is attached to a window.
package com.tencent.tencentmap.mapsdk.maps;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {

    private final TencentMap map;

    public MapView(Context context) {
        this(context, null, new TencentMap());
    }

    public MapView(Context context, AttributeSet attrs) {
        this(context, attrs, new TencentMap());
    }

    MapView(Context context, AttributeSet attrs, TencentMap map) {
        super(context, attrs);
        this.map = map;
    }

    public TencentMap getMap() {
        return map;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        map.onViewAttached();
    }

    /**
     * Empty in this stub; the SDK's MapView needs these calls to start, resume, pause and stop its
     * map.
     */
    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    /** Stops the my-location source, as the map is gone. */
    public void onDestroy() {
        map.onDestroy();
    }
}
