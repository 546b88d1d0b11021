/*
 * Receives WeChat SDK responses routed to this activity and turns payment results into UI actions.
 * Both onCreate and onNewIntent hand the current intent to the application-wide IWXAPI from
 * TSApplication, which calls back into onReq or onResp on this instance. A successful payment
 * result posts two EventBus refresh events and opens the trading details screen. Other payment
 * outcomes show a short toast, and every branch finishes the activity. A separate chain exchanges
 * a code for an access token, fetches the user profile, stores the raw JSON and opens the
 * login-code screen, sharing one progress dialog across those asynchronous steps.
 */
package com.lannofen.dongfnagjian.wxapi;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.lannofen.dongfnagjian.R;
import com.lannofen.dongfnagjian.activity.TradingParticularsActivity;
import com.lannofen.dongfnagjian.activity.WXLoginCodeActivity;
import com.lannofen.dongfnagjian.app.TSApplication;
import com.lannofen.dongfnagjian.event.MyfragmentEvent;
import com.lannofen.dongfnagjian.event.ResistanceEvent;
import com.lannofen.dongfnagjian.utils.ToastUtils;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class WXPayEntryActivity extends AppCompatActivity implements IWXAPIEventHandler {

	private static final String TAG = "WXPayEntryActivity";

	private IWXAPI msgApi;

	/**
	 * Created in createProgressDialog and dismissed from the network callbacks of both requests;
	 * getUserInfo relies on it having been created beforehand by getAccessToken.
	 */
	ProgressDialog mProgressDialog ;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.pay_result);

		// The handler passed here is this activity, so the SDK's dispatch lands in onReq or onResp
		// below.
		TSApplication.getMsgApi().handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		VdsAgent.onNewIntent(this, intent);
		super.onNewIntent(intent);
		// setIntent replaces the launch intent so that later getIntent calls see this delivery,
		// not the one from onCreate.
		setIntent(intent);
		
		TSApplication.getMsgApi().handleIntent(intent, this);
	}
	
	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		// Branches on errCode first and checks the response type inside each branch; for any
		// errCode, a response whose type is not 5 just finishes without a toast.
		switch (resp.errCode) {
			case 0:
				// 5 为支付结果回调
				if(resp.getType() == 5) {
					// Only errCode 0 with type 5 posts both refresh events and opens the trading
					// details screen. Other payment results show a toast and finish.
					EventBus.getDefault().post(new ResistanceEvent());
					EventBus.getDefault().post(new MyfragmentEvent());

					Intent intent = new Intent(WXPayEntryActivity.this,TradingParticularsActivity.class);
					startActivity(intent);
					finish();
					if (resp.errCode != 0) {
						if (resp.errCode == 1) {
							showToast("订单支付失败");
						} else if (resp.errCode == 2) {
							showToast("取消支付");

						} else {
							showToast("支付异常");
						}
					}

				}
				finish();
				break;
			case -1:
				if (resp.getType() == 5) showToast("订单支付失败");
				finish();
				break;
			case -2:
				if (resp.getType() == 5) showToast("取消支付");
				finish();
				break;
			default:
				if (resp.getType() == 5) showToast("支付异常");
				finish();
				break;
		}

	}


	/**
	 * The request is enqueued on OkHttp, so both callbacks below run off the main thread, and a
	 * successful response feeds straight into getUserInfo.
	 */
	private void getAccessToken(String code) {
//		https://api.weixin.qq.com/sns/oauth2/access_token?appid=APPID&secret=SECRET&code=CODE&grant_type=authorization_code

		createProgressDialog();

		// Query parameters are appended without URL encoding, so the code goes into the URL
		// exactly as received.
		StringBuffer buffer = new StringBuffer();
		buffer.append("https://api.weixin.qq.com/sns/oauth2/access_token");
		buffer.append("?appid=");
		buffer.append("YOUR_WECHAT_APP_ID");
		buffer.append("&secret=");
		buffer.append("YOUR_WECHAT_APP_SECRET");
		buffer.append("&code=");
		buffer.append(code);
		buffer.append("&grant_type=authorization_code");


		OkHttpClient client = new OkHttpClient();
		final Request request = new Request.Builder().url(buffer.toString()).get().build();
		Call call = client.newCall(request);

		call.enqueue(new Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
				Log.d("fan12","onFailure: ");
				// On network failure the dialog is dismissed and nothing else happens; the
				// activity stays open.
				mProgressDialog.dismiss();

			}

			@Override
			public void onResponse(Call call, Response response) throws IOException {

				// The body is read into a string once, since an OkHttp response body can be
				// consumed only a single time.
				String res = response.body().string();
				Log.d("fan12","onResponse: " + response.code());

				String openid = null;
				String access_token = null;
				// If the text is not JSON or lacks a key, getString throws and any value not yet
				// read stays null; getUserInfo is still called with those values.
				try {
					JSONObject object = new JSONObject(res);
					 access_token = object.getString("access_token");
					 openid = object.getString("openid");

				} catch (JSONException e) {
					e.printStackTrace();
				}

				getUserInfo(access_token,openid);
			}
		});
	}


	private void createProgressDialog() {
		mProgressDialog = new ProgressDialog(this);
		mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		// Back presses and outside touches cannot close the dialog, so only a dismiss in one of
		// the network callbacks removes it.
		mProgressDialog.setCancelable(false);
		mProgressDialog.setCanceledOnTouchOutside(false);
		mProgressDialog.setTitle("提示");
		mProgressDialog.setMessage("登录中，请稍后");

		mProgressDialog.show();
		VdsAgent.showDialog(mProgressDialog);
	}

	private void getUserInfo(String access_token, String openid) {
		//https://api.weixin.qq.com/sns/userinfo?access_token=ACCESS_TOKEN&openid=OPENID

		String path = "https://api.weixin.qq.com/sns/userinfo?access_token=" + access_token + "&openid=" + openid;

		// The token and openid are concatenated unencoded, and a null argument becomes the literal
		// text null in the URL.
		OkHttpClient client = new OkHttpClient();
		final Request request = new Request.Builder().url(path).get().build();
		Call call = client.newCall(request);

		call.enqueue(new Callback() {
			@Override
			public void onFailure(Call call, IOException e) {

				Log.d("fan12","onFailure: ");
				mProgressDialog.dismiss();
			}

			@Override
			public void onResponse(Call call, Response response) throws IOException {

				String res = response.body().string();
				Log.d("fan123","onResponse: " + res);

				// The raw response body is stored unparsed under responseInfo in the private
				// userInfo preferences, whatever the HTTP status code was.
				SharedPreferences sharedata = getSharedPreferences("userInfo", MODE_PRIVATE);
				SharedPreferences.Editor editor = sharedata.edit();

				editor.putString("responseInfo",res);
				// commit writes synchronously, and here that happens on OkHttp's callback thread
				// rather than the main thread.
				editor.commit();



				mProgressDialog.dismiss();

				// The intent is built with the application context but started from this activity,
				// which finishes right after.
				Intent intent = new Intent(TSApplication.getInstance(),WXLoginCodeActivity.class);
				startActivity(intent);
				finish();


			}
		});
	}

	/**
	 * Shows a short toast through ToastUtils with this activity as context; onResp calls it just
	 * before finishing.
	 */
	private void showToast(String message) {
		ToastUtils.showToast(this, message, Toast.LENGTH_SHORT);
	}
}
