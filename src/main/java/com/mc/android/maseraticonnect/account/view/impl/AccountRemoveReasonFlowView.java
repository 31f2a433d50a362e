/*
 * Shows why the account cannot be removed yet, using the response that the removal screen
 * serializes into the intent. initView reads that response and writes an earliest-date notice in
 * Chinese or English, chosen by the stored language. It then reveals the reason rows in two
 * sections, reasons one to three and reasons four and five, hiding a section's title when all of
 * its reasons are empty. Confirm stores "needShow" as "0", opens the personal account route and
 * finishes this screen. Back only finishes it.
 */
package com.mc.android.maseraticonnect.account.view.impl;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mc.android.maseraticonnect.account.R;
import com.mc.android.maseraticonnect.account.modle.remove.AccountRemoveReasonResponse;
import com.mc.android.maseraticonnect.account.presenter.IAccountRemoveReasonPresenter;
import com.mc.android.maseraticonnect.account.presenter.impl.AccountRemoveReasonPresenter;
import com.mc.android.maseraticonnect.account.view.IAccountRemoveReasonView;
import com.tencent.cloud.iov.flow.view.IContentViewContainer;
import com.tencent.cloud.iov.router.Router;
import com.tencent.cloud.iov.util.ActivityUtils;
import com.tencent.cloud.iov.util.storage.TXSharedPreferencesUtils;

