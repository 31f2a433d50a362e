/*
 * Runs the account removal screen: it reads the "user_phone_num" extra, shows the agreement line
 * with a tappable notice, and sends two kinds of presenter requests. Tapping the notice requests
 * the protocol document for a language-dependent content id, and getAccountRemoveProtocol then
 * opens the protocol page with its URL or toasts the server message. Tapping the remove button,
 * only with the checkbox ticked, requests removal reasons for the current user id and locale.
 * getAccountRemoveReasonResult then routes either to the verify screen, carrying the phone number,
 * or to the reason screen, carrying the whole response.
 */
package com.mc.android.maseraticonnect.account.view.impl;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.mc.android.maseraticonnect.account.R;
import com.mc.android.maseraticonnect.account.modle.remove.AccountRemoveReasonResponse;
import com.mc.android.maseraticonnect.account.presenter.IAccountRemovePresenter;
import com.mc.android.maseraticonnect.account.presenter.impl.AccountRemovePresenter;
import com.mc.android.maseraticonnect.account.repo.protocol.ProtocolResponse;
import com.mc.android.maseraticonnect.account.view.IAccountRemoveView;
import com.tencent.cloud.iov.flow.view.IContentViewContainer;
import com.tencent.cloud.iov.kernel.model.BaseResponse;
import com.tencent.cloud.iov.kernel.util.CookieUtils;
import com.tencent.cloud.iov.router.Router;
import com.tencent.cloud.iov.util.ActivityUtils;
import com.tencent.cloud.iov.util.SystemUtils;
import com.tencent.cloud.iov.util.storage.TXSharedPreferencesUtils;
import com.tencent.cloud.uikit.utils.CustomeDialogUtils;
import com.tencent.cloud.uikit.widget.dialog.GeneralHintDialog;

