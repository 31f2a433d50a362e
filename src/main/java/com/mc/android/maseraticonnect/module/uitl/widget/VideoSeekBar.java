/*
 * Seek bar drawn in onDraw as three layers on a 20px-high track centred vertically: a background
 * round rect, a secondary-progress round rect, and primary progress cut from a bitmap resource.
 * Each progress value becomes pixels as width / maxProgress * value. On touch down, onTouchEvent
 * saves the finger position and the current progress. On each move and on release, action()
 * recomputes progress and redraws, then the OnSeekBarChangeListener is told with flags that mark a
 * touch change and a release.
 */
package com.mc.android.maseraticonnect.module.uitl.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.mc.android.maseraticonnect.R;

public class VideoSeekBar extends View {

    /**
     * 需要绘制背景、第二进度条、进度条 三个
     * <p>
     * 1.绘制背景(RoundRect), 高度20px
     * <p>
     * 2.绘制第二进度条(RoundRect)
     * <p>
     * 3.按进度裁剪图片绘制进度条，然后根据deltaX进行相关滑动处理
     */

    private Paint bgPaint;//控件背景线paint

    private Paint barPaint;//进度条paint

    private Paint secondPaint;//第二进度条

    /**
     * A single listener. setOnProgressListener replaces any earlier one, and null turns
     * notifications off.
     */
    private OnSeekBarChangeListener onProgressListener;//绑定要改变的进度条

    /**
     * Progress values are on a 0..maxProgress scale, not in pixels.
     */
    private int maxProgress = 1000;//最大进程
    private int progress = 20;//进度

    private int secondProgress = 0; //第二进度

    /**
     * The progress value at ACTION_DOWN, which relative drags in action() start from.
     */
    private int currentCountTemp;
    /**
     * The x position of the last ACTION_DOWN, in view coordinates.
     */
    private float downX;
    /**
     * Corner radius for both round rects. At 0, the corners are square.
     */
    private float radius = 0;

    /**
     * Every constructor calls init(), so the paints exist before any setter or onDraw uses them.
     */
    public VideoSeekBar(Context context) {
        super(context);
        //调用默认初始化设置
        init();
    }

