/*
 * Runs a WeChat H5 payment screen: it reads the purchase details from the host activity's intent,
 * shows them, and on a tap of the pay button asks the backend for a payment order. A background
 * task makes that request, and on success the order data and the server's JSON reply are passed to
 * XQTWebPayActivity. The order number is created once in onCreate, so every tap on pay within this
 * fragment sends the same number. onCreate must run before onCreateView, because the view reads
 * ctx and the fields that initData fills.
 */
package com.valnonor.sdk.ui;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valnonor.sdk.ValnonorSDKAppService;
import com.valnonor.sdk.domain.ResultCode;
import com.valnonor.sdk.util.GetDataImpl;
import com.valnonor.sdk.util.Logger;
import com.valnonor.sdk.util.MResource;
import com.valnonor.sdk.util.NetworkImpl;
import com.valnonor.sdk.util.Util;

import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class XQTWeChatH5Fragment extends BaseFragment implements View.OnClickListener {
    /**
     * Made by getOutTradeNo and reused for the server request and the web pay activity.
     */
    private String OrderNo;// 订单号

    /**
     * Kept as text for display, then parsed back to double for the request.
     */
    private String OrderAmount;// 支付金额

    private String productname;
    private String productdesc;

    private String roleid;
    private String serverid;
    private String fcallbackurl;
    private String attach;
    private TextView tv_gold_count;
    private RelativeLayout rl_acount_surplus;
    private WebView wv;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The application context is kept rather than the activity, and is used for toasts,
        // resource lookups and the background request.
        ctx = getActivity().getApplicationContext();
        initData();
    }

    private void initData() {
        Intent intent = getActivity().getIntent();
        roleid = intent.getStringExtra("roleid");
        serverid = intent.getStringExtra("serverid");
        // A missing "money" extra falls back to 1, shown as "1.0"; String.valueOf on a double
        // always gives a decimal form, so 6 becomes "6.0".
        OrderAmount = String.valueOf(intent.getDoubleExtra("money", 1));
        productname = intent.getStringExtra("productname");
        productdesc = intent.getStringExtra("productdesc");
        fcallbackurl = intent.getStringExtra("fcallbackurl");
        attach = intent.getStringExtra("attach");
        OrderNo = getOutTradeNo();
    }

    private String getOutTradeNo() {
        Random r = new Random();
        //生成1000-9999的随机数
        int rannum = r.nextInt(9999) % (9999 - 1000 + 1) + 1000;
        // The millisecond count followed by the four random digits, so a 13-digit time gives a
        // 17-digit order number.
        return System.currentTimeMillis() + "" + rannum;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = inflater.inflate(MResource.getIdByName(ctx, "layout", "ttw_alipay_pay"), null);
        rl_acount_surplus = (RelativeLayout) contentView.findViewById(MResource.getIdByName(ctx, "id", "ll_acount_surplus"));
        // The balance row is hidden on this screen.
        rl_acount_surplus.setVisibility(View.GONE);

        tv_gold_count = (TextView) contentView.findViewById(MResource.getIdByName(ctx, "id", "tv_gold_count"));
        tv_price_count = (TextView) contentView.findViewById(MResource.getIdByName(ctx, "id", "tv_price_count"));
        tv_pay = (TextView) contentView.findViewById(MResource.getIdByName(ctx, "id", "tv_pay"));
        tv_count_number = (TextView) contentView.findViewById(MResource.getIdByName(ctx, "id", "tv_count_number"));
        tv_count_number.setText(ValnonorSDKAppService.userinfo.username);

        tv_gold_count.setText(productname);
        tv_price_count.setText(OrderAmount);
        tv_price_count.setOnClickListener(this);
        tv_pay.setOnClickListener(this);
        return contentView;
    }

    @Override
    public void onClick(View v) {
        // 微信支付
        if (v.getId() == tv_pay.getId()) {
            Logger.msg("确定微信H5支付");
            if (!NetworkImpl.isNetWorkConneted(ctx)) {
                Toast.makeText(ctx, ctx.getString(MResource.getIdByName(ctx, "string", "net_error")), Toast.LENGTH_SHORT).show();
                return;
            }
            // Payment stops here unless the "com.tencent.mm" package is installed, after the
            // network check.
            if (!Util.isAppAvailable(ctx, "com.tencent.mm")) {
                Toast.makeText(ctx, "请安装微信后再进行付款！", Toast.LENGTH_SHORT).show();
                return;
            }
            pay();
        }
    }

    private void pay() {
        new AsyncTask<Void, Void, ResultCode>() {
            @Override
            protected ResultCode doInBackground(Void... voids) {
                // Stays null if the request throws, which onPostExecute reports as a local server
                // error.
                ResultCode resultVO = null;
                try {
                    resultVO = GetDataImpl.getInstance(ctx).shengfutongServer(
                            "wx", Double.parseDouble(OrderAmount), ValnonorSDKAppService.userinfo.username,
                            roleid, serverid, ValnonorSDKAppService.gameid, OrderNo,
                            ValnonorSDKAppService.dm.imeil, ValnonorSDKAppService.appid,
                            ValnonorSDKAppService.agentid, productname, productdesc, fcallbackurl, attach);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                return resultVO;
            }

            @Override
            protected void onPostExecute(ResultCode resultCode) {
                super.onPostExecute(resultCode);
                // The request may finish after the fragment has been detached, and starting an
                // activity from a detached fragment throws, so the result is dropped.
                if (!isAdded()) return;

                // Only code 1 counts as success; any other code or a null result falls to the
                // logging branch.
                if (resultCode != null && resultCode.code == 1) {

                    Intent intent = new Intent(ctx, XQTWebPayActivity.class);
                    intent.putExtra("OrderNo", OrderNo);
                    intent.putExtra("OrderAmount", OrderAmount);

                    intent.putExtra("ProductName", productname);

                    Logger.msg("本地服务器返回数据：：：：："+resultCode.msg);

                    // If the data is not valid JSON or lacks a key, the exception is printed and
                    // the activity still starts with whatever extras were already set.
                    try {
                        JSONObject json = new JSONObject(resultCode.data);
                        intent.putExtra("MD5Key", json.getString("MD5Key"));
                        intent.putExtra("noticeurl", json.getString("noticeurl"));
                        intent.putExtra("customerid", json.getString("customerid"));
                        intent.putExtra("backurl", json.getString("backurl"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Request code 400 is matched in onActivityResult.
                    startActivityForResult(intent, 400);
                } else {
                    Logger.msg("盛付通H5本地服务器错误"+(resultCode == null ? "本地服务器错误,生成预支付订单失败!" : resultCode.msg));
                }
            }
        }.execute();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result 500 from request 400 closes the host activity; any other result leaves this
        // screen open.
        if (requestCode == 400 && resultCode == 500) {
            getActivity().finish();
        }
    }
}