public class AccountRemoveFlowView extends AccountBaseLoadingFlowView<IAccountRemovePresenter> implements
    IAccountRemoveView, View.OnClickListener {

  private CheckBox cb_account_remove_protocol;
  private TextView tv_account_remove;
  private TextView tv_agreement;
  private ImageView iv_back;
  /**
   * Null when the launching intent has no "user_phone_num" extra; it is only stored here so it can
   * be forwarded to the verify screen.
   */
  private String user_phone_num;
  private String contentId;

  public AccountRemoveFlowView(Activity activity) {
    super(activity);
  }

  public AccountRemoveFlowView(Activity activity,
      IContentViewContainer contentViewContainer) {
    super(activity, contentViewContainer);
  }

  @Override
  protected IAccountRemovePresenter createPresenter() {
    return new AccountRemovePresenter();
  }

  @Override
  public void onCreate() {
    super.onCreate();
    initView();
  }

  private void initView() {
    // The layout must be set before the findViewById lookups below, because they search the
    // activity's current content.
    setContentView(R.layout.account_remove_activity);
    Activity activity = getActivity();
    user_phone_num = activity.getIntent().getStringExtra("user_phone_num");
    iv_back = activity.findViewById(R.id.ivBack);
    cb_account_remove_protocol = activity.findViewById(R.id.cb_account_remove_protocol);
    tv_agreement = activity.findViewById(R.id.tv_agreement);
    tv_account_remove = activity.findViewById(R.id.tv_account_remove);

    setAgreementView();

    iv_back.setOnClickListener(this);
    tv_account_remove.setOnClickListener(this);
  }

  private void setAgreementView() {
    // setText replaces any earlier text, then a space and the clickable notice are appended, so
    // the result reads "<agreement text> <notice>" and only the notice part reacts to taps.
    tv_agreement.setText(getActivity().getString(R.string.login_agreement_1));
    tv_agreement.append(" ");
    SpannableString spanStr = new SpannableString(
        getActivity().getString(R.string.account_remove_notice));
    //添加点击事件click
    spanStr.setSpan(new ClickableSpan() {
      @Override
      public void onClick(View widget) {
        // 处理点击事件
        if (SystemUtils.isChinese()) {
          // The id follows the system language check, not the stored app language that the remove
          // button uses. The id is kept in contentId before it is sent to the presenter.
          contentId = "FCA_MASERATI-USER_AGREEMENT-20220819-4";
        } else {
          contentId = "FCA_MASERATI-USER_AGREEMENT-20220819-5";
        }
        getPresenter().getAccountRemoveProtocol(contentId);
      }

      @Override
      public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        // The colour is set after super applies the default link styling, so the link keeps its
        // underline but gets this fixed colour.
        ds.setColor(Color.parseColor("#0C2340"));
      }
    }, 0, spanStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    tv_agreement.append(spanStr);
    // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpan, and the
    // notice would do nothing.
    tv_agreement.setMovementMethod(LinkMovementMethod.getInstance());
  }

  @Override
  public void onClick(View v) {
    int id = v.getId();
    if (id == R.id.ivBack) {
      getActivity().finish();
    } else if (id == R.id.tv_account_remove) {
      if (cb_account_remove_protocol.isChecked()) {
        String userIdValue = CookieUtils.getUserIdValue();
        // Only a stored value of exactly "zh" becomes "zh_CN"; any other value, for example "en",
        // becomes "en_US".
        String lang = TXSharedPreferencesUtils.getValuelLanguage("language");
        if (lang.equals("zh")) {
          lang = "zh_CN";
        } else {
          lang = "en_US";
        }
        getPresenter().getAccountRemoveReason(userIdValue, "2", lang);
      } else {
        // With the box unticked no request is sent; a warning dialog is shown whose left-button
        // callback is empty.
        CustomeDialogUtils.showDialog(R.drawable.icon_dialog_warning,
            getActivity().getResources().getString(R.string.account_remove_agree_protocol),
            getActivity().getResources().getString(R.string.account_remove_dialog_determine),
            new GeneralHintDialog.OnClickLeftListener() {
              @Override
              public void onClickLeftListener() {
              }
            }).show(getActivity().getFragmentManager(), "a");
      }
    }
  }

  @Override
  public void getAccountRemoveReasonResult(
      BaseResponse<AccountRemoveReasonResponse> response) {
    // Only code 0 is acted on; any other code returns without navigating or showing anything.
    if (response.getCode() == 0) {
      if (response.getData().isCanLogoff()) {
        accountRemoveVerifyIntent();
      } else {
        accountRemoveReasonIntent(response.getData());
      }
    }
  }

  @Override
  public void getAccountRemoveProtocol(BaseResponse<ProtocolResponse> response) {
    // All three checks must pass; for example, code 0 with an empty cosUrl falls through to a
    // toast of the server message.
    if (response.getCode() == 0 && response.getData() != null && !TextUtils.isEmpty(response.getData().getCosUrl())) {
      accountRemoveNoticeIntent(response.getData().getCosUrl());
    } else {
      CustomeDialogUtils.showUpdateToastNew(getActivity(), response.getMsg(), 1);
    }
  }

  private void accountRemoveNoticeIntent(String url) {
    Intent intent = Router.fromPath("/register/protocol");
    intent.putExtra("url", url);
    intent.putExtra("type", 6);
    ActivityUtils.startActivityForResult(getActivity(), intent);
  }

  private void accountRemoveVerifyIntent() {
    Intent intent = Router.fromPath("/account/remove/verify");
    intent.putExtra("user_phone_num", user_phone_num);
    ActivityUtils.startActivity(getActivity(), intent);
  }

  private void accountRemoveReasonIntent(AccountRemoveReasonResponse reasonResponse) {
    Intent intent = Router.fromPath("/account/remove/reason");
    Bundle bundle = new Bundle();
    // The reason screen reads this back with getSerializableExtra under the same "reasonResponse"
    // key.
    bundle.putSerializable("reasonResponse", reasonResponse);
    intent.putExtras(bundle);
    ActivityUtils.startActivity(getActivity(), intent);
  }
}