    public VideoSeekBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public VideoSeekBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        //调用默认初始化设置
        init();
    }


    /*
    常用的set方法，设置背景颜色、进度条颜色、进度值等
     */
    public void setBgColor(int color) {
        // Like the other setters except setProgress, this does not call invalidate. The change
        // shows at the next redraw.
        bgPaint.setColor(color);
    }

    public void setBarColor(int color) {
        barPaint.setColor(color);
    }

    public int getMax() {
        return maxProgress;
    }

    public void setMax(int maxProgress) {
        this.maxProgress = maxProgress;
    }

    public int getProgress() {
        return progress;
    }


    /**
     * The value is not clamped here. The listener hears isCal = false and isUp = false, which
     * tells a code change apart from a touch change.
     */
    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
        if (onProgressListener != null) {
            onProgressListener.onProgressChanged(progress, false, false);
        }
    }

    public int getSecondProgress() {
        return secondProgress;
    }

    /**
     * Not redrawn until the next invalidate, for example from setProgress or a touch.
     */
    public void setSecondProgress(int secondProgress) {
        this.secondProgress = secondProgress;
    }

    public void setRadius(float radius) {
        this.radius = radius;
    }

    /*
    初始化各个参数
     */
    public void init() {
        //背景线
        bgPaint = new Paint();
        //进度条
        barPaint = new Paint();
        //第二进度条
        secondPaint = new Paint();

        // The three default colors can be overridden only for the background and the bar. The
        // secondary paint has no setter.
        bgPaint.setAntiAlias(true);//抗锯齿
        barPaint.setAntiAlias(true);//抗锯齿
        secondPaint.setAntiAlias(true);//抗锯齿

        bgPaint.setColor(Color.parseColor("#EF2222"));

        barPaint.setColor(Color.parseColor("#ff0066"));
        secondPaint.setColor(Color.parseColor("#F8B57B"));

    }

    @Override
    protected void onDraw(Canvas canvas) {
        //完成具体的绘制工作   可以绘制图画啊，图片啊，文字啊
        super.onDraw(canvas);
        // All three layers span height/2 ± 10, a 20px track centred in the view, whatever height
        // the view has.
        int width = getWidth();
        int height = getHeight();

        // drawRoundRect with float edges needs API 21. Below that, the background and secondary
        // layers are skipped, and only the bitmap layer is drawn.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //api 21 才有该方法
            canvas.drawRoundRect(0, height / 2 - 10, width, height / 2 + 10, radius, radius, bgPaint);
        }

        // For example, width 500, maxProgress 1000 and secondProgress 400 give 200 px. A
        // maxProgress of 0 would make this a float infinity.
        int latProgress = (int) (width * 1.0f / maxProgress * secondProgress);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //api 21 才有该方法  有背景
            canvas.drawRoundRect(0, height / 2 - 10, latProgress, height / 2 + 10, radius, radius, secondPaint);
        }


       // The bitmap is decoded again on every draw.
       Bitmap bitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.icon_hvac_bg); //模拟进度条的背景

        //关键代码
        int barProgress = (int) (width * 1.0f / maxProgress * progress);
        Log.i("VodControlView",  width + "\u6700\u957f\u5f97\u8fd9\u4e2a" + (barProgress / 59));

        //剪切方法    原图   Rect是绑定在图层上的位置和大小，在真实画布上的区域  新位置大小
        canvas.drawBitmap(bitmap, new Rect(0, height / 2 - 10, barProgress, height / 2 + 10), new RectF(0, height / 2 - 10, barProgress, height / 2 + 10), barPaint);


    }



    //图片缩放方法  模拟的
    public Bitmap zoomImg(Bitmap bm, int newWidth, int newHeight){
        // 获得图片的宽高
        int width = bm.getWidth();
        // Scales bm to exactly newWidth x newHeight with a matrix, so the aspect ratio can change.
        // For example, 200x100 scaled to 100x50 uses 0.5 on both axes.
        int height = bm.getHeight();
        // 计算缩放比例
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        // 取得想要缩放的matrix参数
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        // 得到新的图片
        Bitmap newbm = Bitmap.createBitmap(bm, 0, 0, width, height, matrix, true);
        return newbm;
    }



    /*
    处理拖动事件
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        Log.i("aaaaa", "\u70b9\u51fb\u4e86\u8fdb\u5ea6\u6761" + event.getAction());
        // Returning true on ACTION_DOWN is what makes the view receive the move and up events that
        // follow.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The saved position and progress let each move measure its drag from the press
                // point, not from the last event.
                downX = event.getX();
                currentCountTemp = progress;
                if (onProgressListener != null) {
                    onProgressListener.onStartTrackingTouch();
                }
                return true;
            case MotionEvent.ACTION_UP:
                // On release, listeners hear, in order: onProgressChanged with isUp true,
                // onStartTrackingTouch, then onStopTrackingTouch.
                boolean b = action(event);
                if (onProgressListener != null) {
                    onProgressListener.onProgressChanged(progress, true, true);
                    onProgressListener.onStartTrackingTouch();
                    onProgressListener.onStopTrackingTouch();
                }
                return b;
            case MotionEvent.ACTION_MOVE:
                // Each move sends onStartTrackingTouch again after the progress change, so
                // listeners can get it many times during one drag.
                boolean b1 = action(event);
                if (onProgressListener != null) {
                    onProgressListener.onProgressChanged(progress, true, false);
                    onProgressListener.onStartTrackingTouch();
                }
                return b1;
            default:
                return super.onTouchEvent(event);
        }
    }

    /**
     * 根据手指的滑动距离计算进度并重绘
     *
     * @param event
     */
    private boolean action(MotionEvent event) {

        // A zero delta means the finger has not moved since down, and the progress jumps to the
        // touched spot. For example, width 500, max 1000 and a tap at x = 125 give 250. Otherwise
        // the drag is added to the saved value. For example, a saved 250 plus a 50px drag gives
        // 350.
        float _x = event.getX() - downX;
        if (_x == 0) {
            progress = (int) (downX / getWidth() * maxProgress);
        } else {
            progress = currentCountTemp + (int) (_x / getWidth() * maxProgress);
        }
        // Out-of-range results are not pinned to the edges. Below 0 becomes 20, and above max
        // becomes max - 20 (980 for the default 1000).
        if (progress < 0) {
            progress = 20;
        } else if (progress > maxProgress) {
            progress = maxProgress - 20;
        }
        invalidate();
        return true;
    }

    public void setOnProgressListener(OnSeekBarChangeListener onProgressListener) {
        this.onProgressListener = onProgressListener;
    }

    public interface OnSeekBarChangeListener {
        /**
         * isCal is true only for touch-driven changes, and isUp is true only on the ACTION_UP
         * report.
         */
        void onProgressChanged(int progress, boolean isCal, boolean isUp);

        void onStartTrackingTouch();

        void onStopTrackingTouch();
    }
}
