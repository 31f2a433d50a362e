/*
 * Displays one notification message passed in through the launching Intent, marks it as read
 * through the presenter, and offers call, web-link and image-save actions. onCreate runs initView,
 * which binds views and listeners and then calls initDate. initDate reads the serialized message
 * and the "din" extra, picks the Chinese or English fields by the stored language, and fills in
 * the title, the indented content, the image and the button rows. Button taps copy a stored phone
 * number into the shared number field and open a confirm overlay, whose call button passes that
 * number to the dialer. A long press on the image opens a save sheet; saving needs the storage
 * permissions and the file delivered earlier through onResourceReady.
 */
package com.mc.android.maseraticonnect.personal.view.impl;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.constraint.ConstraintLayout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.mc.android.maseraticonnect.personal.R;
import com.mc.android.maseraticonnect.personal.modle.message.MessageCenterNotifyResponse;
import com.mc.android.maseraticonnect.personal.observer.PersonalCenterBaseLoadingFlowView;
import com.mc.android.maseraticonnect.personal.presenter.IMessagePresenter;
import com.mc.android.maseraticonnect.personal.presenter.impl.MessagePresenter;
import com.mc.android.maseraticonnect.personal.view.IIVMMessageView;
import com.tencent.cloud.iov.kernel.model.BaseResponse;
import com.tencent.cloud.iov.util.StatusBarUtils;
import com.tencent.cloud.iov.util.image.ImageUtils;
import com.tencent.cloud.iov.util.storage.TXSharedPreferencesUtils;
import com.tencent.cloud.uikit.utils.CustomeDialogUtils;
import com.tencent.cloud.uikit.utils.PermissionUtils;
import com.tencent.cloud.uikit.widget.dialog.TopSheetDialog;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Shows the detail of an IVM notification message.
 */
