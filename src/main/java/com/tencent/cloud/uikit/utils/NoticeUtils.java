package com.tencent.cloud.uikit.utils;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.tencent.cloud.uikit.R;
import com.tencent.cloud.uikit.widget.FixedNoticeView;

/**
 * NoticeUtils
 * Add Notice component
 */

public class NoticeUtils {

    public static void showFixedNotice(View container, CharSequence content){
        showFixedNotice(container, content, 0);
    }

    /**
     * Show a fixed notice on the top of a container
     *
     * @param container The container view
     * @param content   The content
     * @param marginTop Specify margin top,
     *                  if container is a RelativeLayout,you may want this setting.
     */
    public static void showFixedNotice(View container, CharSequence content, int marginTop) {
        // The notice is placed in the container's parent, so a detached container gets nothing.
        if (container == null || !(container.getParent() instanceof ViewGroup)) {
            return;
        }

        // Removed first so that at most one notice is shown in this container's FrameLayout.
        removeFixedNotice(container);

        ViewGroup parent = (ViewGroup) container.getParent();
        // A non-FrameLayout parent gets a FrameLayout wrapper so the notice can overlap the
        // container. Later calls find that wrapper as the parent and reuse it.
        if (!(parent instanceof FrameLayout)) {
            FrameLayout frameLayout = new FrameLayout(container.getContext());
            frameLayout.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
            int index = parent.indexOfChild(container);
            ViewGroup.LayoutParams containerParams = container.getLayoutParams();
            parent.removeView(container);
            frameLayout.addView(container, new FrameLayout.LayoutParams(-1, -1));
            // The wrapper takes the container's place and layout params in the old parent, and the
            // container fills the wrapper, since -1 is MATCH_PARENT.
            parent.addView(frameLayout, index, containerParams);
            parent = frameLayout;
        }
        FixedNoticeView fixedNoticeView = (FixedNoticeView) LayoutInflater.from(container.getContext()).inflate(R.layout.fixed_notice, parent, false);
        fixedNoticeView.setNoticeText(content);
        // Inflating with the FrameLayout as parent gives FrameLayout.LayoutParams, which makes
        // this cast hold.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) fixedNoticeView.getLayoutParams();
        layoutParams.topMargin = marginTop;

        // Added after the container, so the notice is drawn above it.
        parent.addView(fixedNoticeView);
    }

    public static void removeFixedNotice(View container) {
        if (container == null || !(container.getParent() instanceof FrameLayout)) {
            return;
        }
        FrameLayout parent = (FrameLayout) container.getParent();
        // Only the first view with id ll_fix_notice under that FrameLayout is removed.
        View fixedNotice = parent.findViewById(R.id.ll_fix_notice);
        if (fixedNotice != null) {
            parent.removeView(fixedNotice);
        }
    }
}
