/*
 * Lets the user type a car nickname and hands it back to the calling activity as a result. The
 * field is prefilled from the "nickname" extra and filtered as it is typed. Save trims the text,
 * rejects empty or over-20-character values with a toast, and otherwise returns RESULT_OK with the
 * text under the "Nickname" key. The back icon finishes without setting a result, so the caller
 * gets the default cancelled result.
 */
package com.mc.android.maseraticonnect.binding.view.impl;

import android.app.Activity;
import android.content.Intent;
import android.support.constraint.ConstraintLayout;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.mc.android.maseraticonnect.binding.R;
import com.mc.android.maseraticonnect.binding.service.BindingBaseLoadingFlowView;
import com.tencent.cloud.iov.flow.presenter.IPresenter;
import com.tencent.cloud.iov.flow.view.IContentViewContainer;
import com.tencent.cloud.iov.util.StatusBarUtils;
import com.tencent.cloud.iov.util.SystemUtils;
import com.tencent.cloud.uikit.utils.CustomeDialogUtils;
import com.tencent.cloud.uikit.widget.edittext.SketchLengthFilter;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 设置车辆昵称
 */
public class BindCarNicknameFlowView extends BindingBaseLoadingFlowView {
    private EditText etNickname;
    private ImageView ivEmpty;
    private Button btnSave;

    public BindCarNicknameFlowView(Activity activity) {
        super(activity);
    }

    public BindCarNicknameFlowView(Activity activity, IContentViewContainer container) {
        super(activity, container);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        initView();
    }

    private void initView() {
        setContentView(R.layout.bind_car_nickname_activity);
        final Activity activity = getActivity();
        ConstraintLayout clToolBar = activity.findViewById(R.id.clToolBar);
        StatusBarUtils.setTransparentStatusBarTextColorLight(getActivity());
        StatusBarUtils.setViewPaddingTop(getActivity(), clToolBar);
        activity.findViewById(R.id.ivBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
        etNickname = activity.findViewById(R.id.etNickname);
        ivEmpty = activity.findViewById(R.id.ivEmpty);
        btnSave = activity.findViewById(R.id.btnSave);
        // The filters are set before the prefill, and TextView applies them to setText too, so a
        // prefilled nickname with any character outside the allowed set is dropped entirely.
        setEditTextLimit(etNickname);
        String nickName = activity.getIntent().getStringExtra("nickname");
        if (!TextUtils.isEmpty(nickName))
            etNickname.setText(nickName);
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both checks below run on the trimmed text.
                String nickname = etNickname.getText().toString().trim();

                if (TextUtils.isEmpty(nickname)) {
                    CustomeDialogUtils.showUpdateToastNew(getContext(), SystemUtils.isChinese() ? "请输入您的车辆昵称" : "Enter a nickname", 1);
                    return;
                }
                // length() counts UTF-16 chars, so 20 passes and 21 is rejected.
                if (nickname.length() > 20) {
                    CustomeDialogUtils.showUpdateToastNew(getContext(), SystemUtils.isChinese() ? "昵称长度不能超过20" : "Nickname exceed 20 characters.", 1);
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("Nickname", nickname);
                // The caller receives RESULT_OK and the "Nickname" extra in onActivityResult.
                getActivity().setResult(Activity.RESULT_OK, intent);
                getActivity().finish();
            }
        });
        ivEmpty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etNickname.setText("");
            }
        });
    }

    /**
     * 输入过滤
     *
     * @param editText
     */
    private void setEditTextLimit(EditText editText) {
        //过滤表情符号
        editText.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Drops a typed single space; returning null keeps any other input unchanged.
                if (source.equals(" ")) return "";
                return null;
            }
        }, new InputFilter() {
            @Override
            public CharSequence filter(CharSequence charSequence, int i, int i1, Spanned spanned, int i2, int i3) {
                // The whole inserted chunk must match, so one bad character rejects all of it; for
                // example, pasting "ab!" inserts nothing. A deletion has an empty source, which
                // fails the + match, but the returned "" equals that empty source, so deletes
                // still go through.
                String code = "[_|0-9|a-zA-Z|\u4e00-\u9FA5]+";//仅允许汉字、字母、数字、下划线
                Pattern p = Pattern.compile(code);
                Matcher m = p.matcher(charSequence.toString());
                if (!m.matches()) {
                    return "";
                }
                return null;
            }
        }, new SketchLengthFilter(20)});
    }

    @Override
    protected IPresenter createPresenter() {
        // No presenter is made because this screen sends no requests.
        return null;
    }
}
