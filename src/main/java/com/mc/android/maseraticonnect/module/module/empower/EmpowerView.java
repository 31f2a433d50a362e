/*
 * Shows an account screen and, in the background, fetches an OAuth authorization code for the
 * stored user before handing off to another app. initView, run from onCreate, fills the layout,
 * shows a progress dialog, wires two click handlers and starts getAuthorize; onNewIntent starts it
 * again. getAuthorize sends a cookie-authenticated request with redirects off and takes the code
 * from the Location header into the shared code field. It then closes the dialog on the UI thread.
 * The jump row launches the other app with that code, user id and station id, and the clean button
 * launches it with no extras.
 */
package com.mc.android.maseraticonnect.module.module.empower;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mc.android.maseraticonnect.R;
import com.mc.android.maseraticonnect.module.module.home.HomePresenter;
import com.mc.android.maseraticonnect.module.module.home.IHomePresenter;
import com.mc.android.maseraticonnect.module.module.plan.util.ProcessCircleDialog;
import com.tencent.cloud.iov.common.flow.view.impl.BaseLoadingFlowView;
import com.tencent.cloud.iov.flow.view.IContentViewContainer;
import com.tencent.cloud.iov.kernel.model.BaseResponse;
import com.tencent.cloud.iov.util.GetHostUtils;
import com.tencent.cloud.iov.util.ThreadUtils;
import com.tencent.cloud.iov.util.backdoor.authority.SwitchAuthorityInterceptor;
import com.tencent.cloud.iov.util.storage.TXSharedPreferencesUtils;

