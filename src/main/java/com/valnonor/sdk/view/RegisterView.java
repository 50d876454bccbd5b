/*
 * Builds a registration screen with two modes, account and mobile number, checks what the user
 * typed, and runs each server call on an AsyncTask. onClick validates the fields, fills the shared
 * userinfo and starts RegisterAsyTask or MobileRegisterAsyTask. On success these put the returned
 * credentials in the static username and pwd and call login. UserLoginAsyTask then stores the
 * credentials, hands the user to ValnonorSDKAppService, reports to the static listener and
 * finishes the activity. Static flags outlive each instance, so the constructor resets
 * isMobileRegister, and userinfo must be built by initData before any task reads it.
 */
package com.valnonor.sdk.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valnonor.sdk.ValnonorSDKAppService;
import com.valnonor.sdk.db.UserLoginInfoDao;
import com.valnonor.sdk.domain.LoginErrorMsg;
import com.valnonor.sdk.domain.LogincallBack;
import com.valnonor.sdk.domain.OnLoginListener;
import com.valnonor.sdk.domain.ResultCode;
import com.valnonor.sdk.domain.ValnonorUserInfo;
import com.valnonor.sdk.floatwindow.FloatWebActivity;
import com.valnonor.sdk.ui.LoginActivity;
import com.valnonor.sdk.util.CountDownTimerUtils;
import com.valnonor.sdk.util.DialogUtil;
import com.valnonor.sdk.util.GetDataImpl;
import com.valnonor.sdk.util.MResource;
import com.valnonor.sdk.util.Md5Util;
import com.valnonor.sdk.util.SaveUserInfoManager;

import java.util.regex.Pattern;

import org.json.JSONObject;

public class RegisterView extends BaseView {

	private EditText et_username, et_pwd, et_normal_account;
	private TextView tv_quick_username, tv_cut, tv_user_aggrement, tv_logo;
	private ImageView iv_agree, iv_user, iv_pwdisshow;
	private Button btn_game_in, btn_get_identifycode, normal_register;
	private RelativeLayout rl_username;
	private String uname = "";
	/**
	 * Request payload shared by every task: onClick, login and the mode handlers write into it on
	 * the UI thread, and each doInBackground reads it to build its JSON.
	 */
	private ValnonorUserInfo userinfo;
	private boolean is_pwdshow = false;
	public Activity acontext;
	private SharedPreferences sp;
	/**
	 * Starts true; iv_agree toggles it, and while it is false btn_game_in only shows a toast.
	 */
	private boolean isAgree = true;
	public boolean isNormalRegister = false;
	/**
	 * Set true after a successful account or mobile registration; it is static, so it stays set
	 * for later instances.
	 */
	public static boolean isSelfRegister = false;
	/**
	 * Tracks which form is on screen: it goes from 0 to 1 on the first mode click, then alternates
	 * between 1 and 2. It is kept in step with isNormalRegister and isMobileRegister.
	 */
	public int registerMode = 0;
    public boolean isGoNormal = false;
    public static boolean isMobileRegister = false;
	/**
	 * Credentials returned by a successful registration; the register tasks pass these static
	 * values to login.
	 */
	public static String username,pwd;

	/**
	 * Static, so each new RegisterView replaces the listener that any running UserLoginAsyTask
	 * reports to.
	 */
	private static OnLoginListener loginListener;
	
