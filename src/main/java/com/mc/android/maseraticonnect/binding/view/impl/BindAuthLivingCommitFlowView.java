/*
 * Records a short face video for identity verification and submits it. `onCreate` builds the
 * views, opens the front camera, registers a surface callback that starts the preview, and wires
 * the buttons. The start or re-record button prepares a `MediaRecorder` on the shared `mCamera`,
 * and a handler-driven countdown of about six seconds then stops it. The screen then switches to
 * playback of the saved file. Submit compresses that file on a background task, uploads it through
 * `BindingDataUtil`, and passes the returned URL to the presenter, whose reply arrives in
 * `uploadPersonVideo` and routes to the next screen.
 */
package com.mc.android.maseraticonnect.binding.view.impl;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.os.AsyncTask;
import android.os.Handler;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.iceteck.silicompressorr.SiliCompressor;
import com.mc.android.maseraticonnect.binding.R;
import com.mc.android.maseraticonnect.binding.activity.BindAuthLivingTemplateVideoActivity;
import com.mc.android.maseraticonnect.binding.modle.AuthUploadVideoResponseBean;
import com.mc.android.maseraticonnect.binding.modle.bind.UploadVideoRequest;
import com.mc.android.maseraticonnect.binding.presenter.IAuthPersonagePresenter;
import com.mc.android.maseraticonnect.binding.presenter.impl.AuthPersonagePresenter;
import com.mc.android.maseraticonnect.binding.service.BindingBaseLoadingFlowView;
import com.mc.android.maseraticonnect.binding.uitl.BindingDataUtil;
import com.mc.android.maseraticonnect.binding.view.IBindAuthLivingView;
import com.mc.android.maseraticonnect.binding.widget.AuthVideo;
import com.mc.android.maseraticonnect.binding.widget.FrameLayoutWithHole;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.listener.GSYVideoProgressListener;
import com.tencent.cloud.iov.kernel.model.BaseResponse;
import com.tencent.cloud.iov.router.Router;
import com.tencent.cloud.iov.util.ActivityUtils;
import com.tencent.cloud.iov.util.FileSizeUtil;
import com.tencent.cloud.iov.util.StatusBarUtils;
import com.tencent.cloud.iov.util.image.ImageUtils;
import com.tencent.cloud.uikit.utils.CustomeDialogUtils;
import com.tencent.cloud.uikit.utils.ScreenUtil;
import com.tencent.cloud.uikit.widget.dialog.GeneralHintDialog;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.net.URISyntaxException;

public class BindAuthLivingCommitFlowView extends BindingBaseLoadingFlowView<IAuthPersonagePresenter> implements IBindAuthLivingView {

    private RelativeLayout mRlTopLayout;
    private RelativeLayout mRlDefalut;
    private LinearLayout mLlReOperate;
    private RelativeLayout mRlVideoview;
    private FrameLayout mFlSurfaceView;
    private LinearLayout mLlResult;

    /**
     * Overlay whose hole radius is recalculated in `optimalsizeCamera` as 40% of the preview
     * width.
     */
    private FrameLayoutWithHole mFmMask;

    private SurfaceView mSurfaceView;
    private AuthVideo mVideoPlayer;
    private ImageView mIvControlBtn;
    private ProgressBar mProgress;
    private TextView mTvTemplateVideo;
    private TextView mTvCenterNum;
    private TextView mTvHint1;
    private TextView mTvHint2;
    private TextView mTvNumber;

    private TextView mBtnStartRecord;
    private TextView mBtnReRecord;
    private TextView mBtnSubmit;

    private Camera mCamera;
    private MediaRecorder mediaRecorder;
    private Activity mActivity;
    private ImageView ivBack;

    /**
     * Start at 1280x720 but are replaced in `initCamera` by the 1080P camcorder profile's frame
     * size, which then drives the preview size, the recorder's video size and the on-screen
     * preview width.
     */
    private int DEFAULT_WIDTH = 1280;
    private int DEFAULT_HEIGHT = 720;
    /**
     * Sent with the upload request: "2" when the launching intent's "from" extra is 1, otherwise
     * "1".
     */
    private String videoType = "1";
    private SurfaceHolder holder = null;
    /**
     * Set only by the surface callback, so `surfaceDestroyed` stops the preview only when
     * `surfaceCreated` actually started it.
     */
    private boolean previewRunning = false;
    /**
     * Path of the latest raw recording; every new recording deletes and rewrites this same path.
     */
    private String mFileUrlOriginal = "";
    /**
     * Path of the compressed copy; cleared at each recording start and set from the compression
     * task's result.
     */
    private String mFileUrlCompress = "";
    private static final int FRONT = 1;//前置摄像头标记
    private static final int BACK = 2;//后置摄像头标记
    /**
     * Only read, never assigned in this class, so portrait recordings always take the 270°
     * orientation hint.
     */
    private static boolean cameraFront = true;//是否前置
    private boolean isPause;
    /**
     * Becomes true once the player reports prepared, so `releaseVideo` only releases a player that
     * has actually loaded the recording.
     */
    private boolean isPlay;
    /**
     * Base recorder profile; its frame size and bitrate are overridden right after `setProfile`.
     */
    private int quality = CamcorderProfile.QUALITY_480P;