import io.reactivex.subjects.BehaviorSubject;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class EmpowerView extends BaseLoadingFlowView {

    Activity activity;
    private LinearLayout jump_line_ms_cg;
    private BehaviorSubject<BaseResponse> mBehaviorSubject = BehaviorSubject.create();
    private TextView tvClean , tv_account;
    /**
     * Created and shown in initView. Both callbacks of getAuthorize dismiss it, on success or
     * failure.
     */
    private ProcessCircleDialog processCircleDialog = null;

    public EmpowerView(Activity activity) {
        super(activity);
    }

    public EmpowerView(Activity activity, IContentViewContainer cb) {
        super(activity, cb);
    }

    private boolean isClickJump =false;
    private boolean language;

    @Override
    public void onCreate() {
        super.onCreate();
        initView();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    private boolean isFirstEntry = true;
    private  void initView(){
        // The views are looked up on the activity after this call, so it must come first or
        // findViewById returns null.
        setContentView(R.layout.empower_layout);
        activity = getActivity();
        isClickJump = false;
        // Clears the stored empowerAction value each time the screen is built.
        TXSharedPreferencesUtils.setValue("empowerAction","");
        tvClean = activity.findViewById(R.id.tvClean);
        tv_account = activity.findViewById(R.id.tv_account);
        processCircleDialog = new ProcessCircleDialog();
        // Stays up until the first getAuthorize request ends, either way.
        processCircleDialog.show(getActivity().getFragmentManager(),"ProcessCircleDialog");
        language = TXSharedPreferencesUtils.getValuelLanguage("language").equals("zh");

        jump_line_ms_cg = activity.findViewById(R.id.jump_line_ms_cg);

        jump_line_ms_cg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isClickJump =true;
                String user_identifier = TXSharedPreferencesUtils.getValue("user_identifier");
                String user_stationID = TXSharedPreferencesUtils.getValue("user_stationID");
                // getAuthorize only enqueues a request, so the intent below is built from whatever
                // code holds at this moment. A new code arrives later.
                if(TextUtils.isEmpty(code)){
                    getAuthorize();
                }


                Intent intent ;
                try {
                    Log.i("aaaa","跳转===="+user_identifier);
                    intent = new Intent();
                    ComponentName com = new ComponentName("com.swmaserati.app","com.swmaserati.app.activity.LauncherActivity");
                    intent.setComponent(com);
                    intent.putExtra("code",code);
                    intent.putExtra("userId",user_identifier);
                    intent.putExtra("stationID",user_stationID);
                    // NEW_TASK with CLEAR_TOP starts the other app in its own task. Any exception,
                    // such as that app not being installed, is caught and this screen stays open.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    activity.startActivity(intent);

                    // Reached only after startActivity returns, since a throw skips straight to
                    // the catch.
                    activity.finish();
                }catch (Exception e){

                }

            }
        });


        tvClean.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = null;
                try {
                    intent = new Intent();
                    // Same target as the jump row, but without code, userId or stationID extras.
                    ComponentName com = new ComponentName("com.swmaserati.app","com.swmaserati.app.activity.LauncherActivity");
                    intent.setComponent(com);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    activity.startActivity(intent);
                    activity.finish();
                }catch (Exception e){

                }

            }
        });
        String phoneNumber = TXSharedPreferencesUtils.getValue("phone");
        tv_account.setText(phoneNumber);
        // Runs last, after the dialog is shown and both listeners are set, so even a fast reply
        // finds the dialog to dismiss.
        sysWebViewCode();

    }

    @Override
    protected IHomePresenter createPresenter() {
        // Returns a new HomePresenter for the base flow view.
        return new HomePresenter();
    }

    /**
     * Empty until a redirect carries a code. It is written on the OkHttp callback thread and read
     * by the jump click handler.
     */
    private String code ="";
    private void sysWebViewCode(){

           getAuthorize();

    }


    /**
     * Called by the hosting activity for each new intent. It ignores the intent itself and
     * requests a fresh code, which replaces code on success.
     */
    public void onNewIntent(Intent intent) {

        getAuthorize();

    }

    // Requests an OAuth authorization code; the result is read from the redirect's Location header
    private void getAuthorize() {
        // The Cookie value is userid=<id>;<first segment of usersig>. For example, usersig
        // abc;Path=/ with id 42 gives userid=42;abc.
        String Userid =  TXSharedPreferencesUtils.getValue("user_identifier");
        String cookice = TXSharedPreferencesUtils.getValue("usersig");
        if(!TextUtils.isEmpty(cookice)){
            String []cookiceArray = cookice.split(";");
            cookice = cookiceArray[0];
        }
        String userid = "userid=" + Userid+";"+cookice;
        String url = "";

        // Any environment value other than 1 uses the staging endpoint; only 1 uses production.
        if (GetHostUtils.getCurrentEnvironment() != 1){
            url="https://auth-staging.example/oauth/authorize?state=1&nonce=1&appid=2&response_type=code&scope=get_phone&client_id=YOUR_STAGING_CLIENT_ID&redirect_uri=https%3A%2F%2Fapp-staging.example";

        }else {
            url="https://auth.example/oauth/authorize?state=1&nonce=1&appid=2&response_type=code&scope=get_phone&client_id=YOUR_CLIENT_ID&redirect_uri=https%3A%2F%2Fapp.example";

        }
        // Both headers pass through setHeaderParams, which drops any entry whose value is empty.
        Map<String, String> headerpamars = new HashMap<>();
        headerpamars.put("Cookie", userid);
        headerpamars.put("CompanyID", "2");

        // Redirects must not be followed. The code is only visible in the Location header of the
        // redirect response itself. The authority switch sends the request where all API traffic
        // goes (the stand-in server, when one is set).
        OkHttpClient client = new OkHttpClient()
                .newBuilder()
                .addInterceptor(new SwitchAuthorityInterceptor())
                .followRedirects(false)
                .followSslRedirects(false)
                .build();
        Headers requestHeaders = setHeaderParams(headerpamars);


        final Request request = new Request.Builder()
                .url(url)
                .headers(requestHeaders)
                .build();
        // enqueue runs the call on OkHttp's worker threads, and both callbacks run there, not on
        // the UI thread.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.i("aaa","失败");
                // On failure, code keeps its previous value.
                if (processCircleDialog != null){
                    // Runs on the network thread; the dialog is closed on the UI thread.
                    ThreadUtils.executeOnUiThread(processCircleDialog::dismiss);

                }

            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {

                // Only the headers are used, so the body is closed at once to release the
                // connection.
                response.body().close();
                Log.i("aaaa","成功");

                // With redirects off, the redirect response carries the code in Location. A
                // Location ending ?code=abc&state=1 sets code to abc. A reply without Location
                // leaves code unchanged.
                if(!TextUtils.isEmpty(response.header("Location"))){
                    code= getFieldValue(response.header("Location"),"code");
                }
                if (processCircleDialog != null){
                    // Runs on the network thread; the dialog is closed on the UI thread.
                    ThreadUtils.executeOnUiThread(processCircleDialog::dismiss);

                }



            }
        });
    }
    /**
     * Copies map entries into OkHttp headers, skipping any with an empty key or value. A null or
     * empty map gives empty Headers.
     */
    private Headers setHeaderParams(Map<String, String> headerParaString) {
        Headers.Builder builder = new Headers.Builder();
        if (headerParaString != null && headerParaString.size() > 0) {
            for (String headerKey : headerParaString.keySet()) {
                if (!TextUtils.isEmpty(headerKey) && !TextUtils.isEmpty(headerParaString.get(headerKey))) {
                    builder.add(headerKey, headerParaString.get(headerKey));
                }
            }
        }
        return builder.build();
    }

    private static String getFieldValue(String url, String field) {
        String fieldValue = "";
        // The parameter's value, up to the next '&' or the end of the string. A field that is
        // absent yields "".
        String regEx = "[?&]" + field + "=([^&]*)";
        // 编译正则表达式
        Pattern pattern = Pattern.compile(regEx);
        // field goes into the pattern unquoted, so a name with regex metacharacters would change
        // what matches. The name code has none.
        Matcher matcher = pattern.matcher(url);
        // find takes only the first match, so for ?code=a&code=b the result is a. Requiring ? or &
        // before the name stops postcode=x from matching code.
        if (matcher.find()) {
            fieldValue = matcher.group(1);
        }
        return fieldValue;
    }
}
