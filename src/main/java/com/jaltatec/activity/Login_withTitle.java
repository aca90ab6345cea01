/*
 * Login screen that pre-fills the saved user name and password and signs in when the login button
 * is tapped. The LoginType property picks the path: "0" sends user name, password and captcha text
 * to the REST login URL through LoginByRestFulManager, anything else goes through LoginManager.
 * The captcha row stays hidden until an EventBus string "needTuringCode" arrives. Then
 * onSolveEventMessage shows it and refreshYzm loads a fresh image for the typed user name.
 * onCreate also shows a forced-offline dialog when the "logOut" extra is true and starts an app
 * and resource version check. onActivityResult can refill the fields or trigger the REST login
 * after a QR verification.
 */
package com.jaltatec.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.ef.activity.AbActivity;
import com.ef.common.http.GetHttpUtil;
import com.ef.common.http.RequestHttpDataUtil;
import com.ef.common.login.LoginByRestFulManager;
import com.ef.common.start.AppAuthAndUpgradeManager;
import com.ef.common.start.AppVersionManager;
import com.ef.util.LoadingDataUtilBlack;
import com.ef.util.LoginManager;
import com.jaltatec.constant.EnvironmentVariable;
import com.jaltatec.cscec.activity.FeedbackActivity;

import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class Login_withTitle extends AbActivity implements View.OnClickListener {
	private LoginManager loginAction;
	private Button login_Button;
	private EditText editText_userName;
	private EditText editText_password;
	/**
	 * These look up the same view ids as editText_userName and editText_password, so writes
	 * through either pair change the same fields.
	 */
	private EditText userNameEdit;
	private EditText userPwdEdit;

	private TextView tvProtocol;

	private TextView tvFeedback;

	/**
	 * Both constants equal View.GONE, so onCreate hides the protocol and feedback links; set one
	 * to View.VISIBLE to leave that link's layout visibility untouched.
	 */
	private final int SHOW_PROTOCOL = View.GONE;//是否显示服务协议
	private final int SHOW_FEEDBACK = View.GONE;//是否显示意见反馈

	private LinearLayout llYzm;
	private ImageView ivYzm;
	private EditText etYzm;
	/**
	 * Hold the saved credentials after onCreate and are replaced by the field text on each login
	 * click; doLogin reads them as last set.
	 */
	private String userName,passWord;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(com.ef.liveapp.R.layout.activity_login);
		tvFeedback = findViewById(com.ef.liveapp.R.id.tv_feedback);

		llYzm = findViewById(com.ef.liveapp.R.id.ll_yzm);
		etYzm= findViewById(com.ef.liveapp.R.id.et_yzm);
		ivYzm = findViewById(com.ef.liveapp.R.id.iv_yzm);

		userNameEdit = findViewById(com.ef.liveapp.R.id.login_usernameEdit);
		userPwdEdit = findViewById(com.ef.liveapp.R.id.login_passwordEdit);
		tvProtocol = findViewById(com.ef.liveapp.R.id.tv_protocol);
		tvProtocol.setOnClickListener(this);
		if(SHOW_PROTOCOL == View.GONE){
			tvProtocol.setVisibility(View.GONE);
		}
		if(SHOW_FEEDBACK == View.GONE){
			tvFeedback.setVisibility(View.GONE);
		}
		tvFeedback.setOnClickListener(this);
		ivYzm.setOnClickListener(this);
		login_Button = findViewById(com.ef.liveapp.R.id.login_loginButton);
		login_Button.setOnClickListener(this);
		
		editText_userName = this.findViewById(com.ef.liveapp.R.id.login_usernameEdit);
		editText_password = this.findViewById(com.ef.liveapp.R.id.login_passwordEdit);

		userName = EnvironmentVariable.getUserName();
		passWord = EnvironmentVariable.getPassword();
		loginAction = new LoginManager(true);
	
		
		
		//回显用户名密码
		if (userName != null) {
			editText_userName.setText(userName);
			// Puts the cursor after the pre-filled name.
			editText_userName.setSelection(editText_userName.getText().length());
		}
		editText_password.setText(passWord);

		// Only an explicit true under "logOut" shows the dialog; a missing bundle or key skips it.
		if (getIntent().getExtras() != null && getIntent().getExtras().getBoolean("logOut", false)) {
			//账号被其他地方登录
			showLogOutAlert();
		}

		//检查应用更新和资源更新
		AppVersionManager.with(this).checkAppAndResVersion(AppVersionManager.CHECK_TYPE_LOGIN);
	}

	/**
	 * Not cancelable, so the user must choose a button; "退出" ends the whole process through
	 * killProcess followed by System.exit.
	 */
	private void showLogOutAlert() {
		final AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("您的账号被强制下线");
		builder.setTitle("下线通知");
		builder.setCancelable(false);
		builder.setPositiveButton("退出", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialogInterface, int i) {
				android.os.Process.killProcess(android.os.Process.myPid());
				System.exit(0);
			}
		});

		builder.setNegativeButton("重新登录", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialogInterface, int i) {
				AlertDialog dialog = builder.create();
				dialog.dismiss();
			}
		});
		AlertDialog dialog = builder.create();
		dialog.show();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == com.ef.liveapp.R.id.login_loginButton) {
			//点击登录
			userName = editText_userName.getText().toString();
			passWord = editText_password.getText().toString();
			//需要判空
			if (userName == null || userName.equals("")) {
				Toast.makeText(this, "请输入用户名", Toast.LENGTH_LONG).show();
			} else if (passWord == null || passWord.equals("")) {
				Toast.makeText(this, "请输入密码", Toast.LENGTH_LONG).show();
			} else {
				String loginType = EnvironmentVariable.getProperty("LoginType");
				// A null or any value other than "0" falls to the older LoginManager path, e.g.
				// LoginType "1" calls loginBegin without the captcha.
				if(loginType!=null&&loginType.equals("0")){
					doLogin();
				}else {
					//老的登录方式
					loginAction.loginBegin(this, userName, passWord, false);
				}
			}
		} else if (id == com.ef.liveapp.R.id.tv_protocol) {
			// Opens the terms page in CSCECWebViewActivity with TYPE_OPEN and empty credentials,
			// so it loads urlstr instead of the bundled page.
			Intent i = new Intent(this, CSCECWebViewActivity.class);
			Bundle b = new Bundle();
			b.putString("urlstr", "file:android_asset/GK-terms.html");
			b.putString("username", "");
			b.putString("userpass", "");
			b.putString("type", CSCECWebViewActivity.TYPE_OPEN);
			i.putExtras(b);
			startActivity(i);
		} else if (id == com.ef.liveapp.R.id.tv_feedback) {
			startActivity(new Intent(this, FeedbackActivity.class));
		} else if (id == com.ef.liveapp.R.id.iv_yzm) {
			refreshYzm();
		}
	}

	/**用户名密码登录方式（附带验证码）
	 */
	private void doLogin(){
		LoginByRestFulManager loginByRestFulManager = new LoginByRestFulManager(0);
		HashMap<String, String> map = new HashMap<>();
		map.put("userName",userName);
		map.put("passWord",passWord);
		// The captcha text is sent even when the row was never shown, in which case it is whatever
		// etYzm holds, normally empty.
		map.put("turingCode",etYzm.getText().toString());
		loginByRestFulManager.loginBegin(this, AppAuthAndUpgradeManager.getLoginUrl(),map);
	}

	private void refreshYzm() {
		// The typed user name is URI-encoded into the query, e.g. "a b" becomes "a%20b"; the
		// WebLoginUrl property must be set or the URL starts with "null".
		String url =
				EnvironmentVariable.getProperty("WebLoginUrl") + "/rest/mobileturingcode/create?UserName=" + Uri.encode(editText_userName.getText().toString());

		Glide.with(this)
				.load(url)
				.listener(new RequestListener<Drawable>() {
					@Override
					public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
						new AlertDialog.Builder(Login_withTitle.this)
								.setTitle(com.pm.app.R.string.common_text_hint)
								.setMessage("验证码获取失败，请重试")
								.setPositiveButton("重试", (di, i) -> {
									refreshYzm();
								})
								.setNegativeButton(com.pm.app.R.string.common_text_cancel, null)
								.show();
						// Returning true keeps Glide from passing the failure on to ivYzm; each
						// retry calls refreshYzm again and can show a new dialog.
						return true;
					}

					@Override
					public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
						// False lets Glide set the loaded drawable into ivYzm as usual.
						return false;
					}
				})
				.skipMemoryCache(true)
				.diskCacheStrategy(DiskCacheStrategy.NONE)
				.into(ivYzm);
	}

	boolean isBroadRegist = false;

	@Override
	protected void onPause() {
		super.onPause();
		LoadingDataUtilBlack.dismiss();
		// Pending requests are cancelled only when the activity is closing, so sending the app to
		// the background leaves them running.
		if (isFinishing()) {
			GetHttpUtil.cannelRequest();
		}
		isBroadRegist = false;
	}

	@Override
	protected void onStop() {
		super.onStop();
		if (isFinishing()) {
				RequestHttpDataUtil.cannelRequest();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);


		switch (requestCode) {
			case 0:
				// RESULT_OK from request 0 fills both fields from the "name" and "password"
				// extras.
				if (resultCode == RESULT_OK) {
					String userName = data.getStringExtra("name");
					String userPwd = data.getStringExtra("password");

					userNameEdit.setText(userName);
					userPwdEdit.setText(userPwd);
				}
				break;
			case QrVerifyLoginActivity.REQUEST_CODE:
				if(resultCode == RESULT_OK){
					// Auto-login uses the userName and passWord fields as last set, not the text
					// shown in the fields.
					if(data.getBooleanExtra("autoLogin",false)){
						doLogin();
					}
				}
				break;
			default:
				break;

		}


	}
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onSolveEventMessage(String msEvent) {
		// Other strings are ignored; this one reveals the captcha row and loads its first image.
		if("needTuringCode".equals(msEvent)){
			//显示验证码
			llYzm.setVisibility(View.VISIBLE);
			refreshYzm();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