	/**
	 * acontext must be set before initData, because initData reads the telephony service from it.
	 * Views are looked up only after content_view is inflated.
	 */
	public RegisterView(Activity ctx,OnLoginListener onLoginListener) {
		acontext = ctx;
		// Reset because the static flag would otherwise keep the mobile mode of a previous screen.
		isMobileRegister = false;
		inflater = (LayoutInflater) ctx
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		loginListener = onLoginListener;

		content_view = inflater.inflate(
				MResource.getIdByName(ctx,"layout", "valnonor_register"), null);
		
		initData();

		et_username = (EditText) content_view.findViewById(MResource.getIdByName(ctx,"id","et_username"));
		et_pwd = (EditText) content_view.findViewById(MResource.getIdByName(ctx,"id","et_pwd"));
		tv_quick_username = (TextView) content_view.findViewById(MResource.getIdByName(ctx,"id","tv_quick_username"));
		tv_cut = (TextView) content_view.findViewById(MResource.getIdByName(ctx,"id","tv_cut"));
		tv_user_aggrement = (TextView) content_view.findViewById(MResource.getIdByName(ctx,"id","tv_user_aggrement"));
		tv_logo = (TextView) content_view.findViewById(MResource.getIdByName(ctx,"id","tv_logo"));
		iv_agree = (ImageView) content_view.findViewById(MResource.getIdByName(ctx,"id","iv_agree"));
		iv_user = (ImageView) content_view.findViewById(MResource.getIdByName(ctx,"id","iv_user"));
		iv_pwdisshow = (ImageView) content_view.findViewById(MResource.getIdByName(ctx,"id","iv_pwdishow"));
		btn_game_in = (Button) content_view.findViewById(MResource.getIdByName(ctx,"id","btn_game_in"));

        btn_get_identifycode = (Button) content_view.findViewById(MResource.getIdByName(ctx,"id","btn_get_identifycode"));
		normal_register = (Button) content_view.findViewById(MResource.getIdByName(ctx,"id","btn_normalregister"));
		et_normal_account = (EditText) content_view.findViewById(MResource.getIdByName(ctx,"id","et_normal_account"));
	    rl_username = (RelativeLayout) content_view.findViewById(MResource.getIdByName(ctx,"id","rl_username"));

		normal_register.setOnClickListener(this);
		btn_game_in.setOnClickListener(this);
		tv_user_aggrement.setOnClickListener(this);
		iv_agree.setOnClickListener(this);
		iv_pwdisshow.setOnClickListener(this);
        btn_get_identifycode.setOnClickListener(this);


		// uname is still empty here, so the username field starts blank.
		et_username.setText(uname);
		sp = acontext.getSharedPreferences("config", Context.MODE_PRIVATE);
	}

