/*
 * Feedback form: the user picks a question type from a server-provided list, writes a description
 * of at least 10 characters, adds an optional suggestion, and submits. initView wires widgets,
 * filters and watchers, then fetches the types; the getQuestionType callback builds the picker
 * only when the list is non-empty. Confirming the picker stores mQuestionName and mQuestionType.
 * The commit button is enabled from two places, the description watcher and the picker's confirm
 * button, each checking the description length. uploadQuestion re-checks the trimmed description,
 * sends a FeedbackRequest, and the uploadQuestion callback finishes on code 0 and toasts the
 * server message.
 */
package com.mc.android.maseraticonnect.personal.view.impl;

import android.app.Activity;
import android.graphics.Typeface;
import android.support.constraint.ConstraintLayout;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.mc.android.maseraticonnect.personal.R;
import com.mc.android.maseraticonnect.personal.modle.feedback.FeedbackRequest;
import com.mc.android.maseraticonnect.personal.modle.feedback.FeedbackResponse;
import com.mc.android.maseraticonnect.personal.observer.PersonalCenterBaseLoadingFlowView;
import com.mc.android.maseraticonnect.personal.presenter.IFeedbackPresenter;
import com.mc.android.maseraticonnect.personal.presenter.impl.FeedbackPresenter;
import com.mc.android.maseraticonnect.personal.view.IFeedbackView;
import com.tencent.cloud.iov.flow.view.IContentViewContainer;
import com.tencent.cloud.iov.kernel.model.BaseResponse;
import com.tencent.cloud.iov.util.ResourcesUtils;
import com.tencent.cloud.iov.util.StatusBarUtils;
import com.tencent.cloud.iov.util.SystemUtils;
import com.tencent.cloud.uikit.utils.CustomeDialogUtils;

import java.util.List;

public class FeedbackFlowView extends PersonalCenterBaseLoadingFlowView<IFeedbackPresenter> implements IFeedbackView {
    private TextView tvType;
    private TextView mCommitTV;
    private EditText mDescribeET;
    private EditText mSuggestET;
    private TextView mDescribeNumTV;
    private TextView mSuggestNumTV;
    private TextView mPromptTV;
    /**
     * Null until a successful type response arrives. The picker rows are built from this list, so
     * the picker index selects its entry directly.
     */
    private List<FeedbackResponse.AllQuestionTypeBean> mAllQuestionList;
    /**
     * Built only in initQuestionPicker. showQuestionPicker uses the same non-empty check, so it
     * never touches this field while it is still null.
     */
    private OptionsPickerView mQuestionOPV;
    /**
     * Null until the user confirms a type; the description watcher enables commit only once this
     * is non-empty.
     */
    private String mQuestionName;
    /**
     * Stays 0 until a type is selected, and that value is what uploadQuestion sends.
     */
    private int mQuestionType;

    @Override
    protected IFeedbackPresenter createPresenter() {
        return new FeedbackPresenter();
    }

    public FeedbackFlowView(Activity activity) {
        super(activity);
    }

    public FeedbackFlowView(Activity activity, IContentViewContainer viewContainer) {
        super(activity, viewContainer);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        initView();
    }

