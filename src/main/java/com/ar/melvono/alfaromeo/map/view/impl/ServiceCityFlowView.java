/*
 * Shows a letter-indexed list of service cities fetched from the presenter and returns the chosen
 * city to the caller. Picking a row, or tapping the current-city header filled from the launch
 * intent, sets result code 10 with a city extra holding a ServiceCityResponse and closes the
 * screen. The adapter is bound to cityBeans, and getServiceCity appends fetched cities to that
 * list.
 */
package com.ar.melvono.alfaromeo.map.view.impl;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.ar.melvono.alfaromeo.map.R;
import com.ar.melvono.alfaromeo.map.adapter.CityAdapter;
import com.ar.melvono.alfaromeo.map.modle.ServiceCityResponse;
import com.ar.melvono.alfaromeo.map.observer.MapBaseLoadingFlowView;
import com.ar.melvono.alfaromeo.map.presenter.IServiceCityPresenter;
import com.ar.melvono.alfaromeo.map.presenter.impl.ServiceCityPresenter;
import com.ar.melvono.alfaromeo.map.view.IServiceCityView;
import com.github.promeg.pinyinhelper.Pinyin;
import com.github.promeg.pinyinhelper.PinyinMapDict;
import com.tencent.cloud.iov.kernel.model.BaseResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.yokeyword.indexablerv.IndexableAdapter;
import me.yokeyword.indexablerv.IndexableLayout;

public class ServiceCityFlowView extends MapBaseLoadingFlowView<IServiceCityPresenter>
    implements IServiceCityView {

  private IndexableLayout indexableLayout;
  private CityAdapter cityAdapter;
  private List<ServiceCityResponse> cityBeans;
  private Activity activity;
  TextView tvCity;

  public ServiceCityFlowView(Activity activity) {
    super(activity);
  }

  @Override
  protected IServiceCityPresenter createPresenter() {
    return new ServiceCityPresenter();
  }

  @Override
  public void onCreate() {
    super.onCreate();
    initView();
  }

  private void initView() {
    activity = getActivity();
    setContentView(R.layout.service_city_activity);
    activity.findViewById(R.id.ivBack).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        activity.finish();
      }
    });
    activity.getWindow().getDecorView().setSystemUiVisibility(
        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    tvCity = activity.findViewById(R.id.tv_city);
    indexableLayout = activity.findViewById(R.id.lay_city);
    indexableLayout.setLayoutManager(new LinearLayoutManager(activity));
    cityAdapter = new CityAdapter(getContext());
    indexableLayout.setAdapter(cityAdapter);
    indexableLayout.setOverlayStyle_Center();
    cityBeans = new ArrayList<>();
    cityAdapter.setDatas(cityBeans);
    cityAdapter.setOnItemContentClickListener(new IndexableAdapter.OnItemContentClickListener<ServiceCityResponse>() {
      @Override
      public void onItemClick(View v, int originalPosition, int currentPosition, ServiceCityResponse entity) {
        Intent intent = new Intent();
        intent.putExtra("city",entity);
        activity.setResult(10,intent);
        activity.finish();
      }
    });
    // Requests the city list; the results arrive in getServiceCity.
    getPresenter().getServiceCity("");
    indexableLayout.setCompareMode(0);
    // Registers a custom pinyin mapping for two entries so the index sorts them under the given
    // spellings; Pinyin.init configures the library statically.
    Pinyin.init(Pinyin.newConfig().with(new PinyinMapDict() { //自定义拼音表
      @Override
      public Map<String, String[]> mapping() {
        HashMap<String, String[]> map = new HashMap<>();

        map.put("\u91cd\u5e86", new String[]{"CHONG", "QING"});
        map.put("\u957f", new String[]{"CHANG"});
        return map;
      }
    }));
    Intent intent = activity.getIntent();
    tvCity.setText(intent.getStringExtra("city"));
    // Builds a response from the launch intent's city and code extras, so the caller gets the same
    // result shape as a list pick.
    tvCity.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        ServiceCityResponse responseBean = new ServiceCityResponse();
        responseBean.setCityName(intent.getStringExtra("city"));
        responseBean.setCityCode(intent.getStringExtra("code"));
        Intent intent = new Intent();
        intent.putExtra("city",responseBean);
        activity.setResult(10,intent);
        activity.finish();
      }
    });
  }

  @Override
  public void getServiceCity(BaseResponse<List<ServiceCityResponse>> response) {
    // A null response is ignored; otherwise cities are appended rather than replacing the list, so
    // repeated calls accumulate.
    if(null != response){
      cityBeans.addAll(response.getData());
      cityAdapter.setDatas(cityBeans);
      cityAdapter.notifyDataSetChanged();
    }
  }
}