	@Override
	public void onClick(View v) {
		// The click checks below are separate ifs, not else-ifs, so each view id is tested on
		// every click.
		if (v.getId() == MResource.getIdByName(acontext,"id","btn_game_in")) {
			if (!isAgree) {
				Toast.makeText(acontext, "您还没有同意用户协议!", Toast.LENGTH_SHORT)
						.show();
				return;
			}
				String username = et_username.getText().toString().trim();
				String password = et_pwd.getText().toString().trim();
				// Matches any character in the CJK ideograph block; the length checks below reject
				// input containing one.
				Pattern pat = Pattern.compile("[\u4e00-\u9fa5]");
				if (!isMobileRegister) {
					// In account mode the account comes from et_normal_account, and et_username is
					// ignored.
					if (isNormalRegister) {
						username = et_normal_account.getText().toString().trim();
					}
					if (TextUtils.isEmpty(username)) {
						Toast.makeText(acontext, "请输入账号", Toast.LENGTH_SHORT).show();
						return;
					}
					if (TextUtils.isEmpty(password)) {
						Toast.makeText(acontext, "请输入密码", Toast.LENGTH_SHORT).show();
						return;
					}
					// Example: "abc12" (5 characters) and "张三abcd" are rejected, while "abcdef"
					// passes. Only ideographs are excluded, so symbols and spaces inside the text
					// still pass.
					if (username.length() < 6 || username.length() > 12 || pat.matcher(username).find()) {
						Toast.makeText(acontext, "账号只能由6到12位英文或数字组成", Toast.LENGTH_SHORT)
								.show();
						return;
					}
					if (password.length() < 6 || password.length() > 12 || pat.matcher(password).find()) {
						Toast.makeText(acontext, "密码只能由6到12位英文或数字组成", Toast.LENGTH_SHORT)
								.show();
						return;
					}
					// Rebuilds the payload if it is missing, so the field writes below have an
					// object to fill.
					if (userinfo == null) {
						initData();
					}
                    if (isNormalRegister&&et_normal_account.getText().toString().trim()!= "") {
                        userinfo.username = et_normal_account.getText().toString().trim();
                    }else {
                        userinfo.username = username;
                    }
                    userinfo.password = password;
					// The dialog shown here is dismissed in the task's onPostExecute.
					DialogUtil.showDialog(acontext, "正在注册帐号...");
					new RegisterAsyTask().execute();
				} else {
						// In mobile mode et_username holds the phone number and et_normal_account
						// holds the verification code.
						if (TextUtils.isEmpty(username)) {
							Toast.makeText(acontext, "请输入手机号", Toast.LENGTH_SHORT).show();
							return;
						}
						if (TextUtils.isEmpty(et_normal_account.getText().toString().trim())) {
							Toast.makeText(acontext, "请输入验证码", Toast.LENGTH_SHORT).show();
							return;
						}
						if (TextUtils.isEmpty(password)) {
							Toast.makeText(acontext, "请输入密码", Toast.LENGTH_SHORT).show();
							return;
						}
						if (password.length() < 6 || password.length() > 12 || pat.matcher(password).find()) {
							Toast.makeText(acontext, "密码只能由6到12位英文或数字组成", Toast.LENGTH_SHORT)
									.show();
							return;
						}

							// userinfo.username is not set here; it keeps the phone number stored
							// when the code was requested.
							userinfo.password = password;
							userinfo.identifycode = et_normal_account.getText().toString().trim();
							DialogUtil.showDialog(acontext, "正在注册帐号...");
						    new MobileRegisterAsyTask().execute();
					}

				}
				 // Toggles agreement and swaps the checkbox image to match the new state.
				 if (iv_agree != null && iv_agree.getId() == v.getId()) {
					if (isAgree) {
						isAgree = false;
						iv_agree.setImageResource(MResource.getIdByName(acontext,"drawable","valnonor_corner_square"));
					} else {
						isAgree = true;
						iv_agree.setImageResource(MResource.getIdByName(acontext,"drawable","valnonor_crossout"));
					}
				}
				// Changing the input type resets the cursor, so each branch moves the selection
				// back to the end of the text.
				if(iv_pwdisshow !=null && v.getId() == iv_pwdisshow.getId()){
					if(is_pwdshow){
                        is_pwdshow = false;
                        iv_pwdisshow.setImageResource(MResource.getIdByName(acontext,"drawable","valnonor_eye_close"));
                        et_pwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
						Editable editable = et_pwd.getText();
						Selection.setSelection(editable, editable.length());
					}else{
                        iv_pwdisshow.setImageResource(MResource.getIdByName(acontext,"drawable","valnonor_eye_open"));
                        is_pwdshow = true;
                        et_pwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
						Editable editable = et_pwd.getText();
						Selection.setSelection(editable, editable.length());
					}
				}
		// Switches between account and mobile registration, clearing the username field first so
		// an entry from one mode does not carry into the other.
		if(normal_register !=null && normal_register.getId() == v.getId()){
			et_username.setText("");

			// registerMode: 0 = initial, 1 = normal register shown, 2 = mobile register shown
			switch(registerMode){
				case 0:
					if (!isNormalRegister&&!isMobileRegister&&registerMode == 0) {
                        btn_get_identifycode.setVisibility(View.GONE);
                        et_normal_account.setVisibility(View.VISIBLE);
                        tv_logo.setText("普通注册");
                        normal_register.setText("手机注册");
                        et_normal_account.requestFocus();
                        isNormalRegister = true;
                        isMobileRegister = false;
                        registerMode =1;
					}   break;

				// Mobile mode: shows the code button, turns et_normal_account into the code field,
				// and changes the icon to the code image.
				case 1:
					if (isNormalRegister && !isMobileRegister&&registerMode == 1) {
						isNormalRegister = false;
						isMobileRegister = true;
                        btn_get_identifycode.setVisibility(View.VISIBLE);
                        et_normal_account.setVisibility(View.VISIBLE);
                        et_normal_account.setHint("请输入验证码");
						rl_username.setVisibility(View.VISIBLE);
                        iv_user.setImageResource(MResource.getIdByName(acontext, "drawable", "valnonor_identify_code"));
						tv_logo.setText("手机注册");
						normal_register.setText("普通注册");
                        et_username.setText("");
						registerMode = 2;
					}break;

				// Back to account mode: hides rl_username, so the account is typed into
				// et_normal_account again.
				case 2:
					if (isMobileRegister) {
                        et_normal_account.setVisibility(View.VISIBLE);
                        btn_get_identifycode.setVisibility(View.GONE);
                        et_normal_account.setHint("请输入账号");
                        rl_username.setVisibility(View.GONE);
                        iv_user.setImageResource(MResource.getIdByName(acontext, "drawable", "valnonor_user"));
                        tv_logo.setText("普通注册");
                        normal_register.setText("手机注册");
                        et_normal_account.requestFocus();
                        isNormalRegister = true;
                        isMobileRegister = false;
						registerMode = 1;
					}break;

				default:
					break;
			}
		}
		// Only the length is checked, so any 11-character entry is sent; a 10-character entry gets
		// the toast instead.
		if(btn_get_identifycode !=null && v.getId() == btn_get_identifycode.getId()){
			if(et_username.getText() != null && et_username.getText().toString().length()==11){
				// The phone number is kept here, so buildIdentifyJson and a later
				// MobileRegisterAsyTask both read it from userinfo.
				userinfo.username = et_username.getText().toString();
				new GetIdentifyCodeTask().execute();
			}else{
				Toast.makeText(acontext, "手机号码为空或者非11位数字号码", Toast.LENGTH_SHORT).show();
			}
		}
	}

