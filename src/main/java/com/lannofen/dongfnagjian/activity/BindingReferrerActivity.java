/*
 * Lets the user whose phone number arrives in the "telephone" extra bind a referrer by phone, or
 * take a dialog path that logs straight in. Each edit to et_tuijianren clears iscorrect. Once the
 * text passes NumberUtils.isMobile, postActiveMobile asks the member endpoint about that number
 * and sets iscorrect only if the field still holds the same text. Tapping tv_binding needs both a
 * well-formed number and iscorrect before postUserInfo submits; on success it opens
 * InterestActivity with both numbers. The dialog's confirm button calls getLogin, which stores
 * mbrId and interestId and routes to InterestActivity or MainActivity.
 */
package com.lannofen.dongfnagjian.activity;

import android.app.Dialog;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.lannofen.dongfnagjian.R;
import com.lannofen.dongfnagjian.bean.LoginActivityBean;
import com.lannofen.dongfnagjian.htpp.Http;
import com.lannofen.dongfnagjian.htpp.MyTextAsyncResponseHandler;
import com.lannofen.dongfnagjian.htpp.RequestParams;
import com.lannofen.dongfnagjian.utils.NumberUtils;
import com.lannofen.dongfnagjian.utils.ToastUtil;
import com.lannofen.dongfnagjian.utils.ToastUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class BindingReferrerActivity extends BaseActivity {
	private LinearLayout ll_return;
	private String telephone;
	private TextView tv_binding,tuijianren;
	private EditText et_tuijianren;
	/**
	 * True only after the current referrer number has been confirmed by postActiveMobile; any edit
	 * resets it.
	 */
	private boolean iscorrect;

	@Override
	public void setContentView() {
		setContentView(R.layout.binding_referrer_activity);

	}

	@Override
	public void initViews() {
		// The user's own number, reused as several request values in postUserInfo and forwarded as
		// "phone" to the next screen.
		telephone = getIntent().getStringExtra("telephone");

		ll_return = (LinearLayout) findViewById(R.id.ll_return);
		tv_binding = (TextView) findViewById(R.id.tv_binding);
		tuijianren = (TextView) findViewById(R.id.tuijianren);
		et_tuijianren = (EditText) findViewById(R.id.et_tuijianren);

	}

	@Override
	public void initListeners() {
		ll_return.setOnClickListener(this);
		tuijianren.setOnClickListener(this);
		tv_binding.setOnClickListener(this);
        et_tuijianren.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

			}

			@Override
			public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

			}

			@Override
			public void afterTextChanged(Editable editable) {
				// Reset on every edit, so a number confirmed earlier cannot be submitted once the
				// text changes.
				iscorrect = false;
				// Only well-formed numbers trigger a server check, so partial input sends no
				// request.
				if(NumberUtils.isMobile(editable.toString().trim())){
					postActiveMobile();
				}
			}
		});
	}

	@Override
	public void onClick(View view) {
		VdsAgent.onClick(this, view);
		switch (view.getId()) {
			case R.id.ll_return:
				finish();
				break;
			case R.id.tuijianren:
				shopingShowDialog();
				break;
			case R.id.tv_binding:
				// The format check comes first. A well-formed number whose check has not returned
				// yet is still rejected as not a valid referrer, because iscorrect is false until
				// the reply arrives.
				if(!NumberUtils.isMobile(et_tuijianren.getText().toString().trim())){
					ToastUtils.shortToast(this,"绑定人手机号输入错误");
				}else{
					if(!iscorrect){
						ToastUtils.shortToast(this,"输入绑定人的手机号不是达人");
					}else{
						postUserInfo();
					}

				}

				break;
		}
	}

	public void shopingShowDialog() {
		getLayoutInflater();
		View dialogView = LayoutInflater.from(mContext).inflate(
				R.layout.shop_comment_dialog, null);

		/**
		 * 布局中的各个控件
		 */
		final TextView confirmView = (TextView) dialogView
				.findViewById(R.id.tv_confirm);

		final TextView closeView = (TextView) dialogView
				.findViewById(R.id.tv_close);

		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		final Dialog dialog = new Dialog(mContext, R.style.MyLoadDialog);
		dialog.show();
		VdsAgent.showDialog(dialog);
		// Back presses and outside touches cannot close it; only the two buttons dismiss it.
		dialog.setCancelable(false);
		Window dialogWindow = dialog.getWindow();
		dialogWindow.setGravity(Gravity.CENTER);
		dialogWindow.setContentView(dialogView);

		confirmView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
                // The login request starts before the dialog closes, and its reply is handled
                // later, after the dialog has closed.
                getLogin();
				dialog.dismiss();
			}
		});
		closeView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				dialog.dismiss();
			}
		});
	}

	/**
	 * Submits the typed referrer number together with the user's own number; the failure path only
	 * defers to the base handler.
	 */
	public void postUserInfo() {
		RequestParams params = new RequestParams();
		params.put("usetype", telephone);
        params.put("phone",et_tuijianren.getText().toString().trim());
        params.put("phoneCode",telephone);
        Http.postTempJson("http://dev-server.example/api/v1/sms/verify", "",params,
				new MyTextAsyncResponseHandler(mContext, "请求中...") {
					@Override
					public void onSuccess(String result) {
						super.onSuccess(result);
						Gson gson = new Gson();
						LoginActivityBean bean = gson.fromJson(result, new TypeToken<LoginActivityBean>(){}.getType());
						// Success needs data present with errCode "1". Any other reply keeps the
						// user on this screen, and this handler shows nothing.
						if (bean.getData() != null && "1".equals(bean.getData().getErrCode())) {
							appPreferences.put("telephone", telephone);
							// tphone carries the referrer number as it reads in the field at reply
							// time.
							startActivity(new Intent(mContext, InterestActivity.class).putExtra("phone", telephone).putExtra("tphone", et_tuijianren.getText().toString().trim()));
							finish();
						}
					}

					@Override
					public void onFailure(Throwable error) {
						super.onFailure(error);
					}
				});
	}

	//判断是否可用
	public void postActiveInfo() {
		// Sends the user's own number as mobile to the same uniqueness endpoint that
		// postActiveMobile calls, passing 5000 for both trailing arguments.
		RequestParams params = new RequestParams();
		params.put("mobile", telephone);
		Http.getTemp("http://dev-server.example/api/v1/member/unique", params,
				new MyTextAsyncResponseHandler(mContext, "请求中...") {
					@Override
					public void onSuccess(String result) {
						super.onSuccess(result);
						Gson gson = new Gson();
						LoginActivityBean bean = gson.fromJson(result, new TypeToken<LoginActivityBean>(){}.getType());
						bean.getData().getUnique().equals("1");
					}

					@Override
					public void onFailure(Throwable error) {
						super.onFailure(error);
					}
				},5000,5000);
	}

	//判断达人phone是否有效
	public void postActiveMobile() {
		// Values go as an ordered list rather than named params: "1" first, then the typed number.
		List<String> list = new ArrayList<>();
		list.add("1");
		// The text is captured untrimmed when the request is sent so the reply can be compared
		// with the field later.
		final String mobile = et_tuijianren.getText().toString();
		list.add(mobile);
		Http.getTemp("http://dev-server.example/api/v1/member/unique", list,
				new MyTextAsyncResponseHandler(mContext, "请求中...") {
					@Override
					public void onSuccess(String result) {
						super.onSuccess(result);
						Gson gson = new Gson();
						LoginActivityBean bean = gson.fromJson(result, new TypeToken<LoginActivityBean>(){}.getType());
						// The equality check drops stale replies. If the user edits the number
						// after this request went out, its reply no longer matches the field, and
						// iscorrect keeps the false set by afterTextChanged. Code is compared as
						// the string "200" here.
						if (bean.getCode().equals("200")&&bean.getData()!=null&&mobile.equals(et_tuijianren.getText().toString())) {
							// unique "0" marks the number invalid and shows an error; any other
							// value accepts the referrer.
							if(bean.getData().getUnique().equals("0")){
								iscorrect = false;
								ToastUtil.error("该手机号无效，请输入正确的手机号");
							}else{
								iscorrect = true;
							}


						}
					}

					@Override
					public void onFailure(Throwable error) {
						super.onFailure(error);
					}
				},5000,5000);
	}

	/**
	 * Logs in with the user's own number only and picks the next screen from the returned interest
	 * id.
	 */
	public void getLogin() {
		List<String> list = new ArrayList<>();
		list.add(telephone);
		Http.getTemp("http://dev-server.example/api/v1/login/appuser", list,
				new MyTextAsyncResponseHandler(mContext, "请求中...") {
					@Override
					public void onSuccess(String result) {
						super.onSuccess(result);
						Gson gson = new Gson();
						LoginActivityBean body = gson.fromJson(result, new TypeToken<LoginActivityBean>(){}.getType());
						// Only code "200" proceeds; any other code shows a toast and stays on this
						// screen.
						if (body.getCode().equals("200")) {
							appPreferences.put("mbrId", body.getData().getMbrId());
							appPreferences.put("interestId", body.getData().getInterestId());
							// A missing or empty interest id sends the user to choose interests
							// first; otherwise they go straight to MainActivity. Both paths finish
							// this screen.
							if(TextUtils.isEmpty(body.getData().getInterestId())){
								startActivity(new Intent(mContext, InterestActivity.class).putExtra("phone", telephone));
								finish();
							}else{
								startActivity(new Intent(mContext, MainActivity.class));
								finish();
							}

						} else {
							ToastUtils.shortToast(mContext, "接口请求失败");
						}
					}

					@Override
					public void onFailure(Throwable error) {
						super.onFailure(error);
					}
				},5000,5000);
	}

	@Override
	public void initData() throws IOException {
	}
}
