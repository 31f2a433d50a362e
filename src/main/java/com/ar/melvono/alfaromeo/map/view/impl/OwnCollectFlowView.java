/*
 * Drives a screen that lists the user's saved places for the current vehicle, along with its home
 * and company slots. Lifecycle callbacks send presenter requests: the paged favourites list is
 * fetched on create, and the home/company lookup runs on every resume. The presenter then calls
 * back into the *Response methods, which update the views and hide the loading indicator. Tapping
 * a list entry either starts navigation to it or, when the screen was opened with a nonzero
 * add_type, saves it as home (type 1) or company (type 2). mShowType, mIsCollectSetting and
 * mDeleteCollectPosition are shared state that tell those callbacks which request they are
 * answering.
 */
package com.ar.melvono.alfaromeo.map.view.impl;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ar.melvono.alfaromeo.map.R;
import com.ar.melvono.alfaromeo.map.adapter.CollectDataAdapter;
import com.ar.melvono.alfaromeo.map.modle.CollectListRequest;
import com.ar.melvono.alfaromeo.map.modle.CollectRequest;
import com.ar.melvono.alfaromeo.map.modle.CollectResponse;
import com.ar.melvono.alfaromeo.map.modle.DeleteCollectRequest;
import com.ar.melvono.alfaromeo.map.modle.DestinationLocation;
import com.ar.melvono.alfaromeo.map.modle.HomeCompanyResponse;
import com.ar.melvono.alfaromeo.map.modle.PersonLocation;
import com.ar.melvono.alfaromeo.map.observer.MapBaseLoadingFlowView;
import com.ar.melvono.alfaromeo.map.presenter.IMapPresenter;
import com.ar.melvono.alfaromeo.map.presenter.impl.MapPresenter;
import com.ar.melvono.alfaromeo.map.utils.CarConstant;
import com.ar.melvono.alfaromeo.map.view.IOwnCollectView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tencent.cloud.iov.util.GsonHelper;
import com.mc.android.maseraticonnect.personal.utils.VehiclelInfoUtils;
import com.mc.android.maseraticonnect.personal.widget.RecyclerTouchListener;
import com.tencent.cloud.iov.flow.view.IContentViewContainer;
import com.tencent.cloud.iov.kernel.model.BaseResponse;
import com.tencent.cloud.iov.router.Router;
import com.tencent.cloud.iov.util.ActivityUtils;
import com.tencent.cloud.iov.util.ResourcesUtils;
import com.tencent.cloud.iov.util.storage.TXSharedPreferencesUtils;
import com.tencent.cloud.uikit.utils.CustomeDialogUtils;
import com.tencent.cloud.uikit.widget.RecyclerView;
import com.tencent.cloud.uikit.widget.dialog.GeneralHintDialog;

import java.util.List;