	@Override
	public View getContentView() {
		return content_view;
	}

	/**
	 * Replaces the listener the constructor set on tv_user_aggrement and adds one to tv_cut, so
	 * those clicks go to the caller instead of onClick.
	 */
	public void setOnClick(View.OnClickListener onclick) {
		tv_cut.setOnClickListener(onclick);
		tv_user_aggrement.setOnClickListener(onclick);
	}

	/**
	 * Creates a fresh payload with device data. Without the phone-state permission the platform
	 * throws SecurityException from these TelephonyManager calls.
	 */
	private void initData() {
		userinfo = new ValnonorUserInfo();
		TelephonyManager tm = (TelephonyManager) acontext.getSystemService(Context.TELEPHONY_SERVICE);
		userinfo.imeil = tm.getDeviceId();
		// String concatenation turns a null line number into the text "null", giving for example
		// "null||android11".
		userinfo.deviceinfo = tm.getLine1Number() + "||" + "android"+ android.os.Build.VERSION.RELEASE;
		userinfo.agent = ValnonorSDKAppService.agentid;
	}
	
	/**
	 * Sends only device data for a one-key registration; the returned name is shown in the
	 * username field.
	 */
	public void OneKeyRegister(LoginActivity.onRegisterBack onregister){
		if(userinfo == null){
			initData();
		}
		new UserOneKeyRegisterTask(onregister).execute();
	}
	
	/**
	 * Overwrites the payload's credentials before logging in. A true flag makes UserLoginAsyTask
	 * ignore its result.
	 */
	public void login(String username,String password,boolean flag){
		userinfo.username = username;
		userinfo.password = password;
		DialogUtil.showDialog(acontext, "正在登录...");
		new UserLoginAsyTask(flag).execute();
	}

	/**
	 * Builds a signed user-center link from the logged-in user, so ValnonorSDKAppService.userinfo
	 * must already be set by a successful login.
	 */
	public String url(String url){

		//账号
		String user = ValnonorSDKAppService.userinfo.username;
		// 登录时间
		String logintime = String.valueOf(System.currentTimeMillis());
		// 隔三位砍成秒
		logintime = logintime.substring(0, logintime.length() - 3);
		String appkey = "YOUR_APP_KEY";
		String sign = "username=" + user + "&appkey=" + appkey + "&logintime="
				+ logintime;
		// The signature is the MD5 of the username, app key and seconds joined in exactly this
		// order.
		sign = Md5Util.md5(sign);
		String request_url = url + "?gameid=" + ValnonorSDKAppService.gameid + "&username=" + ValnonorSDKAppService.userinfo.username + "&logintime=" + logintime + "&sign=" + sign;
		return request_url;
	}

	public void web(String name,String url) {
		// FLAG_ACTIVITY_NEW_TASK lets the web screen start in its own task.
		Intent intent_view = new Intent(acontext, FloatWebActivity.class);
		intent_view.putExtra("url", url);
		intent_view.putExtra("title", name);
		intent_view.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		acontext.startActivity(intent_view);
	}

	/**
	 * Posts the account registration; doInBackground runs off the UI thread, and onPostExecute
	 * runs on it.
	 */
	private class RegisterAsyTask extends AsyncTask<Void, Void, ResultCode> {

		@Override
		protected ResultCode doInBackground(Void... params) {
			JSONObject json = userinfo.buildRegisterJson();
			ResultCode result = GetDataImpl.getInstance(acontext).register(
					json.toString());

			return result;
		}