public class IVMMessageFlowView
        extends PersonalCenterBaseLoadingFlowView<IMessagePresenter>
        implements IIVMMessageView, View.OnClickListener, ImageUtils.ImageListener
        , EasyPermissions.PermissionCallbacks {

    private static final String TAG = "IVMMessageFlowView";
    private View backView;
    private TextView titleView;
    private TextView ivmTitle;
    private TextView ivmContent;
    private ImageView imgImage;
    /**
     * layout1 holds button11/button12 and layout2 holds button21/button22; initDate shows at most
     * one of the two rows.
     */
    private View layout1;
    private View layout2;
    private Button button11;
    private Button button12;
    private Button button21;
    private Button button22;
    /**
     * Overlay that asks the user to confirm a call; it is shown by the four call buttons and
     * hidden by its background, cancel and call views.
     */
    private View dialogView;
    private TextView phoneNumber;
    private View cancleView;
    private View callView;
    private TextView toDetail;
    /**
     * Sheet with save and cancel actions, opened by a long press on the image and closed by every
     * save outcome.
     */
    private View checkDialog;
    private View saveImage;
    private View cancelImage;

    private String bt1Txt;
    private String bt2Text;
    /**
     * Phone numbers tied to the first and second button; both button rows map onto these same two
     * values.
     */
    private String bt1Tel;
    private String bt2Tel;
    private String contentTxt;
    private String titleTxt;
    /**
     * Detail link for the selected language; toDetail is hidden when it is empty, and otherwise
     * toWeb receives it.
     */
    private String url;
    /**
     * Number chosen by the last call-button tap; the bt_call branch of onClick dials whatever is
     * stored here, so a button must set it before the overlay appears.
     */
    private String number;
    /**
     * Message read from the "data" extra; it stays null when the extra is missing, and then
     * initDate fills in no text.
     */
    private MessageCenterNotifyResponse data;
    /**
     * Downloaded image file, set only by onResourceReady; it stays null until the download reports
     * back, and saveBitmap then returns false.
     */
    private File imageFile;
    /**
     * Identifier from the "din" extra, sent with the message uuid when the message is marked read.
     */
    private String mDin;

    public IVMMessageFlowView(Activity activity) {
        super(activity);
    }

    @Override
    protected IMessagePresenter createPresenter() {
        // Presenter used by initDate to mark the message read; its answer arrives in haveRead.
        return new MessagePresenter();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        initView();
    }

    private void initView() {
        // The layout must be set before the findViewById calls below, or they would return null.
        setContentView(R.layout.ivm_message_activity);
        Activity activity = getActivity();
        backView = activity.findViewById(R.id.ivBack);
        titleView = (TextView) activity.findViewById(R.id.tv_bar_title);
        ivmTitle = (TextView) activity.findViewById(R.id.ivm_title);
        ivmContent = (TextView) activity.findViewById(R.id.ivm_content);
        imgImage = (ImageView) activity.findViewById(R.id.ivm_img);
        layout1 = (View) activity.findViewById(R.id.bt_layout_1);
        layout2 = (View) activity.findViewById(R.id.bt_layout_2);
        button11 = (Button) activity.findViewById(R.id.bt_call_1_1);
        button12 = (Button) activity.findViewById(R.id.bt_call_1_2);
        button21 = (Button) activity.findViewById(R.id.bt_call_2_1);
        button22 = (Button) activity.findViewById(R.id.bt_call_2_2);
        dialogView = (View) activity.findViewById(R.id.dialog_bg);
        phoneNumber = (TextView) activity.findViewById(R.id.tv_phone_number);
        cancleView = (View) activity.findViewById(R.id.bt_cancel);
        callView = (View) activity.findViewById(R.id.bt_call);
        toDetail = (TextView) activity.findViewById(R.id.ivm_todetail);
        checkDialog = activity.findViewById(R.id.check_image_dialog);
        saveImage = activity.findViewById(R.id.save_img);
        cancelImage = activity.findViewById(R.id.cancel_img);

        cancleView.setOnClickListener(this);
        callView.setOnClickListener(this);
        dialogView.setOnClickListener(this);
        backView.setOnClickListener(this);
        button11.setOnClickListener(this);
        button12.setOnClickListener(this);
        button21.setOnClickListener(this);
        button22.setOnClickListener(this);
        toDetail.setOnClickListener(this);
        checkDialog.setOnClickListener(this);
        saveImage.setOnClickListener(this);
        cancelImage.setOnClickListener(this);

        ConstraintLayout layout = (ConstraintLayout) activity.findViewById(R.id.clToolBar);
        // Makes the status bar transparent and pads the toolbar down by the status bar height, so
        // the toolbar content does not sit under it.
        StatusBarUtils.setTransparentStatusBarTextColorLight(getActivity());
        StatusBarUtils.setViewPaddingTop(getActivity(), layout);

        Log.e(TAG, "initView: ");
        // Runs last, because initDate writes into the views bound above.
        initDate();
    }

    public void initDate() {
        Log.e(TAG, "initDate: ");
        Intent intent = getActivity().getIntent();
        data = (MessageCenterNotifyResponse) intent.getSerializableExtra("data");
        mDin = intent.getStringExtra("din");
        // The read mark is sent whenever a message is present, even if its payload is null and
        // nothing is displayed.
        if (null != data) {
            getPresenter().haveRead(mDin, data.getUuid());
        }

        if (null == data || null == data.getData()) {
            Log.e(TAG, "initDate " + " null == data: " + (null == data) + "");
            Log.e(TAG, "initDate " + " null == data.getData(): " + ((null == data || null == data.getData()) ? true : false) + "");
        } else {
            // Only the exact value "zh" selects the Chinese fields; any other stored value, empty
            // included, selects the English ones.
            String selectedLanguage = TXSharedPreferencesUtils.getValuelLanguage("language");
            Log.e(TAG, "selectedLanguage: " + selectedLanguage);
            String picStr = "";
            if (selectedLanguage.equals("zh")) {
                titleView.setText("消息详情");
                bt1Txt = data.getData().getMessageChButtonA();
                bt2Text = data.getData().getMessageChButtonB();
                bt1Tel = data.getData().getMessageChButtonATel();
                bt2Tel = data.getData().getMessageChButtonBTel();
                // Only the Chinese content gets a four-space lead, on top of the transparent
                // prefix added further down.
                contentTxt = "    " + data.getData().getMessageChContent();
                titleTxt = data.getData().getMessageChTitle();
                url = data.getData().getMessageChUrl();
                picStr = data.getData().getMessageChImg();
                // The download runs asynchronously; when the file is ready it comes back through
                // onResourceReady, which stores it for saving.
                ImageUtils.downloadAndBindImage(imgImage, data.getData().getMessageChImg(), IVMMessageFlowView.this);
            } else {
                titleView.setText("Notification Detail");
                bt1Txt = data.getData().getMessageEnButtonA();
                bt2Text = data.getData().getMessageEnButtonB();
                bt1Tel = data.getData().getMessageEnButtonATel();
                bt2Tel = data.getData().getMessageEnButtonBTel();
                contentTxt = data.getData().getMessageEnContent();
                titleTxt = data.getData().getMessageEnTitle();
                url = data.getData().getMessageEnUrl();
                picStr = data.getData().getMessageEnImg();
                ImageUtils.downloadAndBindImage(imgImage, data.getData().getMessageEnImg(), IVMMessageFlowView.this);
            }


            // Trimming means text made only of spaces also hides the view; the Chinese content
            // always keeps its four leading spaces, and trimming removes them here.
            if (TextUtils.isEmpty(contentTxt.trim())) {
                ivmContent.setVisibility(View.GONE);
            }
            if (TextUtils.isEmpty(titleTxt.trim())) {
                ivmTitle.setVisibility(View.GONE);
            }

            // 当按钮文字超过12，纵向显示
            if (bt1Txt.length() > 12 || bt2Text.length() > 12) {
                layout1.setVisibility(View.VISIBLE);
                layout2.setVisibility(View.GONE);

                button11.setText(bt1Txt);
                button12.setText(bt2Text);
            } else {
                layout1.setVisibility(View.GONE);
                layout2.setVisibility(View.VISIBLE);

                button21.setText(bt1Txt);
                button22.setText(bt2Text);
            }

            // The save sheet can be opened only when an image address exists for the chosen
            // language.
            if (!TextUtils.isEmpty(picStr)) {
                imgImage.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        checkDialog.setVisibility(View.VISIBLE);
                        // Returning false leaves the long click unconsumed, so other handlers on
                        // the view can still react.
                        return false;
                    }
                });
            }

            ivmTitle.setText(titleTxt);
            // Transparent two-character prefix acts as an indent
            SpannableStringBuilder builderTwo = new SpannableStringBuilder("缩进" + contentTxt);
            ForegroundColorSpan blackSpanTwo = new ForegroundColorSpan(Color.TRANSPARENT);
            // The span covers characters 0 and 1, exactly the two prefix characters;
            // INCLUSIVE_EXCLUSIVE keeps text inserted at index 0 transparent as well.
            builderTwo.setSpan(blackSpanTwo, 0, 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            ivmContent.setText(builderTwo);

            Log.e(TAG, "initDate: bt1Txt=" + bt1Txt + ",bt2Text=" + bt2Text);
            // This block overrides the row picked by the length check above. Example: bt1Txt "Call
            // service" (12 chars) and bt2Text "" first select layout2, because neither length
            // exceeds 12; since one text is empty, layout1 is shown here instead, with button12
            // hidden. When both texts are empty, no row shows.
            if (TextUtils.isEmpty(bt1Txt) &&
                    TextUtils.isEmpty(bt2Text)) {
                layout1.setVisibility(View.GONE);
                layout2.setVisibility(View.GONE);
            } else if (TextUtils.isEmpty(bt1Txt) ||
                    TextUtils.isEmpty(bt2Text)) {
                layout1.setVisibility(View.VISIBLE);
                layout2.setVisibility(View.GONE);
                button11.setText(bt1Txt);
                button12.setText(bt2Text);

                if (TextUtils.isEmpty(bt1Txt)) {
                    button11.setVisibility(View.GONE);
                } else {
                    button11.setVisibility(View.VISIBLE);
                }

                if (TextUtils.isEmpty(bt2Text)) {
                    button12.setVisibility(View.GONE);
                } else {
                    button12.setVisibility(View.VISIBLE);
                }
            }

            // A non-empty url keeps the link visible; the layout's default visibility applies
            // then.
            if (TextUtils.isEmpty(url)) {
                toDetail.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public void onClick(View view) {
        // The call buttons share one pattern: an empty number makes the tap do nothing, otherwise
        // the number is shown in the overlay and kept in the number field for the call view.
        int viewID = view.getId();
        if (viewID == R.id.ivBack) {
            getActivity().finish();
        } else if (viewID == R.id.bt_call_1_1) {
            number = bt1Tel;
            if (TextUtils.isEmpty(number)) {
                return;
            }
            phoneNumber.setText(number);
            dialogView.setVisibility(View.VISIBLE);
        } else if (viewID == R.id.bt_call_1_2) {
            number = bt2Tel;
            if (TextUtils.isEmpty(number)) {
                return;
            }
            phoneNumber.setText(number);
            dialogView.setVisibility(View.VISIBLE);
        } else if (viewID == R.id.bt_call_2_1) {
            number = bt1Tel;
            if (TextUtils.isEmpty(number)) {
                return;
            }
            phoneNumber.setText(number);
            dialogView.setVisibility(View.VISIBLE);
        } else if (viewID == R.id.bt_call_2_2) {
            number = bt2Tel;
            if (TextUtils.isEmpty(number)) {
                return;
            }
            phoneNumber.setText(number);
            dialogView.setVisibility(View.VISIBLE);
        } else if (viewID == R.id.dialog_bg) {
            dialogView.setVisibility(View.GONE);
        } else if (viewID == R.id.bt_cancel) {
            dialogView.setVisibility(View.GONE);
        } else if (viewID == R.id.bt_call) {
            // The overlay is hidden first, and then the number chosen by the last button tap is
            // sent to the dialer.
            dialogView.setVisibility(View.GONE);
            toCall(number);
        } else if (viewID == R.id.ivm_todetail) {
            dialogView.setVisibility(View.GONE);
            toWeb(url);
        } else if (viewID == R.id.check_image_dialog) {
            checkDialog.setVisibility(View.GONE);
        } else if (viewID == R.id.cancel_img) {
            checkDialog.setVisibility(View.GONE);
        } else if (viewID == R.id.save_img) {
            // Saving waits for the permission check, which either saves at once or asks the user
            // first.
            getPermiss();
        }
    }

    public void getPermiss() {
        // Both storage permissions must be held; hasPermissions is false if either one is missing.
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
        };

        if (EasyPermissions.hasPermissions(getActivity(), perms)) {
            if (saveBitmap(imageFile)) {
                CustomeDialogUtils.showUpdateToastNew(getActivity(),
                        R.string.save_succ, -1);
                checkDialog.setVisibility(View.GONE);
            } else {
                CustomeDialogUtils.showUpdateToastNew(getActivity(),
                        R.string.save_error, -1);
                checkDialog.setVisibility(View.GONE);
            }
        } else {
            // When a permission is missing, a top sheet explains the need before the system
            // prompt. Confirm starts the request with code 0, then shows the save-error toast and
            // closes both sheets; cancel only closes the top sheet.
            final TopSheetDialog topSheetDialog = new TopSheetDialog(getActivity());
            topSheetDialog.setShowTitle(getContext().getResources().getString(R.string.top_dialog_title_write_read));
            topSheetDialog.setShowContent(getContext().getResources().getString(R.string.top_dialog_content_write_read));
            topSheetDialog.setClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (R.id.tv_cancel == v.getId()) {
                        topSheetDialog.cancel();
                    } else if (R.id.tv_confirm == v.getId()) {
                        // A grant from this request is saved through onPermissionsGranted, not
                        // here.
                        PermissionUtils.requestPermissionsNew(
                                getActivity(), "",
                                0,
                                perms);
                        CustomeDialogUtils.showUpdateToastNew(getActivity(),
                                R.string.save_error, -1);
                        checkDialog.setVisibility(View.GONE);
                        topSheetDialog.cancel();
                    }
                }
            });
            topSheetDialog.show();
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        Log.i(TAG, "获取成功的权限" + perms);
        // Same outcome handling as the already-granted path in getPermiss: a success or error
        // toast, and the save sheet closes either way.
        if (saveBitmap(imageFile)) {
            CustomeDialogUtils.showUpdateToastNew(getActivity(),
                    R.string.save_succ, -1);
            checkDialog.setVisibility(View.GONE);
        } else {
            CustomeDialogUtils.showUpdateToastNew(getActivity(),
                    R.string.save_error, -1);
            checkDialog.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        // Hands the system result to EasyPermissions, which calls onPermissionsGranted or
        // onPermissionsDenied on this object, as it is passed as the callback.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        Log.i(TAG, "获取失败的权限" + perms);
        CustomeDialogUtils.showUpdateToastNew(getActivity(),
                R.string.save_error, -1);
        checkDialog.setVisibility(View.GONE);
    }

    public void toCall(String number) {
        // ACTION_DIAL opens the dialer with the number already filled in, and the user places the
        // call there.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + number);
        intent.setData(data);
        getActivity().startActivity(intent);
    }

    public void toWeb(String url) {
        if (url == null) return;
        Uri uri;
        if (url.contains("https") || url.startsWith("http://")) {
            uri = Uri.parse(url);
        } else {
            uri = Uri.parse("https://" + url);
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        getActivity().startActivity(intent);
    }

    @Override
    public void haveRead(BaseResponse response) {}

    @Override
    public void onResourceReady(File file) {
        imageFile = file;
    }

    /**
     * Returns true when insertImage neither throws FileNotFoundException nor returns null, and
     * false when no file has been downloaded yet. The returned string is wrapped as a file path
     * for the media scanner broadcast.
     */
    public boolean saveBitmap(File bitmap) {
        if (bitmap == null) {
            return false;
        }
        try {
            // insertImage copies the file into the shared image collection and returns the new
            // entry's URI as a string, or null if the insert fails.
            String url = MediaStore.Images.Media.insertImage(getActivity().getContentResolver(), bitmap.getPath(), "", "");
            if (url == null) {
                return false;
            }
            getActivity().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(url))));
            return true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 获取带有拍照时间的ContentValues
     *
     * @param file 图片文件
     * @param time 拍照时间
     * @return ContentValues
     */
    public static ContentValues getImageContentValues(File file, long time) {
        // Builds the column values for one JPEG image row, with the name taken from the file name
        // and DATA set to its absolute path.
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.ImageColumns.TITLE, file.getName());
        values.put(MediaStore.Images.ImageColumns.DISPLAY_NAME, file.getName());
        values.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/jpeg");
        // The one time value fills all three date columns, so taken, modified and added match.
        values.put(MediaStore.Images.ImageColumns.DATE_TAKEN, time);
        values.put(MediaStore.Images.ImageColumns.DATE_MODIFIED, time);
        values.put(MediaStore.Images.ImageColumns.DATE_ADDED, time);
        values.put(MediaStore.Images.ImageColumns.ORIENTATION, 0);
        values.put(MediaStore.Images.ImageColumns.DATA, file.getAbsolutePath());
        // File.length gives 0 for a file that does not exist, so SIZE is then 0.
        values.put(MediaStore.Images.ImageColumns.SIZE, file.length());
        return values;
    }

}