    /**
     * Preview width in pixels computed by `optimalsizeCamera`; stays 0 until the first sizing
     * pass, and is reused to size the playback cover image.
     */
    private int currentViewWidth = 0;
    /**
     * States handled by `showUiView`: initial screen, first recording, re-recording, and finished
     * recording with playback.
     */
    private static final int TAG_UI_SHOW_DEFAULT = 1;
    private static final int TAG_UI_SHOW_CLICK_RECORD_BTN = 2;
    private static final int TAG_UI_SHOW_CLICK_RECORD_BTN_RETRY = 3;
    private static final int TAG_UI_SHOW_RECORD_FINISH = 4;

    /**
     * States handled by `showCountDownTxt`: reset hidden, reset shown, ticking and finished.
     */
    private static final int TAG_COUNTDOWN_DEFAULT = 0;
    private static final int TAG_COUNTDOWN_START = 1;
    private static final int TAG_COUNTDOWN_ING = 2;
    private static final int TAG_COUNTDOWN_FINISH = 3;


    /**
     * Total recording length in milliseconds; the countdown runnable stops the recorder once its
     * elapsed time passes this value.
     */
    private static final int DEFAULT_COUNT_DOWN_TIME = 6000;
    private int currentTime = 0;
    /**
     * Digit shown both in the centre label and in the formatted hint text.
     */
    private String currentCountDownNum = "5";

    private Handler mHandler = new Handler();