public class OwnCollectFlowView extends MapBaseLoadingFlowView<IMapPresenter>
    implements View.OnClickListener, IOwnCollectView, BaseQuickAdapter.OnItemClickListener {

  /**
   * Next page to request, counted from one; it advances once per received non-empty page, so
   * load-more asks for the following page.
   */
  private int mSearchPageIndex = 1;
  private RecyclerView mCollectRV;
  private CollectDataAdapter mCollectAdapter;
  private GeneralHintDialog dialog;
  /**
   * Adapter position of the favourite awaiting a swipe-delete response. A value of -1 means any
   * pending delete is a home/company slot, so deleteAddressResponse refreshes the slots instead of
   * removing a row.
   */
  private int mDeleteCollectPosition = -1;
  private LinearLayout mHomeLL, mComopanyLL, mBackLL;
  private TextView mHomeTV, mCompanyTV, mTitleView;
  private String mCurCarDin;
  /**
   * 1 for home and 2 for company, as set by the two slot clicks; 0 from the launch intent means
   * plain browsing.
   */
  private int mShowType;
  private LinearLayout mBarLL;
  private int mStautsBarHeight = 0;
  private ControlDialog mControlDialog;
  private TextView mModifyTV;
  private TextView mDeleteTV;
  private TextView mCancleTV;
  private HomeCompanyResponse mHomeCompanyResponse;
  /**
   * When true, tapping a list item saves it as the home or company address instead of starting
   * navigation.
   */
  private boolean mIsCollectSetting;
  private PersonLocation mPersonLocation;
  /**
   * Name of the place being saved, formatted into the success toast.
   */
  private String mCommonString;
  private RecyclerTouchListener onTouchListener;

  public OwnCollectFlowView(Activity activity) {
    super(activity);
  }

  public OwnCollectFlowView(Activity activity, IContentViewContainer contentViewContainer) {
    super(activity, contentViewContainer);
  }

  @Override
  public void commonlyAddressResponse(BaseResponse<HomeCompanyResponse> response) {
    // Hidden here because this lookup finishes the resume refresh and also the refresh chained
    // after an add or a slot delete.
    hideLoadingView();
    if (response.getCode() == 0) {
      mHomeCompanyResponse = response.getData();
      // Slots are only ever made visible here; a missing address just clears the name and leaves
      // the row's visibility as it was.
      if (mHomeCompanyResponse.getHomeAddress() != null) {
        mHomeLL.setVisibility(View.VISIBLE);
        mHomeTV.setText(mHomeCompanyResponse.getHomeAddress().getName());
      } else {
        mHomeTV.setText("");
      }

      if (mHomeCompanyResponse.getCompanyAddress() != null) {
        mComopanyLL.setVisibility(View.VISIBLE);
        mCompanyTV.setText(mHomeCompanyResponse.getCompanyAddress().getName());
      } else {
        mCompanyTV.setText("");
      }
    } else {
      CustomeDialogUtils.showUpdateToastNew(getActivity(), response.getMsg(), 1);
    }
  }

  @Override
  public void collectListResponse(BaseResponse<CollectResponse> response) {
    // Only pages with a positive total reach the adapter, so an empty result leaves the list, the
    // page index and the load-more listener unchanged.
    if (response.getCode() == 0) {
      int total = response.getData().getTotal();
      if (total > 0) {
        List<CollectResponse.AddressListBean> list = response.getData().getAddressList();
        setCollectResultToView(list);
      }
    } else {
      CustomeDialogUtils.showUpdateToastNew(getActivity(), response.getMsg(), 1);
    }
  }

  @Override
  public void deleteAddressResponse(BaseResponse<Void> response) {
    Log.i("OwnCollectFlowView", "deleteAddressResponse" + GsonHelper.getGson().toJson(response));
    // On success, a swipe delete (position set) removes just that row locally. A home/company
    // delete instead triggers the address lookup, whose callback hides the loading view.
    if (response.getCode() == 0) {
      CustomeDialogUtils.showUpdateToastNew(getActivity(), R.string.string_delete_success, 0);
      if (mDeleteCollectPosition != -1) {
        hideLoadingView();
        mCollectAdapter.remove(mDeleteCollectPosition);
      } else {
        getPresenter().commonlyAddress(mCurCarDin);
      }
    } else {
      hideLoadingView();
      CustomeDialogUtils.showUpdateToastNew(getActivity(), response.getMsg(), 1);
    }
    // Reset in every outcome so the next delete starts from the slot-delete default.
    mDeleteCollectPosition = -1;
  }

  @Override
  public void addCollectResponse(BaseResponse<Void> response) {
    if (response.getCode() == 0) {
      // Leaves selection mode so further taps navigate again.
      mIsCollectSetting = false;
      // The message template is picked by the stored language: the Chinese string when it equals
      // zh, the English one otherwise. mCommonString fills its format placeholder.
      String valuelLanguage = TXSharedPreferencesUtils.getValuelLanguage("language");
      if (mShowType == 1) {
        String msg =
            valuelLanguage.equals("zh")
                ? ResourcesUtils.getString(R.string.setting_home)
                : ResourcesUtils.getString(R.string.en_setting_home);
        msg = String.format(msg, mCommonString);
        CustomeDialogUtils.showUpdateToastNew(getActivity(), msg, 1);
      } else {
        String msg =
            valuelLanguage.equals("zh")
                ? ResourcesUtils.getString(R.string.setting_compony)
                : ResourcesUtils.getString(R.string.en_setting_compony);
        msg = String.format(msg, mCommonString);
        CustomeDialogUtils.showUpdateToastNew(getActivity(), msg, 1);
      }
      // Refreshes the home/company names; that callback also clears the loading indicator shown in
      // settingCommonAddress.
      getPresenter().commonlyAddress(mCurCarDin);
    } else {
      hideLoadingView();
      CustomeDialogUtils.showUpdateToastNew(getActivity(), response.getMsg(), 1);
    }
  }

  /**
   * Builds the adapter lazily on the first page, then appends every later page. A page of exactly
   * 10 items (the page size in getCollectRequest) is treated as possibly not the last; anything
   * shorter ends load-more and adds a no-more-data footer. For example, 23 favourites arrive as
   * 10, 10 and 3: the first two pages call loadMoreComplete and the third ends paging with the
   * footer.
   */
  private void setCollectResultToView(List<CollectResponse.AddressListBean> list) {
    if (mCollectAdapter == null) {
      mCollectAdapter = new CollectDataAdapter(getActivity());
      mCollectAdapter.setOnItemClickListener(this);
      mCollectAdapter.setOnItemClick(
          new CollectDataAdapter.OnItemClick() {
            @Override
            public void itemClick(int position) {
              // The flag is read at tap time, so the same adapter switches between selection and
              // navigation as mIsCollectSetting changes.
              if (mIsCollectSetting) {
                settingCommonAddress(position);
              } else {
                Intent intent = null;
                // Electric vehicles use a different map route; both routes receive from=14 and the
                // tapped place as destination_guide.
                if (CarConstant.isElectricityCar()) {
                  intent = Router.fromPath("/map/ev");
                } else {
                  intent = Router.fromPath("/map/vehicle/person");
                }
                intent.putExtra("from", 14);

                CollectResponse.AddressListBean addressBean =
                    mCollectAdapter.getData().get(position);
                // Latitude and longitude are converted to strings for DestinationLocation.
                DestinationLocation location =
                    new DestinationLocation(
                        addressBean.getLatitude() + "",
                        addressBean.getLongitude() + "",
                        addressBean.getName(),
                        addressBean.getAddress());

                Bundle bundle = new Bundle();
                bundle.putSerializable("destination_guide", location);
                intent.putExtras(bundle);
                ActivityUtils.startActivity(getActivity(), intent);
              }
            }
          });
      mCollectRV.setAdapter(mCollectAdapter);
    }
    // Registered again on every page; the listener requests mSearchPageIndex as it stands after
    // this call's increment.
    mCollectAdapter.setOnLoadMoreListener(
        new BaseQuickAdapter.RequestLoadMoreListener() {
          @Override
          public void onLoadMoreRequested() {
            getCollectRequest();
          }
        },
        mCollectRV);
    // Incremented before the data is shown so that a load-more request fired from here asks for
    // the next page.
    mSearchPageIndex++;
    if (mCollectAdapter.getData().isEmpty()) {
      mCollectAdapter.setNewData(list);
    } else {
      mCollectAdapter.addData(list);
    }
    if (list.size() == 10) {
      mCollectAdapter.loadMoreComplete();
    } else {
      mCollectAdapter.loadMoreEnd(true);
      View view = getActivity().getLayoutInflater().inflate(R.layout.bottom_no_data_layout, null);
      mCollectAdapter.addFooterView(view);
    }
  }

  @Override
  protected IMapPresenter createPresenter() {
    return new MapPresenter();
  }

  @Override
  public void onCreate() {
    super.onCreate();
    initView();
  }

  private void initView() {
    setContentView(R.layout.own_collect_activity);
    // Looks up the platform status bar height by resource name; if the lookup returns 0, the
    // margin stays 0.
    int resourceId =
        getActivity()
            .getApplicationContext()
            .getResources()
            .getIdentifier("status_bar_height", "dimen", "android");
    if (resourceId > 0) {
      mStautsBarHeight =
          getActivity()
              .getApplicationContext()
              .getResources()
              .getDimensionPixelSize(resourceId);
    }
    Activity activity = getActivity();
    // Content is drawn under the status bar, so the search bar gets a top margin of that height
    // further below.
    activity.getWindow().getDecorView().setSystemUiVisibility(
        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

    mHomeLL = activity.findViewById(R.id.ll_home);
    mComopanyLL = activity.findViewById(R.id.ll_company);

    mHomeTV = activity.findViewById(R.id.tv_home_name);
    mCompanyTV = activity.findViewById(R.id.tv_company_name);
    mBackLL = activity.findViewById(R.id.iv_back);
    mCollectRV = activity.findViewById(R.id.rv_collect_list);
    mBarLL = activity.findViewById(R.id.ll_search_bar);
    mTitleView = activity.findViewById(R.id.tv_collect_title);

    mBackLL.setOnClickListener(this);
    mHomeLL.setOnClickListener(this);
    mComopanyLL.setOnClickListener(this);

    mCollectRV.setLayoutManager(new LinearLayoutManager(getActivity()));

    // Swiping a row reveals its delete option, and tapping that option asks for confirmation
    // before deleting. The listener is attached in onResume and detached in onPause.
    onTouchListener = new RecyclerTouchListener(getActivity(), mCollectRV);
    onTouchListener
        .setSwipeOptionViews(R.id.tv_delete)
        .setSwipeable(
            R.id.rv_item,
            R.id.tv_delete,
            new RecyclerTouchListener.OnSwipeOptionsClickListener() {
              @Override
              public void onSwipeOptionClicked(int viewID, int position) {
                if (viewID == R.id.tv_delete) {
                  showDeleteDialog(position);
                }
              }
            });

    LinearLayout.LayoutParams layoutParams =
        (LinearLayout.LayoutParams) mBarLL.getLayoutParams();
    layoutParams.topMargin = mStautsBarHeight;
    mBarLL.setLayoutParams(layoutParams);
    // Runs after the views are bound because the list response writes into mCollectRV.
    initData();
  }

  /**
   * The right-button listener only dismisses the dialog, while the left-button listener performs
   * the delete; showDialog decides which label each button shows.
   */
  private void showDeleteDialog(int position) {
    String collectName = mCollectAdapter.getItem(position).getName();
    dialog =
        CustomeDialogUtils.showDialog(
            getActivity().getResources().getString(R.string.delete_or_not)
                + collectName
                + "?",
            getActivity().getResources().getString(R.string.history_cancle),
            getActivity().getResources().getString(R.string.history_sure),
            new GeneralHintDialog.OnClickRightListener() {
              @Override
              public void onClickRightListener() {
                dialog.dismiss();
              }
            },
            new GeneralHintDialog.OnClickLeftListener() {
              @Override
              public void onClickLeftListener() {
                // Remembers the row so deleteAddressResponse can remove it locally on success.
                mDeleteCollectPosition = position;
                showLoadingView();
                DeleteCollectRequest request =
                    new DeleteCollectRequest(
                        mCollectAdapter.getItem(position).getFavoriteAddressId());
                getPresenter().deleteAddressCollect(mCurCarDin, request);
                dialog.dismiss();
              }
            });
    dialog.show(getActivity().getFragmentManager(), "1");
  }

  @Override
  public void onResume() {
    super.onResume();
    // Reads the launch mode and reloads the home/company slots each time the screen comes back,
    // for example after a destination search.
    checkIsCollect();
    showLoadingView();
    getPresenter().commonlyAddress(mCurCarDin);
    mCollectRV.addOnItemTouchListener(onTouchListener);
  }

  @Override
  public void onPause() {
    super.onPause();
    // Selection mode is dropped on leaving; checkIsCollect turns it back on at the next resume if
    // add_type is nonzero.
    mIsCollectSetting = false;
    mCollectRV.removeOnItemTouchListener(onTouchListener);
  }

  private void initData() {
    mCurCarDin = VehiclelInfoUtils.getInstance().getVehicleInfo().getIovCurrentVehicle();
    getCollectRequest();
  }

  private void checkIsCollect() {
    Intent intent = getActivity().getIntent();
    mPersonLocation = (PersonLocation) intent.getSerializableExtra("personal_location");
    mShowType = intent.getIntExtra("add_type", 0);
    // Any add_type other than 0 opens the screen in selection mode with the favourite-point title.
    if (mShowType != 0) {
      mIsCollectSetting = true;
      mTitleView.setText(R.string.favourite_point);
    } else {
      mTitleView.setText(R.string.own_favorites);
    }
  }

  private void getCollectRequest() {
    CollectListRequest request = new CollectListRequest();
    request.setStartPage(mSearchPageIndex);
    // Fixed at 10, which setCollectResultToView compares against to detect the last page.
    request.setPageSize(10);
    getPresenter().collectList(mCurCarDin, request);
  }

  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    // A result code of 1002 from a launched screen turns selection mode back on.
    if (resultCode == 1002) {
      mIsCollectSetting = true;
    }
  }

  /**
   * childType 1 is home and 2 is company; this relies on mHomeCompanyResponse already being set by
   * a successful lookup. An empty slot goes straight to destination search, while a filled one
   * opens the sheet offering modify, delete and cancel. mShowType is stored first so the sheet's
   * label and any later delete or add act on this slot.
   */
  private void showControlDialog(int childType) {
    mIsCollectSetting = false;
    mShowType = childType;
    if (childType == 1) {
      if (mHomeCompanyResponse.getHomeAddress() == null) {
        // 目的地搜索
        destinationIntent();
      } else {
        mControlDialog = new ControlDialog(getActivity());
        mControlDialog.show();
      }
    } else {
      if (mHomeCompanyResponse.getCompanyAddress() == null) {
        // 目的地搜索
        destinationIntent();
      } else {
        mControlDialog = new ControlDialog(getActivity());
        mControlDialog.show();
      }
    }
  }

  /**
   * Passes the slot type to the search screen, plus the caller's location and the current
   * home/company data when each is available.
   */
  private void destinationIntent() {
    Intent intent = Router.fromPath("/map/destination/search");
    intent.putExtra("add_type", mShowType);
    Bundle bundle = new Bundle();
    if (mPersonLocation != null) {
      bundle.putSerializable("personal_location", mPersonLocation);
    }
    if (mHomeCompanyResponse != null) {
      bundle.putSerializable("home_company", mHomeCompanyResponse);
    }
    intent.putExtras(bundle);
    ActivityUtils.startActivityForResult(getActivity(), intent);
  }

  @Override
  public void onItemClick(BaseQuickAdapter adapter, View view, int position) {}

  @Override
  public void onClick(View view) {
    // Also handles the sheet's buttons, which ControlDialog registers with this listener.
    // tv_delete here is the sheet's delete, while list-row deletes go through the swipe listener.
    int id = view.getId();
    if (id == R.id.iv_back) {
      getActivity().finish();
    } else if (id == R.id.ll_home) {
      showControlDialog(1);
    } else if (id == R.id.ll_company) {
      showControlDialog(2);
    } else if (id == R.id.tv_cancle) {
      mControlDialog.cancel();
    } else if (id == R.id.tv_modify) {
      mControlDialog.cancel();
      destinationIntent();
    } else if (id == R.id.tv_delete) {
      handleDeleteClick();
    }
  }

  /**
   * Deletes the favourite behind the slot chosen in showControlDialog. mDeleteCollectPosition
   * stays -1, so the response refreshes the slots rather than removing a list row.
   */
  private void handleDeleteClick() {
    mControlDialog.cancel();
    showLoadingView();
    String collectId = "";
    if (mShowType == 1) {
      collectId = mHomeCompanyResponse.getHomeAddress().getFavoriteAddressId();
    } else {
      collectId = mHomeCompanyResponse.getCompanyAddress().getFavoriteAddressId();
    }
    DeleteCollectRequest request = new DeleteCollectRequest(collectId);
    getPresenter().deleteAddressCollect(mCurCarDin, request);
  }

  /**
   * Saves the tapped list entry as home or company according to mShowType; addCollectResponse uses
   * mCommonString for its toast.
   */
  private void settingCommonAddress(int position) {
    CollectResponse.AddressListBean bean = mCollectAdapter.getData().get(position);
    mCommonString = bean.getName();
    showLoadingView();
    CollectRequest request = new CollectRequest();
    request.setAddress(bean.getAddress());
    request.setName(bean.getName());
    request.setType(mShowType);
    request.setLatitude(bean.getLatitude());
    request.setLongitude(bean.getLongitude());
    getPresenter().addCollect(mCurCarDin, request);
  }

  /**
   * Bottom action sheet for a filled home/company slot; its buttons are stored in the outer
   * class's fields and report clicks to OwnCollectFlowView.onClick.
   */
  private class ControlDialog extends AppCompatDialog {

    public ControlDialog(Context context) {
      this(context, com.tencent.cloud.uikit.R.style.ActionSheetDialogStyle);
      init(context);
    }

    public ControlDialog(Context context, int theme) {
      super(context, theme);
      init(context);
    }

    protected ControlDialog(
        Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
      super(context, cancelable, cancelListener);
      init(context);
    }

    private void init(Context context) {
      LayoutInflater inflater = LayoutInflater.from(context);
      View v = null;
      v = inflater.inflate(R.layout.common_location_layout, null);
      mModifyTV = v.findViewById(R.id.tv_modify);
      mDeleteTV = v.findViewById(R.id.tv_delete);
      mCancleTV = v.findViewById(R.id.tv_cancle);
      TextView type = v.findViewById(R.id.tv_type);
      String valuelLanguage = TXSharedPreferencesUtils.getValuelLanguage("language");
      // The label depends on mShowType, which showControlDialog sets before constructing the
      // dialog.
      if (mShowType == 1) {
        type.setText(
            valuelLanguage.equals("zh")
                ? ResourcesUtils.getString(R.string.own_favorites_setting_home2)
                : ResourcesUtils.getString(R.string.en_own_favorites_setting_home2));
      } else {
        type.setText(
            valuelLanguage.equals("zh")
                ? ResourcesUtils.getString(R.string.own_favorites_setting_enterpries2)
                : ResourcesUtils.getString(R.string.en_own_favorites_setting_enterpries2));
      }
      mModifyTV.setOnClickListener(OwnCollectFlowView.this);
      mDeleteTV.setOnClickListener(OwnCollectFlowView.this);
      mCancleTV.setOnClickListener(OwnCollectFlowView.this);
      setContentView(v);
      Window window = getWindow();
      if (null == window) {
        return;
      }
      // Stretches the sheet to full screen width and pins it to the bottom; when there is no
      // window, this sizing is skipped.
      ViewGroup.LayoutParams params = v.getLayoutParams();
      params.width = getActivity().getResources().getDisplayMetrics().widthPixels;
      v.setLayoutParams(params);

      window.setGravity(Gravity.BOTTOM);
      window.setAttributes(window.getAttributes());
    }
  }
}
