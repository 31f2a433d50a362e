/*
 * Centered loading dialog whose white icon spins without end. Touch, cancel and the back key are
 * all blocked, so only code can close it.
 */
package com.mc.android.maseraticonnect.module.module.plan.util;

import android.app.FragmentManager;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import com.mc.android.maseraticonnect.R;
import com.tencent.cloud.iov.common.dialog.BaseDialogFragment;

public class ProcessCircleDialog extends BaseDialogFragment {


    @Override
    public int getLayoutID() {
        return R.layout.dialog_process_circle;
    }

    @Override
    public void initView() {
        ImageView ivloading=view.findViewById(R.id.ivLoading);
        ivloading.setColorFilter(Color.WHITE);
        // Pivots at 0.5 of the view's own size, i.e. its center; one full turn takes 3000 ms, and
        // a repeat count of -1 means it never stops.
        RotateAnimation animation = new RotateAnimation(0,360, Animation.RELATIVE_TO_SELF,
                0.5f, Animation.RELATIVE_TO_SELF,0.5f);
//        添加匀速效果
        animation.setInterpolator(new LinearInterpolator());
//        开始前的延迟
        animation.setStartOffset(5);
//        -1是设置循环
        animation.setRepeatCount(-1);
//        旋转一周的时长
        animation.setDuration(3000);
//        将动画设置到加载图标上
        ivloading.setAnimation(animation);

        // Consuming KEYCODE_BACK (returning true) keeps the dialog open; every other key returns
        // false and passes through.
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode==KeyEvent.KEYCODE_BACK){
                    return true;
                }
                return false;
            }
        });
    }





    @Override
    public int getGravity() {
        return Gravity.CENTER;
    }

    @Override
    public boolean isTouchCancel() {
        return false;
    }

    @Override
    public boolean isCancel() {
        return false;
    }


    /**
     * A failed show caused by IllegalStateException is swallowed, so no spinner appears and the
     * caller gets no signal.
     */
    @Override
    public void show(FragmentManager fm, String tag) {
        try {
            super.show(fm, tag);
        } catch (IllegalStateException e) {
        }

    }

}