    /**
     * Ticks every 50 ms while recording, converting elapsed time to a percentage and to a
     * countdown digit that drops by one every 20%.
     */
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            if (currentTime <= DEFAULT_COUNT_DOWN_TIME) {
                // For example, `currentTime` 3000 gives `div(3000, 6000, 2)` = 0.5, so `progress`
                // is 50 and the digit is "3"; at 6000 the progress is 100 and the digit is "0".
                int progress = (int) (div(currentTime, DEFAULT_COUNT_DOWN_TIME, 2) * 100);
                if (progress >= 100) {
                    currentCountDownNum = "0";
                } else if (progress >= 80) {
                    currentCountDownNum = "1";
                } else if (progress >= 60) {
                    currentCountDownNum = "2";
                } else if (progress >= 40) {
                    currentCountDownNum = "3";
                } else if (progress >= 20) {
                    currentCountDownNum = "4";
                } else {
                    currentCountDownNum = "5";
                }
                showCountDownTxt(TAG_COUNTDOWN_ING);
                mProgress.setProgress(progress);
                // The next tick is queued before the increment, but the increment runs first on
                // this thread, so each tick sees a value 50 ms later. After the tick at 6000, the
                // next one sees 6050 and takes the stop branch, giving about 6.05 s of recording.
                mHandler.postDelayed(mRunnable, 50);
                currentTime += 50;
            } else {
                // Resets the clock for a later re-record; no new tick is posted, so the loop ends
                // here.
                currentTime = 0;
                stopRecord();
            }
        }
    };

    private boolean isVehicleDetail;
    private int mFrom;
    private String digits;

    public BindAuthLivingCommitFlowView(Activity activity) {
        super(activity);
    }

    @Override
    protected IAuthPersonagePresenter createPresenter() {
        return new AuthPersonagePresenter();
    }

    @Override
    public void onCreate() {
        // Order matters: the views must exist before `initData` writes to them and opens the
        // camera, and before the listeners are attached.
        super.onCreate();
        initView();
        initData();
        initListener();
    }

    private void initView() {
        // The layout must be inflated before any `findViewById` below, or every lookup returns
        // null.
        setContentView(R.layout.activity_bind_auth_living_commit);
        mActivity = getActivity();
        initTitleView();
        mRlTopLayout = mActivity.findViewById(R.id.rl_topLayout);
        mRlDefalut = mActivity.findViewById(R.id.rl_defalut);
        mLlReOperate = mActivity.findViewById(R.id.ll_reOperate);
        mRlVideoview = mActivity.findViewById(R.id.rl_videoview);
        mFlSurfaceView = mActivity.findViewById(R.id.fl_surfaceView);
        mLlResult = mActivity.findViewById(R.id.ll_result);
        mFmMask = mActivity.findViewById(R.id.fm_mask);
        mSurfaceView = mActivity.findViewById(R.id.mySurfaceView);
        mVideoPlayer = mActivity.findViewById(R.id.video_player);
        mIvControlBtn = mActivity.findViewById(R.id.iv_controlBtn);
        mProgress = mActivity.findViewById(R.id.pb_progress);
        mTvTemplateVideo = mActivity.findViewById(R.id.tv_templateVideo);
        mTvCenterNum = mActivity.findViewById(R.id.tv_centerNum);
        mTvHint1 = mActivity.findViewById(R.id.tv_hint1);
        mTvHint2 = mActivity.findViewById(R.id.tv_hint2);
        mTvNumber = mActivity.findViewById(R.id.tv_number);
        mBtnStartRecord = mActivity.findViewById(R.id.btn_startRecord);
        mBtnReRecord = mActivity.findViewById(R.id.btn_reRecord);
        mBtnSubmit = mActivity.findViewById(R.id.btn_submit);
        // Starts with the template link and start button shown, the camera surface hidden and the
        // countdown reset.
        showUiView(TAG_UI_SHOW_DEFAULT);
        showCountDownTxt(TAG_COUNTDOWN_DEFAULT);
    }

    private void initTitleView() {
        ConstraintLayout toolbar = mActivity.findViewById(R.id.clToolBar);
        StatusBarUtils.setTransparentStatusBarTextColorLight(getActivity());
        StatusBarUtils.setViewPaddingTop(getActivity(), toolbar);
        ivBack = (ImageView) mActivity.findViewById(R.id.ivBack);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mActivity.finish();
            }
        });
    }

    private void initData() {
        // Reads the launch extras: "from" picks `videoType` and the post-upload route, and
        // "isVehicleDetail" picks the route after the success dialog.
        mFrom = mActivity.getIntent().getIntExtra("from", 0);
        isVehicleDetail = mActivity.getIntent().getBooleanExtra("isVehicleDetail", false);
        digits = mActivity.getIntent().getStringExtra("commonParams");
        // Falls back to showing "8888" when the "commonParams" extra is null or empty.
        mTvNumber.setText(TextUtils.isEmpty(digits) ? "8888" : digits);
        if (mFrom == 1) {
            videoType = "2";
        } else {
            videoType = "1";
        }

        showCountDownTxt(TAG_COUNTDOWN_DEFAULT);
        // Opens the camera before registering the surface callback, because `surfaceCreated` uses
        // `mCamera` directly.
        initCamera();
        initHolder();
    }

    /**
     * 提供（相对）精确的除法运算。当发生除不尽的情况时，由scale参数指定精度，以后的数字四舍五入。
     *
     * @param v1    被除数
     * @param v2    除数
     * @param scale 表示表示需要精确到小数点以后几位。
     * @return 两个参数的商
     */
    public static double div(double v1, double v2, int scale) {
        if (scale < 0) {
            throw new IllegalArgumentException(
                    "The scale must be a positive integer or zero");
        }
        // Goes through `Double.toString` so that, for example, 0.1 becomes exactly 0.1 and not the
        // long binary expansion the double constructor would produce.
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        // A zero `v2` makes `BigDecimal.divide` throw `ArithmeticException`; HALF_UP at scale 2
        // turns 1150/6000 = 0.19166… into 0.19.
        return b1.divide(b2, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * Keeps the progress bar, the centre digit and the hint text in step for each countdown state;
     * START and DEFAULT both reset the digit to "5" and differ only in whether the centre digit is
     * visible.
     */
    private void showCountDownTxt(int stateTag) {
        switch (stateTag) {
            case TAG_COUNTDOWN_DEFAULT:
                mProgress.setProgress(0);
                currentCountDownNum = "5";
                mTvHint2.setText(String.format(getActivity().getResources().getString(R.string.auth_living_record_desc2), currentCountDownNum));
                mTvCenterNum.setText(currentCountDownNum);
                showView(mTvCenterNum, false);
                break;
            case TAG_COUNTDOWN_START:
                mProgress.setProgress(0);
                currentCountDownNum = "5";
                mTvHint2.setText(String.format(getActivity().getResources().getString(R.string.auth_living_record_desc2), currentCountDownNum));
                mTvCenterNum.setText(currentCountDownNum);
                showView(mTvCenterNum, true);
                break;
            case TAG_COUNTDOWN_ING:
                mTvHint2.setText(String.format(getActivity().getResources().getString(R.string.auth_living_record_desc2), currentCountDownNum));
                mTvCenterNum.setText(currentCountDownNum);
                showView(mTvCenterNum, true);
                break;
            case TAG_COUNTDOWN_FINISH:
                currentCountDownNum = "5";
                // The hint is reset half a second later, so the final text stays on screen briefly
                // after recording ends.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mTvHint2.setText(String.format(getActivity().getResources().getString(R.string.auth_living_record_desc2), currentCountDownNum));
                    }
                }, 500);
                mTvCenterNum.setText(currentCountDownNum);
                mTvCenterNum.setVisibility(View.GONE);
                // Shows the result banner, and a delayed task hides it again after 3 s.
                showView(mLlResult, true);
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showView(mLlResult, false);
                    }
                }, 3000);
                break;
            default:
                break;
        }
    }

    private void initListener() {
        mTvTemplateVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtils.startActivity(getActivity(), new Intent(getActivity(), BindAuthLivingTemplateVideoActivity.class));
            }
        });

        mBtnStartRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disables both record buttons until `stopRecord` enables them again, so a second
                // tap cannot start another recorder mid-recording.
                setBtnEnable(false);
                showUiView(TAG_UI_SHOW_CLICK_RECORD_BTN);
                // The camera surface was hidden until now, so its surface (and with it the preview
                // started in `surfaceCreated`) only appears after this becomes visible; recording
                // is deferred 800 ms for that.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        startRecord();
                    }
                }, 800);
            }
        });

        mBtnReRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setBtnEnable(false);
                showUiView(TAG_UI_SHOW_CLICK_RECORD_BTN_RETRY);
                // Retry resets the countdown, frees any playing video and restarts the preview
                // before recording again. Like the first start, it waits for the surface.
                showCountDownTxt(TAG_COUNTDOWN_START);
                releaseVideo();
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshCamera();
                        startRecord();
                    }
                }, 800);
            }
        });

        mBtnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Compresses and uploads only when `FileSizeUtil` reports at least 4 for the raw
                // file with unit argument 3; smaller files make the tap do nothing.
                if (FileSizeUtil.getFileOrFilesSize(mFileUrlOriginal, 3) >= 4) {
                    mFileUrlCompress = BindingDataUtil.getLocalCompressFileUrl(mActivity);
                    File mFile = new File(mFileUrlCompress);
                    // Makes sure the compressed file path exists before the task runs; if it
                    // cannot be created, a toast is shown and submission stops.
                    if (!mFile.exists()) {
                        try {
                            mFile.createNewFile();
                        } catch (IOException e) {
                            e.printStackTrace();
                            CustomeDialogUtils.showUpdateToastNew(getActivity(), getActivity().getString(R.string.auth_fail_hint_compress), Toast.LENGTH_LONG);
                            return;
                        }
                    }
                    // Arguments in order: a flag the task does not read, the source video, and the
                    // directory where the compressed output is written.
                    new VideoCompressAsyncTask(mActivity).execute("true", mFileUrlOriginal, BindingDataUtil.getLocalDirectory(mActivity).getAbsolutePath());
                }
            }
        });

        mIvControlBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startVideo();
            }
        });
    }

    /**
     * 1、初始化UI，默认状态
     * 2、点击 开始录制按钮
     * 3、点击重新录制按钮
     * 4、录制完成，显示视频
     */
    private void showUiView(int state) {
        // Toggles the visibility of the same six containers for each state; only the finished
        // state also reveals the play button and loads a cover image.
        switch (state) {
            case TAG_UI_SHOW_DEFAULT:
                showView(mRlDefalut, true);
                showView(mTvTemplateVideo, true);
                showView(mFlSurfaceView, false);
                showView(mBtnStartRecord, true);
                showView(mLlReOperate, false);
                showView(mRlVideoview, false);
                break;
            case TAG_UI_SHOW_CLICK_RECORD_BTN:
                showView(mRlDefalut, false);
                showView(mTvTemplateVideo, false);
                showView(mFlSurfaceView, true);
                showView(mBtnStartRecord, true);
                showView(mLlReOperate, false);
                showView(mRlVideoview, false);
                break;
            case TAG_UI_SHOW_CLICK_RECORD_BTN_RETRY:
                showView(mRlDefalut, false);
                showView(mTvTemplateVideo, false);
                showView(mFlSurfaceView, true);
                showView(mBtnStartRecord, false);
                showView(mLlReOperate, true);
                showView(mRlVideoview, false);
                break;
            case TAG_UI_SHOW_RECORD_FINISH:
                showView(mRlDefalut, false);
                showView(mTvTemplateVideo, true);
                showView(mFlSurfaceView, false);
                showView(mBtnStartRecord, false);
                showView(mLlReOperate, true);
                showView(mRlVideoview, true);
                showView(mIvControlBtn, true);
                // Matches the cover image width to the preview width computed in
                // `optimalsizeCamera`, so the thumbnail lines up with the masked area.
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mVideoPlayer.getCoverImage().getLayoutParams();
                params.width = currentViewWidth;
                mVideoPlayer.getCoverImage().setLayoutParams(params);
                ImageUtils.loadCover(mVideoPlayer.getCoverImage(), mFileUrlOriginal, mActivity, R.drawable.bg_bind_step);
                break;
            default:
                break;
        }
    }

    /**
     * Enabled state and background are changed together, so the disabled look always matches the
     * disabled click handling.
     */
    private void setBtnEnable(boolean flag) {
        if (flag) {
            mBtnStartRecord.setEnabled(true);
            mBtnReRecord.setEnabled(true);
            mBtnStartRecord.setBackgroundResource(R.drawable.select_btn_login);
            mBtnReRecord.setBackgroundResource(R.drawable.select_btn_white_with_stroke);
        } else {
            mBtnStartRecord.setEnabled(false);
            mBtnReRecord.setEnabled(false);
            mBtnStartRecord.setBackgroundResource(R.drawable.bg_btn_login_click);
            mBtnReRecord.setBackgroundResource(R.drawable.bg_btn_login_click);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first resume after `onCreate` finds the camera already opened by `initData` and
        // returns; after `onPause` released it, the code below reopens it.
        if (mCamera != null) {
            return;
        }
        // Without a camera feature the screen cannot work, so it shows a toast and closes the
        // activity.
        if (!hasCamera(mActivity)) {
            CustomeDialogUtils.showUpdateToastNew(getActivity(), getActivity().getString(R.string.auth_fail_hint_camera_no_found), Toast.LENGTH_LONG);
            releaseCamera();
            releaseMediaRecorder();
            mActivity.finish();
        }
        // Reopens the camera if needed and restarts the preview on the existing surface.
        refreshCamera();
        // Resumes playback only when the result video area is visible.
        if (mVideoPlayer != null && mRlVideoview.getVisibility() == View.VISIBLE) {
            mVideoPlayer.getCurrentPlayer().onVideoResume();
            isPause = false;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        releaseMediaRecorder();
        releaseCamera();
        releaseVideo();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Gives the camera back to the system while paused; `onResume` reopens it through
        // `refreshCamera`.
        releaseCamera();
        if (mVideoPlayer != null && mRlVideoview.getVisibility() == View.VISIBLE) {
            mVideoPlayer.getCurrentPlayer().onVideoPause();
            isPause = true;
        }
    }

    @SuppressWarnings("deprecation")
    private void initHolder() {
        holder = mSurfaceView.getHolder();
        holder.addCallback(new MySurfaceViewCallback());
        // Push-buffer type is deprecated and ignored on newer Android versions, but older versions
        // require it for a camera preview surface.
        holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
    }

    private void initCamera() {
        // Always asks for the front camera; `mCamera` stays null on devices without one.
        mCamera = openCamera(FRONT);
        // The frame size of the 1080P camcorder profile becomes the preview and recording size
        // used everywhere else.
        CamcorderProfile mProfile = CamcorderProfile.get(CamcorderProfile.QUALITY_1080P);
        DEFAULT_HEIGHT = mProfile.videoFrameHeight;
        DEFAULT_WIDTH = mProfile.videoFrameWidth;
    }

    private void releaseCamera() {
        if (mCamera != null) {
            mCamera.release();
            mCamera = null;
        }
    }

    @SuppressLint("NewApi")
    private Camera openCamera(int type) {
        // Scans every camera; if several cameras face the same way, the last index found wins.
        int frontIndex = -1;
        int backIndex = -1;
        int cameraCount = Camera.getNumberOfCameras();
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int cameraIndex = 0; cameraIndex < cameraCount; cameraIndex++) {
            Camera.getCameraInfo(cameraIndex, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                frontIndex = cameraIndex;
            } else if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                backIndex = cameraIndex;
            }
        }

        if (type == FRONT && frontIndex != -1) {
            return Camera.open(frontIndex);
        } else if (type == BACK && backIndex != -1) {
            return Camera.open(backIndex);
        }
        // Returns null when no camera faces the requested way, and callers must then expect a null
        // `mCamera`.
        return null;
    }


    /**
     * 检测设备是否存在Camera硬件
     */
    private boolean hasCamera(Context context) {
        // Checks the system camera feature flag, not whether a camera can actually be opened.
        return context.getPackageManager()
                .hasSystemFeature(PackageManager.FEATURE_CAMERA) ? true : false;
    }

    private void optimalsizeCamera() {
        // Square frames get a square top layout and preview, both sized to the screen width.
        if (DEFAULT_WIDTH == DEFAULT_HEIGHT) {
            ViewGroup.LayoutParams params = mRlTopLayout.getLayoutParams();
            params.width = ScreenUtil.getScreenWidth(mActivity);
            params.height = ScreenUtil.getScreenWidth(mActivity);
            mRlTopLayout.setLayoutParams(params);
            currentViewWidth = ScreenUtil.getScreenWidth(mActivity);

            FrameLayout.LayoutParams params2 = (FrameLayout.LayoutParams) mSurfaceView.getLayoutParams();
            params2.width = ScreenUtil.getScreenWidth(mActivity);
            params2.height = ScreenUtil.getScreenWidth(mActivity);
            mSurfaceView.setLayoutParams(params2);
        } else {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mSurfaceView.getLayoutParams();
            // Sizes the preview width from its height while swapping the frame axes for the
            // portrait rotation. A 1600 px high surface with a 1920x1080 frame gives 1600/1920 =
            // 0.8333, times 1080 = 899.96, truncated to 899.
            currentViewWidth = (int) (div(mSurfaceView.getHeight(), DEFAULT_WIDTH, 4) * DEFAULT_HEIGHT);
            params.width = currentViewWidth;
            mSurfaceView.setLayoutParams(params);
        }

        // Mask hole radius is 40% of the preview width, for example 899 × 0.4 = 359.6, truncated
        // to 359.
        mFmMask.setRadius((int) (currentViewWidth * 0.4));
        Camera.Parameters parameters = mCamera.getParameters();
        // If the camera does not support this preview size, `setParameters` throws a
        // `RuntimeException`, which the callers' try blocks catch.
        parameters.setPreviewSize(DEFAULT_WIDTH, DEFAULT_HEIGHT);
        mCamera.setParameters(parameters);
    }

    private void releaseVideo() {
        // Only a player that reported prepared is released; otherwise nothing happens.
        if (isPlay && mVideoPlayer != null) {
            mVideoPlayer.getCurrentPlayer().release();
        }
    }

    private void refreshCamera() {
        // Reopens the front camera after it was released by `onPause` or `stopRecord`.
        if (mCamera == null) {
            initCamera();
        }
        try {
            // Stopping a preview that was never started, or on a bad camera, can throw, and that
            // exception is deliberately ignored so the restart below still runs.
            mCamera.stopPreview();
        } catch (Exception ignored) {
        }
        // Portrait screens need the camera image rotated 90° to appear upright.
        if (mActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (mCamera != null) {
                mCamera.setDisplayOrientation(90);
            }
        }
        try {
            // The preview must be bound to the surface and sized before `startPreview`; any
            // failure is only logged, leaving the preview blank.
            mCamera.setPreviewDisplay(holder);
            optimalsizeCamera();
            mCamera.startPreview();
        } catch (Exception e) {
            Log.d("TAG", "Error starting camera preview: " + e.getMessage());
        }
    }

    private void releaseMediaRecorder() {
        // Takes the camera back with `lock()` after the recorder, since `prepareMediaRecorder`
        // unlocked it for the recorder's use.
        if (mediaRecorder != null) {
            mediaRecorder.reset();
            mediaRecorder.release();
            mediaRecorder = null;
            if (mCamera != null) {
                mCamera.lock();
            }
        }
    }

    private void startRecord() {
        // Prepares a fresh recorder on every call, which also deletes the previous recording file.
        boolean prepareReady = prepareMediaRecorder();
        if (!prepareReady) {
            CustomeDialogUtils.showUpdateToastNew(getActivity(), getActivity().getString(R.string.auth_fail_hint_camera_init), Toast.LENGTH_LONG);
            releaseCamera();
            releaseMediaRecorder();
            mActivity.finish();
        }
        // Clears any old compressed path so an earlier recording's output cannot be submitted.
        mFileUrlCompress = "";
        //在开始录制的时候开启计时器
        startTimer();
        /** 在主线程触发录制事件  */
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Recorder start failures close the activity after releasing the camera and
                    // recorder.
                    mediaRecorder.start();
                } catch (Exception e) {
                    releaseCamera();
                    releaseMediaRecorder();
                    mActivity.finish();
                }
            }
        });
    }

    /**
     * 初始化 MediaRecorder
     */
    private boolean prepareMediaRecorder() {
        // The camera must be unlocked before `setCamera`, and the sources must be set before
        // `setProfile`, which fixes the output format and encoders.
        mediaRecorder = new MediaRecorder();
        mCamera.unlock();
        mediaRecorder.setCamera(mCamera);
        //设置音频源为麦克风
        mediaRecorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
        //设置视频源为摄像头
        mediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
        // 设置录制参数、码率等属性
        mediaRecorder.setProfile(CamcorderProfile.get(quality));
        // Overrides the frame size from the profile with the 1080P size chosen in `initCamera`.
        mediaRecorder.setVideoSize(DEFAULT_WIDTH, DEFAULT_HEIGHT);
        // 2 × 1024 × 1024 = 2,097,152 bits per second.
        mediaRecorder.setVideoEncodingBitRate(2 * 1024 * 1024);
        // A 270° hint makes front-camera portrait footage play back upright; the 90° branch is for
        // the back camera.
        if (mActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (cameraFront) {
                mediaRecorder.setOrientationHint(270);
            } else {
                mediaRecorder.setOrientationHint(90);
            }
        }
        // Recording reuses the same preview surface the camera is already drawing on.
        mediaRecorder.setPreviewDisplay(mSurfaceView.getHolder().getSurface());
        File mTmpDirPhotoFile = BindingDataUtil.getLocalDirectory(mActivity);
        if (!mTmpDirPhotoFile.exists()) {
            mTmpDirPhotoFile.mkdirs();
        }
        // Each recording writes to the same local path, so an existing file is deleted first.
        mFileUrlOriginal = BindingDataUtil.getLocalFileUrl(mActivity);
        File mFileVideo = new File(mFileUrlOriginal);
        if (mFileVideo.exists()) {
            mFileVideo.delete();
        }
        mediaRecorder.setOutputFile(mFileUrlOriginal);
        try {
            // A failed prepare releases the recorder (which relocks the camera) and reports false
            // to `startRecord`.
            mediaRecorder.prepare();
        } catch (IllegalStateException e) {
            e.printStackTrace();
            releaseMediaRecorder();
            return false;
        } catch (IOException e) {
            e.printStackTrace();
            releaseMediaRecorder();
            return false;
        }
        return true;
    }

    //录制时间计时器
    private void startTimer() {
        // Runs the first tick at once, with elapsed time 0 and digit "5".
        mHandler.post(mRunnable);
    }

    //停止录制时间计时器
    private void cancelTimer() {
        // Removes any pending tick so the countdown cannot keep running after the recording ends.
        mHandler.removeCallbacks(mRunnable);
    }

    private void stopRecord() {
        // Re-enables the record buttons once recording ends.
        setBtnEnable(true);
        if (mediaRecorder != null) {
            // 设置后不会崩
            try {
                // `stop` throws `IllegalStateException` when the recorder has nothing to finalise;
                // a blank recorder is then created only so the `release` call below has a valid
                // object.
                mediaRecorder.stop();
            } catch (IllegalStateException e) {
                mediaRecorder = null;
                mediaRecorder = new MediaRecorder();
            }
            mediaRecorder.release();
            mediaRecorder = null;
        }
        // Shows the finished state (with its 3-second result banner) before the camera is
        // released.
        showCountDownTxt(TAG_COUNTDOWN_FINISH);
        //停止录制的时候取消计时器
        cancelTimer();
        //使用一次后就释放掉摄像头
        releaseCamera();
        //释放MediaRecorder
        releaseMediaRecorder();
        // Switches to playback mode, which reads `mFileUrlOriginal` and `currentViewWidth` for the
        // cover image.
        showUiView(TAG_UI_SHOW_RECORD_FINISH);
    }

    /**
     * Null views are ignored; hidden views use GONE, so they take no layout space.
     */
    private void showView(View view, boolean isShow) {
        if (view == null) {
            return;
        }
        view.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    private void startVideo() {
        showView(mTvTemplateVideo, false);
        showView(mIvControlBtn, false);
        // The player is given a file URI built from the local recording path.
        String source1 = "file://" + mFileUrlOriginal;
        ImageUtils.loadCover(mVideoPlayer.getCoverImage(), mFileUrlOriginal, mActivity, R.drawable.bg_bind_step);
        GSYVideoOptionBuilder gsyVideoOption = new GSYVideoOptionBuilder();
        gsyVideoOption.setUrl(source1)
                .setVideoTitle("")
                .setIsTouchWiget(false)
                .setRotateViewAuto(false)
                .setLockLand(false)
                .setShowFullAnimation(false)
                .setNeedLockFull(true)
                .setSeekRatio(1)
                .setLooping(false)
                .setCacheWithPlay(true)
                .setAutoFullWithSize(false)
                .setStartAfterPrepared(true)
                .setGSYVideoProgressListener(new GSYVideoProgressListener() {
                    @Override
                    public void onProgress(int progress, int secProgress, int currentPosition, int duration) {
                        // Shows the bar as full from 95% on, so it looks complete when playback
                        // ends.
                        if (progress >= 95) {
                            mProgress.setProgress(100);
                        } else {
                            mProgress.setProgress(progress);
                        }
                    }
                })
                .setVideoAllCallBack(new GSYSampleCallBack() {
                    @Override
                    public void onPrepared(String url, Object... objects) {
                        super.onPrepared(url, objects);
                        // Marks the player as safe to release in `releaseVideo`.
                        isPlay = true;
                    }

                    @Override
                    public void onEnterFullscreen(String url, Object... objects) {
                        super.onEnterFullscreen(url, objects);
                    }

                    @Override
                    public void onPlayError(String url, Object... objects) {
                        super.onPlayError(url, objects);
                        CustomeDialogUtils.showUpdateToastNew(mActivity, getActivity().getString(R.string.auth_fail_hint_video_play_error), Toast.LENGTH_LONG);
                    }

                    @Override
                    public void onQuitFullscreen(String url, Object... objects) {

                    }

                    @Override
                    public void onAutoComplete(String url, Object... objects) {
                        super.onAutoComplete(url, objects);
                        // Brings back the template link and the play button so the recording can
                        // be replayed.
                        showView(mTvTemplateVideo, true);
                        showView(mIvControlBtn, true);
                    }
                })
                .build(mVideoPlayer);
        mVideoPlayer.startPlayLogic();
    }

    @Override
    public void uploadPersonVideo(BaseResponse<AuthUploadVideoResponseBean> response) {
        // Code 0 means success and shows an expiry dialog; any other code shows the server message
        // as a toast.
        int code = response.getCode();
        hideLoadingView();
        if (code == 0) {
            AuthUploadVideoResponseBean responseBean = response.getData();
            String msg = "";
            // Chooses between the hour-based message with its formatted text and the plain
            // expiry-time message, depending on the server flag.
            if (responseBean.isAbove60()) {
                msg = String.format(getContext().getResources().getString(
                        R.string.auth_hint_commit_video_invalid_in_time_hour), responseBean.getUploadViewInvalidTimeStr());
            } else {
                msg = String.format(getContext().getResources().getString(
                        R.string.auth_hint_commit_video_invalid_in_time), responseBean.getExpiredTime());
            }
            CustomeDialogUtils.showDialog(getContext().getResources().getString(
                    R.string.notes),
                    msg,
                    getContext().getResources().getString(R.string.car_list_dialog_confirm),
                    new GeneralHintDialog.OnClickLeftListener() {
                        @Override
                        public void onClickLeftListener() {
                            // Confirming the dialog leads to vehicle activation when opened from
                            // vehicle details, otherwise to the environment-init route.
                            if (isVehicleDetail) {
                                vehicleActiveIntent();
                            } else {
                                commitIntent();
                            }
                        }
                    }).show(getActivity().getFragmentManager(), "");
        } else {
            CustomeDialogUtils.showUpdateToastNew(getActivity(), response.getMsg(), Toast.LENGTH_LONG);
        }
    }

    private void commitIntent() {
        // Passes the original "from" value on and finishes this screen so that Back does not
        // return here.
        Intent intent = Router.fromPath("/vehicle/nvironment/init");
        intent.putExtra("from", mFrom);
        ActivityUtils.startActivity(getActivity(), intent);
        getActivity().finish();
    }

    private void vehicleActiveIntent() {
        Intent intent = Router.fromPath("/vehicle/active");
        ActivityUtils.startActivity(getActivity(), intent);
        getActivity().finish();
    }

    /**
     * 压缩视频的AsyncTask
     */
    class VideoCompressAsyncTask extends AsyncTask<String, String, String> {
        /**
         * Context used by the compressor; the task's callbacks write back into the outer view's
         * fields.
         */
        Context mContext;

        public VideoCompressAsyncTask(Context context) {
            mContext = context;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the main thread before the background work, covering the screen during
            // compression.
            showLoadingView();
        }

        @Override
        protected String doInBackground(String... paths) {
            String filePath = null;
            try {
                // Scales to 1280x720 at 1,000,000 bps; any exception leaves `filePath` null, which
                // `onPostExecute` reports as a compression failure.
                filePath = SiliCompressor.with(mContext).compressVideo(paths[1], paths[2], 1280, 720, 1000000);

            } catch (URISyntaxException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return filePath;
        }

        @Override
        protected void onPostExecute(String compressedFilePath) {
            super.onPostExecute(compressedFilePath);
            // Stores the result even when null; an empty or null path stops here with a toast.
            mFileUrlCompress = compressedFilePath;
            hideLoadingView();
            if (TextUtils.isEmpty(mFileUrlCompress)) {
                CustomeDialogUtils.showUpdateToastNew(getActivity(), getActivity().getString(R.string.auth_fail_hint_compress), Toast.LENGTH_LONG);
                return;
            }
            showLoadingView();
            // Uploads the compressed file; a null URL is shown as a failure, otherwise the URL and
            // `videoType` go to the presenter, whose reply comes back through `uploadPersonVideo`.
            BindingDataUtil.uploadFile(getActivity(), mFileUrlCompress, url -> {
                if (url == null) {
                    hideLoadingView();
                    CustomeDialogUtils.showUpdateToastNew(getActivity(), getActivity().getString(R.string.auth_fail_hint_compress), Toast.LENGTH_LONG);
                } else {
                    getPresenter().uploadPersonVideo(new UploadVideoRequest(url, videoType));
                }
            });
        }
    }

    private class MySurfaceViewCallback implements SurfaceHolder.Callback {

        /**
         * Binds the camera to the surface as soon as it exists, because the preview cannot start
         * before that.
         */
        public void surfaceCreated(SurfaceHolder holder) {
            if (mActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                if (mCamera != null) {
                    mCamera.setDisplayOrientation(90);
                }
            }
            try {
                // A null `mCamera` or a setup failure throws and is caught here, leaving
                // `previewRunning` false.
                mCamera.setPreviewDisplay(holder);
                optimalsizeCamera();
                mCamera.startPreview();
                previewRunning = true;
            } catch (Exception e) {
                previewRunning = false;
            }
        }

        /**
         * Any size or format change restarts the preview and recalculates the preview width and
         * mask.
         */
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            refreshCamera();
        }

        public void surfaceDestroyed(SurfaceHolder holder) {
            if (mCamera != null) {
                // Stops the preview only if this callback started it, then releases the camera
                // along with the surface.
                if (previewRunning) {
                    mCamera.stopPreview();
                    previewRunning = false;
                }
                mCamera.release();
            }
        }
    }
}
