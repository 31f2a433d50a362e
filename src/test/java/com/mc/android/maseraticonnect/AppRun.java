package com.mc.android.maseraticonnect;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.cloud.iov.kernel.constant.ApiConst;
import com.tencent.cloud.iov.kernel.util.CookieUtils;
import com.tencent.cloud.iov.router.Router;
import com.tencent.cloud.iov.util.storage.TXSharedPreferencesUtils;
import com.theartofdev.edmodo.cropper.CropImageActivity;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamcorderProfile;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposable;
import io.reactivex.plugins.RxJavaPlugins;

/**
 * Runs the app as a phone would under Robolectric: the Application the manifest names, its
 * launcher activity, the screens it starts; finds views by id name, clicks and types.
 */
public final class AppRun {

    private AppRun() {
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * The launcher activity the manifest declares, started and resumed, on a phone with a camera.
     */
    public static Activity launch() {
        camera();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app().getPackageName());
        ResolveInfo info = app().getPackageManager().queryIntentActivities(main, 0).get(0);
        main.setClassName(info.activityInfo.packageName, info.activityInfo.name);
        return start(main);
    }

    /**
     * Gives the phone a back and a front camera (ids 0 and 1) that record in 1080p and 480p.
     */
    public static void camera() {
        for (int facing : new int[]{Camera.CameraInfo.CAMERA_FACING_BACK, Camera.CameraInfo.CAMERA_FACING_FRONT}) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            info.facing = facing;
            ShadowCamera.addCameraInfo(facing, info);
            ShadowCamcorderProfile.addProfile(facing, CamcorderProfile.QUALITY_1080P, ShadowCamcorderProfile.createProfile(30,
                    CamcorderProfile.QUALITY_1080P, MediaRecorder.OutputFormat.MPEG_4, MediaRecorder.VideoEncoder.H264,
                    12000000, 30, 1920, 1080, MediaRecorder.AudioEncoder.AAC, 128000, 48000, 2));
            ShadowCamcorderProfile.addProfile(facing, CamcorderProfile.QUALITY_480P, ShadowCamcorderProfile.createProfile(30,
                    CamcorderProfile.QUALITY_480P, MediaRecorder.OutputFormat.MPEG_4, MediaRecorder.VideoEncoder.H264,
                    2500000, 30, 720, 480, MediaRecorder.AudioEncoder.AAC, 128000, 48000, 2));
        }
    }

    public static Activity start(Intent intent) {
        Activity activity = build(intent).setup().get();
        idle();
        return activity;
    }

    /** The screen the intent names, not yet created: for a test that takes it through its lifecycle. */
    @SuppressWarnings("unchecked")
    public static ActivityController<? extends Activity> build(Intent intent) {
        try {
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(cls, intent);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Starts the screen the given activity started last, or returns null when it started none.
     */
    public static Activity follow(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        return next == null ? null : start(next);
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the main looper until the condition holds (background work such as requests and timers
     * runs in real time meanwhile); fails after the timeout.
     */
    public static void waitUntil(BooleanSupplier condition, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (true) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in " + timeoutMs + " ms");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /**
     * Runs the main looper for the given real time, so that answers already on their way (whose
     * effect shows nothing new on screen) have landed.
     */
    public static void settle(long ms) {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        idle();
    }

    /**
     * The root of what is on top: the latest showing dialog, else the activity's window.
     */
    public static View top(Activity activity) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            return dialog.getWindow().getDecorView();
        }
        return activity.getWindow().getDecorView();
    }

    /**
     * Signs the user in as the server's session cookie would: the app keeps the cookie line under
     * the API host, and reads the user id from it.
     */
    public static void signIn(String userId) {
        TXSharedPreferencesUtils.setValue(CookieUtils.getUserIdKey(ApiConst.getHost()), "userid=" + userId + "; Path=/");
    }

    public static int id(String name) {
        int id = app().getResources().getIdentifier(name, "id", app().getPackageName());
        if (id == 0) {
            throw new IllegalArgumentException("no id " + name);
        }
        return id;
    }

    /**
     * The view with the id name on top (a showing dialog first), else in the activity.
     */
    public static View view(Activity activity, String idName) {
        View view = top(activity).findViewById(id(idName));
        if (view == null) {
            view = activity.getWindow().getDecorView().findViewById(id(idName));
        }
        if (view == null) {
            throw new IllegalArgumentException("no view " + idName + " on screen");
        }
        return view;
    }

    /**
     * Whether a view with the id name is on screen (a showing dialog first, else the activity).
     */
    public static boolean shows(Activity activity, String idName) {
        return top(activity).findViewById(id(idName)) != null
                || activity.getWindow().getDecorView().findViewById(id(idName)) != null;
    }

    public static void click(Activity activity, String idName) {
        View view = view(activity, idName);
        // A check box toggles even when nothing listens to its clicks.
        if (!view.performClick() && !(view instanceof CompoundButton)) {
            throw new AssertionError(idName + " has no click listener");
        }
        idle();
    }

    /**
     * Presses Back: a showing dialog on top gets it, else the activity.
     */
    public static void back(Activity activity) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            dialog.onBackPressed();
        } else {
            activity.onBackPressed();
        }
        idle();
    }

    /**
     * Allows the permissions the activity asked for last, as the system's prompt does: the app
     * holds them from now on and the activity gets the answer (the prompt's own intent is taken
     * off the started ones).
     */
    public static void allow(Activity activity) {
        Intent prompt = shadowOf(activity).peekNextStartedActivity();
        if (prompt != null && PackageManager.ACTION_REQUEST_PERMISSIONS.equals(prompt.getAction())) {
            shadowOf(activity).getNextStartedActivity();
        }
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        if (request == null) {
            throw new IllegalStateException(activity.getClass().getSimpleName() + " asked for no permission");
        }
        shadowOf(app()).grantPermissions(request.requestedPermissions);
        int[] granted = new int[request.requestedPermissions.length];
        Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
        idle();
    }

    /**
     * Answers the gallery or camera the activity opened last with the picture file, as the phone's
     * own app would: the gallery gives the file, the camera writes it where the app asked. When the
     * app then hands the picture to its cropper, the picture is cropped as it is and the crop
     * handed back.
     */
    public static void pick(Activity activity, File picture) throws IOException {
        Intent asked = shadowOf(activity).getNextStartedActivity();
        Uri output = asked == null ? null : (Uri) asked.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        if (output != null) {
            try (OutputStream out = app().getContentResolver().openOutputStream(output)) {
                Files.copy(picture.toPath(), out);
            }
        } else if (asked == null || !Intent.ACTION_PICK.equals(asked.getAction()) && !Intent.ACTION_GET_CONTENT.equals(asked.getAction())) {
            throw new IllegalStateException(activity.getClass().getSimpleName() + " opened no gallery or camera");
        }
        shadowOf(activity).receiveResult(asked, Activity.RESULT_OK, output != null ? new Intent() : new Intent().setData(Uri.fromFile(picture.getAbsoluteFile())));
        idle();
        Intent crop = shadowOf(activity).peekNextStartedActivity();
        if (crop != null && crop.getComponent() != null && crop.getComponent().getClassName().equals(CropImageActivity.class.getName())) {
            Activity cropper = follow(activity);
            // the cropper's button is under the picture
            ViewGroup page = (ViewGroup) ((ViewGroup) cropper.findViewById(android.R.id.content)).getChildAt(0);
            page.getChildAt(page.getChildCount() - 1).performClick();
            shadowOf(activity).receiveResult(crop, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
            idle();
        }
    }

    public static void type(Activity activity, String idName, String text) {
        ((EditText) view(activity, idName)).setText(text);
        idle();
    }

    public static String text(Activity activity, String idName) {
        return ((TextView) view(activity, idName)).getText().toString();
    }

    /**
     * The view tree as lines of class, id name and text.
     */
    public static String tree(View root) {
        StringBuilder out = new StringBuilder();
        tree(root, "", out);
        return out.toString();
    }

    private static void tree(View view, String indent, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        out.append(indent).append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            try {
                out.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (RuntimeException e) {
                out.append(" #").append(view.getId());
            }
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(" \"").append(((TextView) view).getText()).append('"');
        }
        out.append('\n');
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                tree(group.getChildAt(i), indent + "  ", out);
            }
        }
    }

    /**
     * Draws the view into a PNG file.
     */
    public static void screenshot(View root, File file) throws IOException {
        int width = root.getWidth() > 0 ? root.getWidth() : 1080;
        int height = root.getHeight() > 0 ? root.getHeight() : 1920;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /**
     * Runs the step and gives the route of the screen it asked for, or null when it started none.
     */
    public static String routeAsked(Activity from, Runnable step) {
        step.run();
        return startedRoute(from);
    }

    /**
     * The class name of the next activity the app asked to start, or null.
     */
    public static String nextStarted() {
        Intent next = shadowOf(app()).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    /**
     * The route of the screen the app started last (left for follow), or null.
     */
    public static String startedRoute(Activity from) {
        return routeOf(shadowOf(from).peekNextStartedActivity());
    }

    /**
     * The route the manifest gives the activity the intent starts, or null.
     */
    public static String routeOf(Intent intent) {
        if (intent == null || intent.getComponent() == null) {
            return null;
        }
        try {
            ActivityInfo info = app().getPackageManager().getActivityInfo(intent.getComponent(), PackageManager.GET_META_DATA);
            return info.metaData == null ? null : info.metaData.getString("route");
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * The text of the latest toast: its own view's content text (else its first text), else its
     * plain text; or null.
     */
    public static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        View content = toast.getView() == null ? null : toast.getView().findViewById(id("tvContent"));
        String text = content instanceof TextView ? ((TextView) content).getText().toString()
                : toast.getView() != null ? firstText(toast.getView()) : null;
        return text != null ? text : ShadowToast.getTextOfLatestToast();
    }

    private static String firstText(View view) {
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            return ((TextView) view).getText().toString();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String text = firstText(((ViewGroup) view).getChildAt(i));
                if (text != null) {
                    return text;
                }
            }
        }
        return null;
    }

    /**
     * Starts the app again as a new process would: the Application's onCreate runs again (the test
     * application drops the process-wide state first) and what the app stored (preferences) stays.
     */
    public static void restart() {
        app().onCreate();
        idle();
    }

    /**
     * Clicks the item at the position of the RecyclerView with the id name.
     */
    public static void clickItem(Activity activity, String recyclerIdName, int position) {
        RecyclerView recycler = (RecyclerView) view(activity, recyclerIdName);
        recycler.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    /**
     * Long-presses the item at the position of the RecyclerView with the id name, drags it by
     * (dx, dy) pixels and lets go, as a finger would; the looper then runs until the item has
     * settled. Keep the item inside the list: held at its edge, the list scrolls itself every
     * frame, which the paused looper runs without end.
     */
    public static void drag(Activity activity, String recyclerIdName, int position, float dx, float dy) {
        RecyclerView recycler = (RecyclerView) view(activity, recyclerIdName);
        View item = recycler.findViewHolderForAdapterPosition(position).itemView;
        float x = item.getLeft() + item.getWidth() / 2f;
        float y = item.getTop() + item.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        recycler.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
        slide(recycler, down, x, y, dx, dy, Duration.ofMillis(20));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /**
     * Moves the finger that went down at (x, y) by (dx, dy) in ten steps, the looper running for
     * the pause after each, and lifts it.
     */
    private static void slide(RecyclerView recycler, long down, float x, float y, float dx, float dy, Duration pause) {
        int steps = 10;
        for (int i = 1; i <= steps; i++) {
            recycler.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE,
                    x + dx * i / steps, y + dy * i / steps, 0));
            shadowOf(Looper.getMainLooper()).idleFor(pause);
        }
        recycler.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP,
                x + dx, y + dy, 0));
    }

    /**
     * Swipes the item at the position of the RecyclerView with the id name to the left, as a
     * finger would, and taps the middle of what that uncovers at its right end (the delete of a
     * swipe-to-reveal row).
     */
    public static void swipe(Activity activity, String recyclerIdName, int position) {
        RecyclerView recycler = (RecyclerView) view(activity, recyclerIdName);
        View item = recycler.findViewHolderForAdapterPosition(position).itemView;
        float y = item.getTop() + item.getHeight() / 2f;
        float from = item.getRight() - 1;
        float to = item.getLeft() + 1;
        long down = SystemClock.uptimeMillis();
        recycler.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, from, y, 0));
        slide(recycler, down, from, y, to - from, 0, Duration.ZERO);
        idle();
        float uncovered = -movedLeft(item);
        if (uncovered <= 0) {
            throw new AssertionError("item " + position + " of " + recyclerIdName + " does not swipe");
        }
        float x = item.getRight() - uncovered / 2;
        long tap = SystemClock.uptimeMillis();
        recycler.dispatchTouchEvent(MotionEvent.obtain(tap, tap, MotionEvent.ACTION_DOWN, x, y, 0));
        recycler.dispatchTouchEvent(MotionEvent.obtain(tap, tap + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    /** The farthest a view in the tree is moved sideways (negative: to the left). */
    private static float movedLeft(View view) {
        float moved = Math.min(0, view.getTranslationX());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                moved = Math.min(moved, movedLeft(((ViewGroup) view).getChildAt(i)));
            }
        }
        return moved;
    }

    /** The jobs handed to Rx's io threads and not yet run or dropped (see countIoWork). */
    private static AtomicInteger ioWork = new AtomicInteger();

    /**
     * From now on counts each job the app hands to Rx's io threads (where its requests run and
     * post their answers to the main looper) until it has run or was dropped; TestMyApp calls it as
     * the app starts.
     */
    public static void countIoWork() {
        AtomicInteger work = new AtomicInteger();
        ioWork = work;
        RxJavaPlugins.setIoSchedulerHandler(io -> new CountingScheduler(io, work));
    }

    /**
     * Runs the main looper until every request (and other job) the app has handed to Rx's io
     * threads has finished and what it handed back has run: for answers whose effect shows nothing
     * new on screen. Fails when that takes more than 5 s.
     */
    public static void settleAnswers() {
        AtomicInteger work = ioWork;
        waitUntil(() -> {
            if (work.get() > 0) {
                return false;
            }
            idle();
            return work.get() == 0;
        }, 5000);
    }

    /** Rx's io scheduler, counting each job due now from when it is handed over until it has run or is dropped. */
    private static final class CountingScheduler extends Scheduler {
        private final Scheduler io;
        private final AtomicInteger work;

        CountingScheduler(Scheduler io, AtomicInteger work) {
            this.io = io;
            this.work = work;
        }

        @Override
        public Worker createWorker() {
            Worker worker = io.createWorker();
            Set<Job> pending = ConcurrentHashMap.newKeySet();
            return new Worker() {
                @Override
                public Disposable schedule(Runnable run, long delay, TimeUnit unit) {
                    if (delay > 0) {
                        return worker.schedule(run, delay, unit);
                    }
                    Job job = new Job(run, pending, work);
                    Disposable task = worker.schedule(job);
                    if (worker.isDisposed()) {
                        // a disposed worker runs nothing more
                        job.drop();
                    }
                    return new Disposable() {
                        @Override
                        public void dispose() {
                            job.drop();
                            task.dispose();
                        }

                        @Override
                        public boolean isDisposed() {
                            return task.isDisposed();
                        }
                    };
                }

                @Override
                public void dispose() {
                    for (Job job : pending) {
                        job.drop();
                    }
                    worker.dispose();
                }

                @Override
                public boolean isDisposed() {
                    return worker.isDisposed();
                }
            };
        }

        @Override
        public long now(TimeUnit unit) {
            return io.now(unit);
        }

        @Override
        public void start() {
            io.start();
        }

        @Override
        public void shutdown() {
            io.shutdown();
        }
    }

    /** A counted job: waiting (0), running (1), then done or dropped (2). */
    private static final class Job extends AtomicInteger implements Runnable {
        private final Runnable run;
        private final Set<Job> pending;
        private final AtomicInteger work;

        Job(Runnable run, Set<Job> pending, AtomicInteger work) {
            this.run = run;
            this.pending = pending;
            this.work = work;
            pending.add(this);
            work.incrementAndGet();
        }

        @Override
        public void run() {
            if (!compareAndSet(0, 1)) {
                return;
            }
            try {
                run.run();
            } finally {
                set(2);
                end();
            }
        }

        void drop() {
            if (compareAndSet(0, 2)) {
                end();
            }
        }

        private void end() {
            pending.remove(this);
            work.decrementAndGet();
        }
    }
}
