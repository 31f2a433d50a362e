/*
 * Lets the user edit a single emergency-contact field, either the name or the phone, and submit
 * it. The field is chosen by the integer "from" intent extra. initView reads that mode into mFrom,
 * installs the name input filters, wires listeners through initListener, then sets the title, hint
 * and visible field and prefills it from the "name" or "phone" extra. The mode-specific text
 * listener enables the save button only while the input is valid. handleSave sends a request
 * carrying just that one field, and modifyPersonalInfoResponse hides the loading view, then toasts
 * and finishes on success. mFrom is read by initListener, handleSave and the response callback, so
 * it must be set before initListener runs.
 */
package com.mc.android.maseraticonnect.personal.view.impl;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.support.constraint.ConstraintLayout;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Selection;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.mc.android.maseraticonnect.personal.R;
import com.mc.android.maseraticonnect.personal.modle.account.ModifyPersonalInfoRequest;
import com.mc.android.maseraticonnect.personal.observer.PersonalCenterBaseLoadingFlowView;
import com.mc.android.maseraticonnect.personal.presenter.IModifyPersonalInfoPresenter;
import com.mc.android.maseraticonnect.personal.presenter.impl.ModifyPersonalInfoPresenter;
import com.mc.android.maseraticonnect.personal.view.IModifyPersonalInfoView;
import com.tencent.cloud.iov.flow.view.IContentViewContainer;
import com.tencent.cloud.iov.kernel.model.BaseResponse;
import com.tencent.cloud.iov.util.PatternMatchingUtils;
import com.tencent.cloud.iov.util.StatusBarUtils;
import com.tencent.cloud.uikit.utils.CustomeDialogUtils;
import com.tencent.cloud.uikit.widget.edittext.LineEditText;
import com.tencent.cloud.uikit.widget.edittext.SketchLengthFilter;
import com.tencent.cloud.uikit.widget.edittext.TelephoneEditText;
import com.tencent.cloud.uikit.widget.edittext.UserNameEditText;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EmergencyContactFlowView extends PersonalCenterBaseLoadingFlowView<IModifyPersonalInfoPresenter> implements IModifyPersonalInfoView {

    private TextView mSaveTV;
    private TelephoneEditText mPhoneET;
    private UserNameEditText mNameET;
    // 7: edit contact name, 8: edit contact phone
    private int mFrom;
    private TextView tvHint;
    private TextView tvPrompt;
    /**
     * Shown only while the visible field has non-blank text; tapping it empties both fields.
     */
    private ImageView ivClear;
    /**
     * Divider line under the phone field; the phone listener recolours it grey, red or dark blue
     * to reflect the input state.
     */
    private View vInterval;

    @Override
    protected IModifyPersonalInfoPresenter createPresenter() {
        return new ModifyPersonalInfoPresenter();
    }

    public EmergencyContactFlowView(Activity activity) {
        super(activity);
    }

    public EmergencyContactFlowView(Activity activity, IContentViewContainer viewContainer) {
        super(activity, viewContainer);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        initView();
    }

    private void initView() {
        setContentView(R.layout.emergency_contact_activity);
        final Activity activity = getActivity();

        ConstraintLayout clToolBar = activity.findViewById(R.id.clToolBar);
        StatusBarUtils.setTransparentStatusBarTextColorLight(getActivity());
        StatusBarUtils.setViewPaddingTop(getActivity(), clToolBar);

        ImageView ivBack = activity.findViewById(R.id.ivBack);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        TextView mTitleTV = activity.findViewById(R.id.tvTitle);
        ivClear = activity.findViewById(R.id.ivClear);
        tvHint = activity.findViewById(R.id.tvHint);
        vInterval = activity.findViewById(R.id.vInterval);
        mSaveTV = activity.findViewById(R.id.tv_save);
        mNameET = activity.findViewById(R.id.et_contact_name);
        mPhoneET = activity.findViewById(R.id.et_contact_phone);
        tvPrompt = activity.findViewById(R.id.tv_prompt);

        mPhoneET.setTextColor(Color.parseColor("#333333"));
        mNameET.setTextColor(Color.parseColor("#333333"));

        Intent intent = activity.getIntent();
        // Defaults to 0 when the extra is missing. With 0, neither mode branch runs, so no text
        // listener is attached and handleSave sends a request with no field set.
        mFrom = intent.getIntExtra("from", 0);

        // The name filters are installed in every mode, even when the name field ends up hidden.
        setEditTextLimit(mNameET);

        // Must come after mFrom is read, because initListener picks which text listener to attach
        // from its value.
        initListener();
        if (mFrom == 7) {
            mTitleTV.setText(R.string.emergency_name_title);
            tvHint.setText(R.string.emergency_name_hint1);
            mNameET.setVisibility(View.VISIBLE);
            mPhoneET.setVisibility(View.GONE);
            // Only a non-empty extra prefills the field; otherwise the field keeps its layout
            // content.
            String contactName = getActivity().getIntent().getStringExtra("name");
            if (!TextUtils.isEmpty(contactName)) {
                mNameET.setText(contactName);
            }
        } else if (mFrom == 8) {
            mTitleTV.setText(R.string.emergency_phone_title);
            tvHint.setText(R.string.emergency_phone_hint1);
            mNameET.setVisibility(View.GONE);
            mPhoneET.setVisibility(View.VISIBLE);
            String contactPhone = getActivity().getIntent().getStringExtra("phone");
            if (!TextUtils.isEmpty(contactPhone)) {
                mPhoneET.setText(contactPhone);
            }
        }

    }

    private void initListener(){
        ivClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mNameET.setText("");
                mPhoneET.setText("");
            }
        });
        mSaveTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleSave();
            }
        });

        if (mFrom == 7) {
            mNameET.setTextChangeListener(new LineEditText.OnTextChangeListener() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Validation reads the widget's own text, trimmed, rather than the callback's
                    // CharSequence, so leading or trailing spaces never count toward the length.
                    Editable editable = mNameET.getText();
                    String etstring = editable.toString().trim();
                    if (TextUtils.isEmpty(etstring)) {
                        ivClear.setVisibility(View.GONE);
                    }else{
                        ivClear.setVisibility(View.VISIBLE);
                    }
                    // The cursor end is saved here and restored after the loop, so the caret stays
                    // where the user left it.
                    int selEndIndex = Selection.getSelectionEnd(editable);
                    int strLen = 0;
                    // Computes a weighted length: characters 32 to 122 (space through 'z') count
                    // 1, and every other character counts 2. For example, "Tom" gives 3, "张三"
                    // gives 4, and eleven CJK characters give 22.
                    for (int i = 0; i < etstring.length(); i++) {
                        char c = etstring.charAt(i);
                        if (c >= 32 && c <= 122) {
                            strLen++;
                        }else{
                            strLen += 2;
                        }
                    }
                    // The weighted length must fall between 4 and 20 inclusive. So "Tom" (3)
                    // disables save, "张三" (4) enables it, and eleven CJK characters (22) disable
                    // it.
                    if(strLen > 20 || strLen < 4){
                        mSaveTV.setEnabled(false);
                    }else{
                        mSaveTV.setEnabled(true);
                    }
                    Selection.setSelection(editable, selEndIndex);
                }
            });
        } else if (mFrom == 8) {
            mPhoneET.setTextChangeListener(new LineEditText.OnTextChangeListener() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // The phone text is validated untrimmed.
                    String phone = mPhoneET.getText().toString();
                    boolean isCorrect = PatternMatchingUtils.isTelephoneCorrect(phone);
                    // Save needs both a pattern match and at least 11 characters, so a
                    // pattern-correct but shorter number keeps save disabled.
                    boolean isTeleNumEnough = !TextUtils.isEmpty(phone) && phone.length() >= 11;
                    mSaveTV.setEnabled(isCorrect && isTeleNumEnough);
                    // The three branches set three display states: empty, long enough but invalid
                    // (red divider and prompt shown), and everything else.
                    if(TextUtils.isEmpty(phone)){
                        //编辑框为空时
                        ivClear.setVisibility(View.GONE);
                        tvPrompt.setVisibility(View.GONE);
                        vInterval.setBackgroundColor(Color.parseColor("#D6D6D6"));
                    }else if(isTeleNumEnough && !isCorrect ){
                        //编辑框不为空且号码已满11位，但是输入不正确时
                        ivClear.setVisibility(View.VISIBLE);
                        tvPrompt.setVisibility(View.VISIBLE);
                        vInterval.setBackgroundColor(Color.parseColor("#EF2222"));
                    }else{
                        //编辑框不为空时（默认为号码输入正确时的UI效果，包括号码未输入满时），
                        ivClear.setVisibility(View.VISIBLE);
                        tvPrompt.setVisibility(View.GONE);
                        vInterval.setBackgroundColor(Color.parseColor("#0C2340"));
                    }
                }
            });
        }
    }
    private void handleSave() {
        ModifyPersonalInfoRequest request = new ModifyPersonalInfoRequest();
        // Only the field belonging to the current mode is set; the other stays unset in the
        // request.
        if (mFrom == 7) {
            request.setEmergencyContactPerson(mNameET.getText().toString().trim());
        } else if (mFrom == 8) {
            request.setEmergencyContactNumber(mPhoneET.getText().toString().trim());
        }
        // The loading view stays up until modifyPersonalInfoResponse hides it.
        showLoadingView();
        getPresenter().modifyPersonalInfo(request);
    }

    @Override
    public void modifyPersonalInfoResponse(BaseResponse response) {
        int resultCode = response.getCode();
        hideLoadingView();
        // A code of 0 is treated as success. The toast text depends on the mode, and the screen
        // closes either way.
        if (resultCode == 0) {
            if (mFrom == 7) {
                CustomeDialogUtils.showUpdateToastNew(getContext(), getContext().getResources().getString(R.string.emergency_name_succeed), Toast.LENGTH_SHORT);
            } else if (mFrom == 8) {
                CustomeDialogUtils.showUpdateToastNew(getContext(), getContext().getResources().getString(R.string.emergency_phone_succeed), Toast.LENGTH_SHORT);
            }
            getActivity().finish();
        }else{
            // On failure the server message is toasted and the screen stays open, so the user can
            // retry.
            String errorMsg = response.getMsg();
            CustomeDialogUtils.showUpdateToastNew(getContext(), errorMsg, Toast.LENGTH_LONG);
        }
    }

    private void setEditTextLimit(EditText editText) {
        // Drops an insertion only when the inserted text is exactly one space. Longer inserted
        // text that contains spaces is left to the next filter.
        InputFilter spaceFilter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                if (source.equals(" ")) {
                    return "";
                } else {
                    return null;
                }
            }
        };
        // The whole inserted chunk must consist of underscores, '|', digits, ASCII letters or CJK
        // unified ideographs; any other character rejects the entire insertion. Inside the
        // character class, '|' is a literal, not alternation.
        InputFilter specialCharFilter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                Pattern pattern = Pattern.compile("[_|0-9|a-zA-Z|\u4e00-\u9fa5]+");
                Matcher matcher = pattern.matcher(source.toString());
                if (!matcher.matches()) {
                    return "";
                } else {
                    return null;
                }
            }
        };
        // setFilters replaces any filters already on the widget. Android runs the filters in array
        // order, so the space and character checks apply before the length filter.
        editText.setFilters(new InputFilter[]{spaceFilter, specialCharFilter, new SketchLengthFilter(20)});
    }
}