    private void initView() {
        setContentView(R.layout.feedback_activity);
        Activity activity = getActivity();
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
        tvType = activity.findViewById(R.id.tvType);
        mCommitTV = activity.findViewById(R.id.tv_commit);
        mDescribeET = activity.findViewById(R.id.et_describe);
        mSuggestET = activity.findViewById(R.id.et_suggest);
        mDescribeNumTV = activity.findViewById(R.id.tv_describe_num);
        mSuggestNumTV = activity.findViewById(R.id.tv_suggest_num);
        mPromptTV = activity.findViewById(R.id.tv_prompt);

        // Rejects an insertion only when it is exactly one space; pasted text with embedded spaces
        // passes.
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
        // Both fields share this array; the 200 limit matches the "/200" counters updated by the
        // watchers.
        InputFilter filters[] = new InputFilter[]{
                new InputFilter.LengthFilter(200),
                spaceFilter
        };
        mDescribeET.setFilters(filters);
        mSuggestET.setFilters(filters);

        tvType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showQuestionPicker();
            }
        });
        mCommitTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                uploadQuestion();
            }
        });
        mDescribeET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The counter shows the raw, untrimmed length, for example "37/200".
                mDescribeNumTV.setText(String.valueOf(s.length()) + "/200");
                int num = s.length();
                // Uses the untrimmed length. With a type chosen, 12 characters enable commit and 9
                // show the prompt and disable it. Going from 9 back to 10 without a type chosen
                // hides the prompt but leaves commit disabled.
                if (num >= 10) {
                    mPromptTV.setVisibility(View.GONE);
                    if (!TextUtils.isEmpty(mQuestionName)) {
                        mCommitTV.setEnabled(true);
                    }
                } else {
                    mPromptTV.setVisibility(View.VISIBLE);
                    mCommitTV.setEnabled(false);
                }
            }
        });
        mSuggestET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                mSuggestNumTV.setText(String.valueOf(s.length()) + "/200");
            }
        });
        // Runs last so every view and listener exists before the type response can arrive.
        getQuestionType();
    }

    private void getQuestionType() {
        showLoadingView();
        getPresenter().getQuestionType();
    }

    @Override
    public void getQuestionType(BaseResponse<FeedbackResponse> response) {
        hideLoadingView();
        handleFeedbackResponse(response);
    }

    @Override
    public void uploadQuestion(BaseResponse response) {
        hideLoadingView();
        int code = response.getCode();
        // A code of 0 closes the screen. The toast below runs for success and failure alike and
        // shows the server message.
        if (code == 0) {
            getActivity().finish();
        }
        CustomeDialogUtils.showUpdateToastNew(getActivity(), response.getMsg(), Toast.LENGTH_LONG);
    }

    private void handleFeedbackResponse(BaseResponse<FeedbackResponse> response) {
        int resultCode = response.getCode();
        if (resultCode == 0) {
            FeedbackResponse feedbackResponse = response.getData();
            mAllQuestionList = feedbackResponse.getAllQuestionType();
            // If the list is null or empty, no picker is built and tapping the type label does
            // nothing.
            if (mAllQuestionList != null && mAllQuestionList.size() > 0) {
                initQuestionPicker();
            }
        } else {
            CustomeDialogUtils.showUpdateToastNew(getActivity(), response.getMsg(), Toast.LENGTH_LONG);
        }
    }

    private void initQuestionPicker() {
        OptionsPickerBuilder optionsPickerBuilder = new OptionsPickerBuilder(getActivity(), new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // options1 is the row index in the first wheel, which was filled from
                // mAllQuestionList by setPicker.
                mQuestionName = mAllQuestionList.get(options1).getName();
                mQuestionType = mAllQuestionList.get(options1).getType();
                tvType.setText(mQuestionName);
                tvType.setTextColor(getActivity().getResources().getColor(R.color.color71));
            }
        });
        OptionsPickerBuilder optionsPickerBuilder2 = optionsPickerBuilder.setLayoutRes(R.layout.layout_feedback_type, new CustomListener() {
            @Override
            public void customLayout(View v) {
                TextView tvCancle = (TextView) v.findViewById(R.id.tv_cancle);
                TextView ivFinsh = (TextView) v.findViewById(R.id.tv_complete);
                ivFinsh.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        tvType.setTextColor(ResourcesUtils.getColor(R.color.color7));
                        mQuestionOPV.returnData();//调用确定并关闭对话框
                        mQuestionOPV.dismiss();
                        String describeText = mDescribeET.getText().toString().trim();

                        // Here the trimmed description length is checked, not the raw length the
                        // watcher uses, and the chosen type is not re-checked on this path.
                        if (describeText.length() >= 10) {
                            mCommitTV.setEnabled(true);
                        }
                    }
                });
                tvCancle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mQuestionOPV.dismiss();
                    }
                });
            }
        }).setOutSideCancelable(false)
                .isDialog(false);
        // The wheel font is loaded from bundled assets and switched by SystemUtils.isChinese().
        OptionsPickerBuilder optionsPickerBuilder3 = optionsPickerBuilder2.setTypeface(
                SystemUtils.isChinese() ? Typeface.createFromAsset(getActivity().getAssets(), "fonts/zbold.otf") : Typeface.createFromAsset(getActivity().getAssets(), "fonts/e_w0257.ttf"))
                .setCyclic(false, false, false)
                .setLineSpacingMultiplier(2.2f)//item高度
                .setDividerColor(ResourcesUtils.getColor(R.color.color23));
        mQuestionOPV = optionsPickerBuilder3.build();
        // The list must be attached after build, since setPicker is called on the built view
        // rather than on the builder.
        mQuestionOPV.setPicker(mAllQuestionList);
    }

    private void showQuestionPicker() {
        if (mAllQuestionList != null && mAllQuestionList.size() > 0) {
            mQuestionOPV.show();
        }
    }

    private void uploadQuestion() {
        // Both texts are trimmed, so whitespace-only input counts as empty.
        String describeText = mDescribeET.getText().toString().trim();
        String suggestText = mSuggestET.getText().toString().trim();
        if (TextUtils.isEmpty(describeText)) {
            mPromptTV.setVisibility(View.VISIBLE);
            return;
        }
        // Fewer than 10 trimmed characters show the prompt and send nothing; for example, "  hello
        // " trims to 5 and is blocked.
        if (describeText.length() < 10) {
            mPromptTV.setVisibility(View.VISIBLE);
            return;
        }

        FeedbackRequest request = new FeedbackRequest();
        request.setType(mQuestionType);
        request.setDescription(describeText);
        // An empty suggestion is left unset in the request rather than sent as an empty string.
        if (!TextUtils.isEmpty(suggestText)) {
            request.setSuggestion(suggestText);
        }
        // The loading view is hidden by the uploadQuestion callback.
        showLoadingView();
        getPresenter().uploadQuestion(request);
    }
}