public class AccountRemoveReasonFlowView extends
    AccountBaseLoadingFlowView<IAccountRemoveReasonPresenter> implements
    IAccountRemoveReasonView, View.OnClickListener {

  private TextView tv_confirm;
  private TextView tv_account_remove_failed_reason_1;
  private TextView tv_account_remove_failed_reason_2;
  private TextView tv_account_remove_failed_reason_3;
  private TextView tv_account_remove_failed_reason_4;
  private TextView tv_account_remove_failed_reason_5;
  private ImageView iv_back;
  /**
   * Null when the intent lacks the extra. In that case the notice text and every reason row keep
   * what the layout gives them.
   */
  private AccountRemoveReasonResponse reasonResponse;
  private TextView tv_notice;
  /**
   * The rows below are only ever set to VISIBLE in this class, so any hidden starting state must
   * come from the layout.
   */
  private LinearLayout ll_account_remove_failed_reason_123_title;
  private LinearLayout ll_reason_1;
  private LinearLayout ll_reason_2;
  private LinearLayout ll_reason_3;
  private LinearLayout ll_reason_4_and_5_title;
  private LinearLayout ll_reason_4;
  private LinearLayout ll_reason_5;

  public AccountRemoveReasonFlowView(Activity activity) {
    super(activity);
  }

  public AccountRemoveReasonFlowView(Activity activity,
      IContentViewContainer contentViewContainer) {
    super(activity, contentViewContainer);
  }

  @Override
  protected IAccountRemoveReasonPresenter createPresenter() {
    return new AccountRemoveReasonPresenter();
  }

  @Override
  public void onCreate() {
    super.onCreate();
    initView();
  }

  private void initView() {
    setContentView(R.layout.account_remove_reason_activity);
    Activity activity = getActivity();
    // getSerializableExtra returns null when the key is missing, so the cast yields null rather
    // than failing.
    reasonResponse = (AccountRemoveReasonResponse) activity.getIntent().getSerializableExtra("reasonResponse");
    iv_back = activity.findViewById(R.id.ivBack);
    ll_reason_4_and_5_title = activity.findViewById(R.id.ll_reason_4_and_5_title);
    ll_reason_4 = activity.findViewById(R.id.ll_reason_4);
    tv_account_remove_failed_reason_4 = activity.findViewById(R.id.tv_account_remove_failed_reason_4);
    ll_reason_5 = activity.findViewById(R.id.ll_reason_5);
    tv_account_remove_failed_reason_5 = activity.findViewById(R.id.tv_account_remove_failed_reason_5);
    ll_account_remove_failed_reason_123_title = activity.findViewById(R.id.ll_account_remove_failed_reason_123_title);
    ll_reason_1 = activity.findViewById(R.id.ll_reason_1);
    tv_account_remove_failed_reason_1 = activity.findViewById(R.id.tv_account_remove_failed_reason_1);
    ll_reason_2 = activity.findViewById(R.id.ll_reason_2);
    tv_account_remove_failed_reason_2 = activity.findViewById(R.id.tv_account_remove_failed_reason_2);
    ll_reason_3 = activity.findViewById(R.id.ll_reason_3);
    tv_account_remove_failed_reason_3 = activity.findViewById(R.id.tv_account_remove_failed_reason_3);
    // True only for a stored value of exactly "zh", the same test the removal screen uses when it
    // picks its locale.
    boolean lang = TXSharedPreferencesUtils.getValuelLanguage("language").equals("zh");

    tv_notice = activity.findViewById(R.id.tv_notice);
    // The notice is set only when a date is present. For example, a date "D" gives "Please submit
    // the account cancellation application after D." in English.
    if (reasonResponse != null && !TextUtils.isEmpty(reasonResponse.getCanLogoffDate())) {
      if (lang) {
        tv_notice.setText("请在" + reasonResponse.getCanLogoffDate() + "后再进行账户注销操作。");
      } else {
        tv_notice.setText("Please submit the account cancellation application after " + reasonResponse.getCanLogoffDate() + ".");
      }
    }
    tv_confirm = activity.findViewById(R.id.tv_confirm);
    tv_confirm.setOnClickListener(this);
    iv_back.setOnClickListener(this);
    if (reasonResponse != null) {
      // The title for reasons four and five is hidden only when both reasons are empty. With just
      // reason four set, the title and row four appear, and row five keeps its layout visibility.
      if (TextUtils.isEmpty(reasonResponse.getReasonFive()) && TextUtils.isEmpty(reasonResponse.getReasonFour())) {
        ll_reason_4_and_5_title.setVisibility(View.GONE);
      } else {
        ll_reason_4_and_5_title.setVisibility(View.VISIBLE);
        // Reason five is checked before reason four here, but each row is handled on its own, so
        // the order does not change the result.
        if (!TextUtils.isEmpty(reasonResponse.getReasonFive())) {
          ll_reason_5.setVisibility(View.VISIBLE);
          tv_account_remove_failed_reason_5.setText(reasonResponse.getReasonFive());
        }
        if (!TextUtils.isEmpty(reasonResponse.getReasonFour())) {
          ll_reason_4.setVisibility(View.VISIBLE);
          tv_account_remove_failed_reason_4.setText(reasonResponse.getReasonFour());
        }
      }
      // Same rule for the first section: its title is hidden only when reasons one, two and three
      // are all empty.
      if (TextUtils.isEmpty(reasonResponse.getReasonOne()) && TextUtils.isEmpty(reasonResponse.getReasonTwo()) && TextUtils.isEmpty(reasonResponse.getReasonThree())) {
        ll_account_remove_failed_reason_123_title.setVisibility(View.GONE);
      } else {
        ll_account_remove_failed_reason_123_title.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(reasonResponse.getReasonOne())) {
          ll_reason_1.setVisibility(View.VISIBLE);
          tv_account_remove_failed_reason_1.setText(reasonResponse.getReasonOne());
        }
        if (!TextUtils.isEmpty(reasonResponse.getReasonTwo())) {
          ll_reason_2.setVisibility(View.VISIBLE);
          tv_account_remove_failed_reason_2.setText(reasonResponse.getReasonTwo());
        }
        if (!TextUtils.isEmpty(reasonResponse.getReasonThree())) {
          ll_reason_3.setVisibility(View.VISIBLE);
          tv_account_remove_failed_reason_3.setText(reasonResponse.getReasonThree());
        }
      }
    }
  }

  @Override
  public void onClick(View v) {
    int id = v.getId();
    if (id == R.id.tv_confirm) {
      // The flag is written before navigating. This screen is then finished, so it is dropped from
      // the back stack once the account page opens.
      TXSharedPreferencesUtils.setValue("needShow", "0");
      Intent intent = Router.fromPath("/personal/account");
      ActivityUtils.startActivity(getActivity(), intent);
      getActivity().finish();
    } else if (id == R.id.ivBack) {
      // Back only closes this screen and writes nothing to storage.
      getActivity().finish();
    }
  }

}
