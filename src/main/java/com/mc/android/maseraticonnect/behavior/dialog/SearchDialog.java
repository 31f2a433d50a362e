/*
 * Bottom dialog that lets the user search places through the Tencent location search SDK or open
 * saved places and search history, and reports the choice through OnClickSiteListener. initView
 * loads this user's history list from shared preferences, shows its size and the collection total
 * fetched by CollectLoader, and sends a nearby query around BehaviorConstant's position. Tapping
 * tvSearch swaps the shortcut panel for the search panel and creates the adapter, which the editor
 * action, the clear button and the search callbacks then reuse. Keyword results come in pages of
 * ten, tracked by mSearchPageIndex. Picking a result adds it to the history, saves the history,
 * dismisses the dialog and passes the result's LatLng on.
 */
package com.mc.android.maseraticonnect.behavior.dialog;

import android.app.FragmentManager;
import android.content.DialogInterface;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ar.melvono.alfaromeo.map.modle.SaveSearchResultObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mc.android.maseraticonnect.behavior.R;
import com.mc.android.maseraticonnect.behavior.adapter.SearchAdapter;
import com.mc.android.maseraticonnect.behavior.constant.BehaviorConstant;
import com.mc.android.maseraticonnect.behavior.loader.CollectLoader;
import com.mc.android.maseraticonnect.behavior.modle.CollectResponse;
import com.tencent.cloud.iov.util.GsonHelper;
import com.tencent.cloud.iov.common.dialog.BaseDialogFragment;
import com.tencent.cloud.iov.kernel.model.BaseResponse;
import com.tencent.cloud.iov.util.rx.SimpleObserver;
import com.tencent.cloud.iov.util.storage.TXSharedPreferencesUtils;
import com.tencent.cloud.uikit.utils.CustomeDialogUtils;
import com.tencent.cloud.uikit.widget.edittext.SketchLengthFilter;
import com.tencent.lbssearch.TencentSearch;
import com.tencent.lbssearch.object.param.SearchParam;
import com.tencent.lbssearch.object.result.SearchResultObject;
import com.tencent.map.tools.net.http.HttpResponseListener;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import io.reactivex.disposables.Disposable;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SearchDialog extends BaseDialogFragment {

    private FrameLayout flClose;
    private EditText etSearch;
    private ImageView ivClear;
    private RecyclerView rvList;
    private TencentSearch    tencentSearch;
    private OnClickSiteListener listener;

    /**
     * Subscription of the collection-count request, captured in onSubscribe so that onDestroyView
     * can dispose it.
     */
    private Disposable    disposable;
    private CollectLoader loader;
    private LinearLayout     llSearchParent,llCollectParent;

    private TextView tvSearch,tvCollect,tvHistory;
    private ImageView ivClose;

    private RelativeLayout rlCollect,rlHistory;
    /**
     * Next page to request. It is reset to 1 for a new keyword or any edit, and it advances only
     * after a page with results arrives.
     */
    private int mSearchPageIndex = 1; // 默认为第一页
    /**
     * Picked results, loaded in initView and written back to preferences in full on each pick; it
     * is never null once initView has run.
     */
    private List<SearchResultObject.SearchResultData> addSearchList;
    private SearchAdapter adapter;

    //无数据显示图片
    private LinearLayout ll_empty;
    private ImageView iv_empty;

    @Override
    public int getLayoutID() {
        return R.layout.dialog_search;
    }

    @Override
    public void onStart() {
        super.onStart();
        // search() and search(String) repeat this null check, so the client exists whichever of
        // them runs first.
        if (tencentSearch == null) {
            tencentSearch = new TencentSearch(getActivity());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Ends the loader's subject, then disposes the subscription taken in getCollectList. Both
        // references are nulled, so a later getCollectList builds a new loader.
        if (loader != null) {
            if (loader.mBehaviorSubject != null) {
                loader.mBehaviorSubject.onComplete();
                loader.mBehaviorSubject = null;
            }
            loader = null;
        }
        if (disposable != null) {
            disposable.dispose();
            disposable = null;
        }
    }

    @Override
    public void initView() {

        llCollectParent = view.findViewById(R.id.llCollectParent);
        tvSearch = view.findViewById(R.id.tvSearch);
        ivClose = view.findViewById(R.id.ivClose);
        rlCollect = view.findViewById(R.id.rlCollect);
        rlHistory = view.findViewById(R.id.rlHistory);
        tvCollect = view.findViewById(R.id.tvCollect);
        tvHistory = view.findViewById(R.id.tvHistory);


        llSearchParent = view.findViewById(R.id.llSearchParent);
        flClose = view.findViewById(R.id.flClose);
        etSearch = view.findViewById(R.id.etSearch);
        ivClear = view.findViewById(R.id.ivClear);
        rvList = view.findViewById(R.id.rvList);

        //无数据提示相关
        ll_empty = view.findViewById(R.id.ll_empty);
        iv_empty = view.findViewById(R.id.iv_empty);

        setEditTextLimit(etSearch);
        initListener();
        // History is stored under "search_result" followed by the user identifier, so each user
        // keeps a separate list. When nothing is saved, json is null and Gson returns null, which
        // the checks below handle.
        String json = (String) TXSharedPreferencesUtils.getValue("search_result" + TXSharedPreferencesUtils.getValue("user_identifier"));
        Gson gson = GsonHelper.getGson();
        Type type =new TypeToken<List<SaveSearchResultObject>>() {}.getType();
        List<SaveSearchResultObject> objList = gson.fromJson(json, type);

        if (objList != null) {
            addSearchList = SaveSearchResultObject.getSearchData(objList);
        }
        // Falls back to an empty list so that size and later add calls work when nothing was
        // saved.
        if (addSearchList == null) {
            addSearchList = new ArrayList<>();
        }
        tvHistory.setText(addSearchList.size()+" "+getActivity().getResources().getString(R.string.boundary_collect_hint2));

        // Both requests start as soon as the view is built: the collection count fills tvCollect
        // when it arrives, and the nearby search runs without a keyword.
        getCollectList();
        search();
    }

    private void initListener() {

        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action starts a new query. Old results are cleared
                // and paging restarts at 1 before page 1 of the trimmed keyword is requested.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    adapter.setNewData(null);
                    ll_empty.setVisibility(View.GONE);
                    rvList.setVisibility(View.VISIBLE);
                    mSearchPageIndex = 1;
                    search(etSearch.getText().toString().trim());
                    return true;
                }
                return false;
            }
        });
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any edit resets paging, so the next request, whether from the search key or from
                // load-more, asks for page 1.
                mSearchPageIndex = 1;
            }
        });
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        flClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        tvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The shortcut panel and the search panel are shown one at a time. Each tap makes
                // the search panel visible and installs a fresh adapter.
                llCollectParent.setVisibility(View.GONE);
                llSearchParent.setVisibility(View.VISIBLE);
                initAdapter();
            }
        });

        rlCollect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The dialog is dismissed before the listener runs, so the host gets the callback
                // once the dialog is closing; the history row below works the same way.
                dismiss();
                if(listener != null){
                    listener.onClickCollect();
                }
            }
        });

        rlHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dismiss();
                if(listener != null){
                    listener.onClickHistory();
                }
            }
        });

        ivClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing empties the field and the results and puts the list back in place of
                // the empty-state image, without sending any request.
                etSearch.setText("");
                adapter.setNewData(null);
                ll_empty.setVisibility(View.GONE);
                rvList.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * 限制EditText输入
     *
     */
    private void setEditTextLimit(EditText etAddCar){

        // Filters run in array order, and each returns "" to drop the inserted text or null to
        // keep it. Spaces and underscores are dropped first, then any inserted text that does not
        // fully match the pattern, and last SketchLengthFilter with 20 caps the length.
        etAddCar.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                if(source.equals(" ")){
                    return "";
                }
                return null;
            }
        },new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

                if (source.equals("_")) {
                    return "";
                }
                return null;
            }
        },new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // A deletion passes an empty source, which fails the + match and returns "", so
                // the deletion itself still applies. Pasting "ab c" is rejected whole because the
                // space fails the match.
                Pattern pattern = Pattern.compile("[_|0-9|a-zA-Z|\u4e00-\u9fa5]+");
                Matcher matcher = pattern.matcher(source.toString());
                if (!matcher.matches()) {
                    return "";
                }
                return null;
            }
        },new SketchLengthFilter(20)});
    }

    private void initAdapter() {
        //这里是搜索地址的adapter
        rvList.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter starts empty. The search callbacks fill it and attach its load-more listener
        // once a page with results arrives.
        adapter = new SearchAdapter(R.layout.item_search, null);
        rvList.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The clicked result is appended even if it is already in the history, and the
                // whole list is rewritten as JSON under the per-user key before the dialog closes.
                addSearchList.add(SearchDialog.this.adapter.getData().get(position));
                TXSharedPreferencesUtils.setValue("search_result"+TXSharedPreferencesUtils.getValue("user_identifier"), GsonHelper.getGson().toJson(SaveSearchResultObject.setSearchData(addSearchList)));
                dismiss();
                if(listener != null){
                    listener.onClickSite(SearchDialog.this.adapter.getData().get(position).latLng);
                }
            }
        });
    }

    private void search(String searchString) {
        SearchParam.Region region = new SearchParam.Region();
        region.autoExtend(true);
        region.center(BehaviorConstant.getPeopleLatLng());
        region.poi(BehaviorConstant.getCity());
        // 创建搜索参数对象
        SearchParam param = new SearchParam();
        // region is always built above, so the boundary is always set.
        if (region != null) {
            param.boundary(region);
        }
        param.keyword(searchString);
        // Page size 10 matches the full-page check in onSuccess, which decides whether more pages
        // may follow.
        param.pageSize(10);
        param.pageIndex(mSearchPageIndex);
        param.orderby(true);
        if (tencentSearch == null) {
            tencentSearch = new TencentSearch(getActivity());
        }

        // The wait dialog shown here is dismissed in both onSuccess and onFailure.
        CustomeDialogUtils.showWaitDialog(getActivity());
        tencentSearch.search(param, new HttpResponseListener() {

            @Override
            public void onSuccess(int i, Object o) {
                CustomeDialogUtils.dismissWaitDialog();
                // A null result shows the empty state, using the Chinese image when the stored
                // language is zh and the English one otherwise.
                if(o==null){
                    adapter.setNewData(null);
                    rvList.setVisibility(View.GONE);
                    ll_empty.setVisibility(View.VISIBLE);
                    if (TXSharedPreferencesUtils.getValuelLanguage("language").equals("zh")) {
                        iv_empty.setBackgroundResource(com.ar.melvono.alfaromeo.map.R.drawable.ic_map_search_empth);
                    } else {
                        iv_empty.setBackgroundResource(com.ar.melvono.alfaromeo.map.R.drawable.ic_map_search_empth_en);
                    }
                    return;
                }
                SearchResultObject obj = (SearchResultObject) o;

                // For a page with results, the index advances, the first page replaces the data
                // and later pages append. For example, pages of 10 and then 4 results show 14
                // rows, leave the index at 3 and end loading.
                if (obj != null && obj.data != null&&obj.data.size() != 0) {
                    // The listener is registered again on each page with results. It repeats the
                    // search with the field's current trimmed text and mSearchPageIndex.
                    adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                        @Override
                        public void onLoadMoreRequested() {

                            search(etSearch.getText().toString().trim());

                        }
                    }, rvList);
                    mSearchPageIndex++;
                    if (adapter.getData().isEmpty()) {
                        adapter.setNewData(obj.data);
                    } else {
                        adapter.addData(obj.data);
                    }
                    // A full page of 10 leaves load-more open, and a shorter page ends it.
                    if(obj.data.size() == 10){
                        adapter.loadMoreComplete();
                    }else{
                        adapter.loadMoreEnd(true);
                    }


                } else if (!adapter.getData().isEmpty()) {
                    // An empty page after earlier pages ends loading and keeps the results shown.
                    adapter.loadMoreEnd(true);
                } else {
                    // An empty first page shows the empty state.
                    adapter.setNewData(null);
                    rvList.setVisibility(View.GONE);
                    ll_empty.setVisibility(View.VISIBLE);
                    if (TXSharedPreferencesUtils.getValuelLanguage("language").equals("zh")) {
                        iv_empty.setBackgroundResource(com.ar.melvono.alfaromeo.map.R.drawable.ic_map_search_empth);
                    } else {
                        iv_empty.setBackgroundResource(com.ar.melvono.alfaromeo.map.R.drawable.ic_map_search_empth_en);
                    }
                }
            }

            @Override
            public void onFailure(int i, String s, Throwable throwable) {
                CustomeDialogUtils.dismissWaitDialog();
                // Results are cleared, and the SDK's message is shown as a toast only while the
                // fragment has an activity.
                adapter.setNewData(null);
                if (getActivity() != null) {
                    Toast.makeText(getActivity(),s, Toast.LENGTH_LONG).show();
                }
            }
        });
    }
    /**
     * Nearby query with radius 100000 around the current position. It passes no response listener,
     * and any exception raised while building or sending it is caught and ignored.
     */
    private void search() {
        try {
            // 周边搜索
            SearchParam.Nearby ticket = new SearchParam.Nearby(BehaviorConstant.getPeopleLatLng(), 100000);
            // 创建搜索参数对象
            SearchParam param = new SearchParam("1231564165132", ticket);
            param.orderby(true);
            if (tencentSearch == null) {
                tencentSearch = new TencentSearch(getActivity());
            }
            tencentSearch.search(param, null);
        } catch (Exception e) {
        }
    }


    private void getCollectList() {
        if (loader == null) {
            loader = new CollectLoader();
        }
        // Requests page 1 of the collection list only to read its total. tvCollect shows "0" when
        // the response code is non-zero or the request fails.
        loader.getCollectList(1, new SimpleObserver<BaseResponse<CollectResponse>>() {
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                disposable = d;
            }

            @Override
            public void onNext(BaseResponse<CollectResponse> baseResponse) {
                super.onNext(baseResponse);
                CustomeDialogUtils.dismissWaitDialog();
                if (baseResponse.getCode() == 0) {
                    // getTotal is shown as returned, joined to the same localized suffix used for
                    // the history count.
                    tvCollect.setText(baseResponse.getData().getTotal() + " "+ getActivity().getResources().getString(R.string.boundary_collect_hint2));
                } else {
                    tvCollect.setText("0" + " "+ getActivity().getResources().getString(R.string.boundary_collect_hint2));
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                tvCollect.setText("0" + " "+ getActivity().getResources().getString(R.string.boundary_collect_hint2));

            }
        });

    }

    public void setListener(OnClickSiteListener listener) {
        this.listener = listener;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // show throws IllegalStateException when the fragment manager has already saved its state;
        // the call is then dropped and the dialog is not shown.
        try {
            super.show(manager, tag);
        } catch (IllegalStateException e) {
            // 忽略 IllegalStateException，不显示
        }

    }

    public void dismissDialog() {
        // Dismisses only while the host activity exists and is not finishing. State loss is
        // allowed, so dismissing after state is saved does not throw.
        if (getActivity() != null && !getActivity().isFinishing()) {
            super.dismissAllowingStateLoss();
        }

    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    public boolean isCancel() {
        return false;
    }

    @Override
    public boolean isTouchCancel() {
        return false;
    }


    /**
     * onClickSite receives the picked result's position. onClickCollect and onClickHistory are
     * sent from the two shortcut rows after the dialog is dismissed.
     */
    public interface OnClickSiteListener {
        void onClickSite(LatLng latLng);

        void onClickCollect();

        void onClickHistory();
    }
}