		@Override
		protected void onPostExecute(ResultCode result) {

			super.onPostExecute(result);
			try {
				DialogUtil.dismissDialog();
			} catch (Exception e) {
				e.printStackTrace();
			}
			if(result != null){
				// Code 1 means success: the server's credentials go into the static fields, and
				// login is called with flag false so its result is handled.
				if (result.code == 1) {
					isSelfRegister = true;
					RegisterView.username = result.username;
					RegisterView.pwd = result.password;
					login(username, pwd, false);
				}
				else{
					// Shows the server's message, or a generic parameter-error text if the server
					// gave none.
					Toast.makeText(acontext, (result.msg !=null?result.msg:"参数错误"), Toast.LENGTH_SHORT).show();
				}
			}else{
				String msg = (result !=null?result.msg:"服务器内部错误，请您联系客服");
				Toast.makeText(acontext, msg, Toast.LENGTH_SHORT).show();
			}
		}
	};

	/**
	 * Same flow as RegisterAsyTask but calls mobileRegister, and handles code -7 as an
	 * already-registered phone.
	 */
	private class MobileRegisterAsyTask extends AsyncTask<Void, Void, ResultCode> {

		@Override
		protected ResultCode doInBackground(Void... params) {
			JSONObject json = userinfo.buildRegisterJson();
			ResultCode result = GetDataImpl.getInstance(acontext).mobileRegister(
					json.toString());

			return result;
		}

		@Override
		protected void onPostExecute(ResultCode result) {

			super.onPostExecute(result);
			try {
				DialogUtil.dismissDialog();
			} catch (Exception e) {
				e.printStackTrace();
			}
			if(result != null){
				if(result.code == -7){
					Toast.makeText(acontext, "此手机号已经注册过!", Toast.LENGTH_SHORT).show();
				}
				else if (result.code == 1) {
					isSelfRegister = true;
					RegisterView.username = result.username;
					RegisterView.pwd = result.password;
					login(username, pwd, false);
				}
				else{
					// Any other code shows the generic parameter-error text, whatever message the
					// server sent.
					Toast.makeText(acontext, "参数错误", Toast.LENGTH_SHORT).show();
				}
			}else{
				String msg = (result !=null?result.msg:"服务器内部错误，请您联系客服");
				Toast.makeText(acontext, msg, Toast.LENGTH_SHORT).show();
			}
		}
	};

	/**
	 * Logs in with the payload and, on success, finishes the whole SDK login flow.
	 */
	public class UserLoginAsyTask extends AsyncTask<Void, Void, ResultCode> {
		private boolean flag;

		public UserLoginAsyTask(boolean mark) {
			this.flag = mark;
		}


		@Override
		protected ResultCode doInBackground(Void... params) {
			JSONObject json = userinfo.buildJson(acontext);
			ResultCode result = GetDataImpl.getInstance(acontext).login(json.toString());
			return result;
		}

