/*
 * Works out screen coordinates for a popup next to an anchor view, opening downward if it fits
 * below the anchor and upward if not.
 */
package com.mc.android.maseraticonnect.personal.utils;

import android.view.View;

public class PopupWindowUtil {
    /**
     * @param anchor  popupWindow所在view位置
     * @param contentView  PopupWindow添加的布局
     */
    public static int[] calculatePopWindowPos(final View anchor, final View contentView) {
        final int windowPos[] = new int[2];
        final int anchorLoc[] = new int[2];
        // 获取锚点View在屏幕上的左上角坐标位置
        anchor.getLocationOnScreen(anchorLoc);
        final int anchorHeight = anchor.getHeight();
        // 获取屏幕的高宽
        final int screenHeight = ScreenUtils.getScreenHeight(anchor.getContext());
        final int screenWidth = ScreenUtils.getScreenWidth(anchor.getContext());
        // 计算contentView的高宽
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        final int windowHeight = contentView.getMeasuredHeight();
        final int windowWidth = contentView.getMeasuredWidth();
        // 判断需要向上弹出还是向下弹出显示
        final boolean isNeedShowUp = (screenHeight - anchorLoc[1] - anchorHeight < windowHeight);
        if (isNeedShowUp) {
            // In both cases x aligns the window's right edge with the screen's right edge.
            windowPos[0] = screenWidth- windowWidth;
            windowPos[1] = anchorLoc[1] - windowHeight;
        } else {
            windowPos[0] = screenWidth - windowWidth;
            windowPos[1] = anchorLoc[1] + anchorHeight;
        }
        return windowPos;
    }
}