		@Override
		protected void onPostExecute(ResultCode result) {
			// The result is handled only for flag false while the loading dialog is still showing;
			// otherwise it is dropped.
			if (!flag&& DialogUtil.isShowing()) {
				super.onPostExecute(result);
				try {
					DialogUtil.dismissDialog();
				} catch (Exception e) {
					e.printStackTrace();
				}
				LogincallBack loginCallback = new LogincallBack();
				// If the name is already saved, its entry is deleted and saved again, so one entry
				// per name holds the latest password.
				if (result != null&&result.code == 1) {
					if(!UserLoginInfoDao.getInstance(acontext)
							.findUserLoginInfoByName(result.username)){
						UserLoginInfoDao.getInstance(acontext).saveUserLoginInfo(result.username,result.password);
					}else{
						UserLoginInfoDao.getInstance(acontext).deleteUserLoginByName(result.username);
						UserLoginInfoDao.getInstance(acontext).saveUserLoginInfo(result.username,result.password);
					}

					// Publishes this same payload object to the service, then replaces its
					// username with the one the server returned.
					ValnonorSDKAppService.userinfo = userinfo;
					ValnonorSDKAppService.userinfo.username = result.username;
					ValnonorSDKAppService.isLogin = true;
					loginCallback.logintime = result.logintime;
					loginCallback.sign = result.sign;
					loginCallback.username = result.username;
					loginListener.loginSuccess(loginCallback);
					
					// The "login_success" extra is how the service is told that this start follows
					// a login.
					Intent app_intent = new Intent(acontext,ValnonorSDKAppService.class);
					app_intent.putExtra("login_success", "login_success");
					acontext.startService(app_intent);
					// After an account registration, a dialog shows the new credentials unless
					// "IsShowDialog" already holds the saved do-not-show value. Every branch ends
					// by finishing the activity.
					if(!isMobileRegister){
						if(!SaveUserInfoManager.getInstance(acontext).get("IsShowDialog").equals("不再提示")) {
							final RegisterDialog registerDialog = new RegisterDialog(acontext, result.username, result.password, 1);
							registerDialog.setCanceledOnTouchOutside(false);
							registerDialog.show();
							registerDialog.setClicklistener(new RegisterDialog.ClickListenerInterface() {
								@Override
								public void doConfirm() {
									SaveUserInfoManager.getInstance(acontext).save("IsShowDialog", "不再提示");
									registerDialog.dismiss();
									acontext.finish();
								}

								@Override
								public void doCancel() {
									registerDialog.dismiss();
									acontext.finish();
								}

								@Override
								public void doBind() {
									registerDialog.dismiss();
									web("用户中心", url("http://usercenter.example/Appview/User/sdkuser"));
									acontext.finish();
								}
							});
						}
						else{
							acontext.finish();
						}
					}else{
						acontext.finish();
					}
				} else {
					// A null result is reported as code 0 with the internal-server-error message.
					int code = result != null?result.code:0;
					String msg = result != null?result.msg:"服务器内部错误，请您联系客服";
					LoginErrorMsg errorMsg = new LoginErrorMsg(code,msg);
					loginListener.loginError(errorMsg);
					Toast.makeText(acontext, msg, Toast.LENGTH_SHORT).show();
				}
			}
		}
	}
	
	/**
	 * Runs the one-key registration. The callback fires after every response, even a failed one.
	 */
	private class UserOneKeyRegisterTask extends AsyncTask<Void, Void, ResultCode> {
		public LoginActivity.onRegisterBack onRegisterBack;
		
		public UserOneKeyRegisterTask(LoginActivity.onRegisterBack onRegisterBack){
			this.onRegisterBack = onRegisterBack;
		}

		@Override
		protected ResultCode doInBackground(Void... params) {
			JSONObject json = userinfo.deviceInfoToJson();
			ResultCode result = GetDataImpl.getInstance(acontext).UserOneKeyRegister(json.toString());

			return result;
		}

		@Override
		protected void onPostExecute(ResultCode result) {

			super.onPostExecute(result);
			try {
				DialogUtil.dismissDialog();
			} catch (Exception e) {
				e.printStackTrace();
			}
			onRegisterBack.toRegister();
			if(result !=null && result.code == 1){
			 // Only a successful response fills the username field and the payload with the
			 // generated name.
			 et_username.setText(result.username);
			 userinfo.username = result.username;
			 uname = result.username;
			}
		}	
	};
	
	/**
	 * Requests an SMS code for the phone number held in userinfo.username.
	 */
	private class GetIdentifyCodeTask extends AsyncTask<Void, Void, ResultCode> {

		@Override
		protected ResultCode doInBackground(Void... params) {
			JSONObject json = userinfo.buildIdentifyJson();
			ResultCode result = GetDataImpl.getInstance(acontext).getIdentifyCode(
					json.toString());

			return result;
		}

		@Override
		protected void onPostExecute(ResultCode result) {

			super.onPostExecute(result);
			if (result != null && result.code == 1) {
				 // On success, starts a CountDownTimerUtils on the code button with 60000 and
				 // 1000.
				 CountDownTimerUtils countDownTimer = new CountDownTimerUtils(acontext, btn_get_identifycode, 60000, 1000);
		         countDownTimer.start();
				Toast.makeText(acontext, "获取验证码成功,请查看手机!", Toast.LENGTH_SHORT).show();
			}
			else
				Toast.makeText(acontext, (result == null ? "服务器内部错误，请您联系客服" : result.msg !=null?result.msg:"参数错误"), Toast.LENGTH_SHORT).show();
		}
	};

}
