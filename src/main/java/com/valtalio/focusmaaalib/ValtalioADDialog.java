/*
 * Shows a full-screen dialog whose WebView loads the ad list page, built from the user, ad and
 * device ids, and exposes AndroidBridge to that page's JavaScript as "android". The page drives
 * the dialog through the bridge. sendRoot sets checkRoot, which decides what cancel does and
 * whether drag gestures reach the page. mission_goto and landing_check store the chosen ad in
 * gotoLink and query the server with Volley, then call back into page JavaScript. landing_goto and
 * mission_run act on gotoLink, so they rely on one of those calls having run first.
 */
package com.valtalio.focusmaaalib;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class ValtalioADDialog extends Dialog {
	private WebView webView;
	private RelativeLayout layoutLoading;
	private ProgressBar progressBar;
	private String uid;
	private String googleId;
	private String deviceId;
	/**
	 * Starts at 0 and becomes 1 once onCreate has started the page load, after which the page may
	 * change it through sendRoot. In cancel, 1 closes the dialog, 2 hands closing to the page, 3
	 * shows a toast, and any other value does nothing.
	 */
	private int checkRoot;
	/**
	 * Filled by mission_goto and landing_check: slot 0 holds the landing link (or the mission
	 * point), slots 1 to 6 hold smtype, mid, adtype, adcode, pkg and type.
	 */
	private String[] gotoLink = new String[8];
	
    private static final String PREFS_NAME = "ValtaLio_AAA_prefs";
    private static final String PREFS_KEY = "ValtaLio_AAA_first" ;
	private static final String TAG = ValtalioADDialog.class.getSimpleName();

	public ValtalioADDialog(Context context, String uid , String googleId , String deviceId) {
		// The no-title black theme makes the dialog fill the screen; the window background is then
		// forced to white.
		super(context, android.R.style.Theme_Black_NoTitleBar);
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
		this.uid = uid;
		this.googleId = googleId;
		this.deviceId = deviceId;	
	}

	@SuppressLint({ "SetJavaScriptEnabled", "JavascriptInterface" })
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fmi_award_layout_sma_dialog);
		
		layoutLoading = findViewById(R.id.loading);
		progressBar = findViewById(R.id.progressBar);
		webView = findViewById(R.id.webView);
		
		// isFirst is true only until it has once written false to the preferences, so history and
		// cache are cleared a single time per app data.
		if(isFirst())
		{
			webView.clearHistory();
			webView.clearCache(true);	
		}
		
		webView.setWebViewClient(new WebViewClientClass());		
		webView.addJavascriptInterface(new AndroidBridge(), "android");
		webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
		// No cache means the list is fetched from the network on every open.
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setOnTouchListener(new View.OnTouchListener() {
		    @Override
		    public boolean onTouch(View v, MotionEvent event) {    	
		        // Returning true consumes the event, so while checkRoot is not 1 move events never
		        // reach the WebView and it cannot be dragged or scrolled.
		        return checkRoot != 1 ? event.getAction() == MotionEvent.ACTION_MOVE : false;
		    }
		});
		Animation rotation = AnimationUtils.loadAnimation(getContext(), R.anim.fmi_award_anim_rotator);
		rotation.setRepeatCount(Animation.INFINITE);
		progressBar.startAnimation(rotation);
		webView.loadUrl(getUrl());
		// Set only after loadUrl has started the asynchronous load; a later sendRoot from the page
		// replaces it.
		checkRoot = 1;
	}
	
	private boolean isFirst()
	{
		// A missing key counts as first; the editor then stores false so every later call returns
		// false.
		boolean first = getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getBoolean(PREFS_KEY, true);

		if(first)
		{
			SharedPreferences.Editor editor = getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();
			editor.putBoolean(PREFS_KEY, false);
			editor.apply();
		}
		
		return first;
	}
	
	private String getUrl() {
		// The base URL already carries a query, so each value is joined with &, e.g. uid u1 adds
		// &uid=u1.
		StringBuffer sb = new StringBuffer(ValtalioConstants.URL);
		sb.append("&uid=").append(uid);
		sb.append("&adid=").append(googleId);
		sb.append("&puid2=").append(deviceId);		
		return sb.toString();
	}
	
	/** 패키지명 받아서 설치 여부 확인값 리턴	  */
	private boolean isPackageInstalled(String packagename , Context context)
	{
		PackageManager pm = context.getPackageManager();
		try {
			// Only existence matters: a missing package throws NameNotFoundException and yields
			// false.
			pm.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
			return true;
		}
		catch (NameNotFoundException e){
			return false;
		}
	}
	
	@Override
	public void cancel() {
		if(checkRoot == 1)
		{
			String[] rtnData = new String[5];
			// Reports CLOSE with 0 and a five-slot array of nulls before the dialog is actually
			// cancelled.
			ValtalioAAA.__callback.onCallback(ValtalioAAA.AlertCode.CLOSE, 0, rtnData, getContext());
			super.cancel();
		}
		else if (checkRoot == 2) {
			// The page's fnClose decides; since closebox reruns this method, the dialog only
			// closes if the page has set checkRoot back to 1 first.
			webView.loadUrl("javascript:fnClose();");			
		}
		else if (checkRoot == 3) {
			Toast.makeText(getContext().getApplicationContext(), "앱실행 버튼을 클릭하여 주십시오.", Toast.LENGTH_LONG).show();
		}
	}
	
	
	private class AndroidBridge {
		
		// 다리의 메서드는 WebView 의 JavaBridge 스레드에서 불리므로, 화면(WebView, 토스트, 다이얼로그)은 UI 스레드로 넘겨서 다룬다
		@JavascriptInterface		
		public void closebox()
		{
			// Posting to the WebView puts cancel on the UI thread.
			webView.post(new Runnable() {
				@Override
				public void run() {
					cancel();
				}
			});
		}		

		@JavascriptInterface		
		public boolean checkpkg(String pkgName)
		{
			// Runs on the bridge thread and returns the result to the page synchronously.
			return isPackageInstalled(pkgName,getContext());
		}	
		
		@JavascriptInterface		
		public void dialogshow(final String Message)
		{
			webView.post(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(getContext().getApplicationContext(), Message, Toast.LENGTH_LONG).show();
				}
			});
		}
		
		@JavascriptInterface		
		public void sendRoot(int check)
		{
			checkRoot = check;
		}
		
		@JavascriptInterface		
		public void mission_run() {
			// Launches the package saved by the last mission_goto or landing_check; nothing
			// happens when it has no launch intent.
			if(!gotoLink[5].equals(""))
			{
				Intent intent =getContext().getPackageManager().getLaunchIntentForPackage(gotoLink[5]);
				if (intent != null) {
					getContext().startActivity(intent);
				}
			}
		}
		
		@JavascriptInterface		
		public void mission_goto(String smtype , String mid , String adtype , String adcode , String pkg , String type , String point) {
			// Unlike landing_check, slot 0 here keeps the point, not a link.
			gotoLink[0] = point;
			gotoLink[1] =smtype;
			gotoLink[2] =mid;
			gotoLink[3] =adtype;
			gotoLink[4] =adcode;
			gotoLink[5] =pkg;
			gotoLink[6] =type;
			
			// MISSION_URL has no query of its own, so the first parameter starts with ?.
			StringBuffer sbuffer = new StringBuffer(ValtalioConstants.MISSION_URL);
			sbuffer.append("?ad_type=").append(adtype);
			sbuffer.append("&aid=").append(adcode);
			sbuffer.append("&mid=").append(mid);
			sbuffer.append("&uid=").append(uid);
			sbuffer.append("&adid=").append(googleId);
			sbuffer.append("&puid2=").append(deviceId);
			sbuffer.append("&smtype=").append(smtype);
			sbuffer.append("&point=").append(point);	
			JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, sbuffer.toString(), null,
	                new Response.Listener<JSONObject>() {
						@Override
						public void onResponse(JSONObject response) {
							try {									
								// ResultCode 10 is success: smtype goes in unquoted and adcode
								// quoted, e.g. smtype 3, adcode A1, ResultPoint 50 gives
								// fnMissoinShow(3, 'A1', 50).
								if(response.getInt("ResultCode") == 10)
								{	
									webView.loadUrl("javascript:fnMissoinShow("+gotoLink[1]+", '"+gotoLink[4]+"', "+response.getInt("ResultPoint")+");");
								}
								else
								{
									// smtype "3" selects the attendance message; any other value
									// selects the lucky one.
									if (gotoLink[1].equals("3")) {
										Toast.makeText(getContext().getApplicationContext(), "출석충전에 참여할 수 없습니다. 잠시후 참여하십시오.", Toast.LENGTH_LONG).show();
									}
									else {
										Toast.makeText(getContext().getApplicationContext(), "럭키충전에 참여할 수 없습니다. 잠시후 참여하십시오.", Toast.LENGTH_LONG).show();
									}
								}
							} catch (JSONException e) {
								// A missing ResultCode or ResultPoint ends here with the same
								// message choice.
								if (gotoLink[1].equals("3")) {
									Toast.makeText(getContext().getApplicationContext(), "출석충전에 참여할 수 없습니다. 잠시후 참여하십시오.", Toast.LENGTH_LONG).show();
								}
								else {
									Toast.makeText(getContext().getApplicationContext(), "럭키충전에 참여할 수 없습니다. 잠시후 참여하십시오.", Toast.LENGTH_LONG).show();
								}
								e.printStackTrace();
							}
						}
					}, 
					// This listener will get called when error is returned 
					// This can be network error or some internal server error 
					new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							// Network and server errors also reuse the smtype-based message.
							if (gotoLink[1].equals("3")) {
								Toast.makeText(getContext().getApplicationContext(), "출석충전에 참여할 수 없습니다. 잠시후 참여하십시오.", Toast.LENGTH_LONG).show();
							}
							else {
								Toast.makeText(getContext().getApplicationContext(), "럭키충전에 참여할 수 없습니다. 잠시후 참여하십시오.", Toast.LENGTH_LONG).show();
							}
						}									
					});
	            VolleySingleton.getInstance(getContext().getApplicationContext()).getRequestQueue().add(request);
		}
		
		@JavascriptInterface
		public void landing_check(String smtype, String mid, String adtype,
				String adcode, String pkg, String type) {
			// When the package is already installed, only a toast is shown and no request is sent.
			boolean isPkgCheck = isPackageInstalled(pkg, getContext());

			// Clearing slot 0 keeps landing_goto from opening anything until a successful response
			// stores a new link.
			gotoLink[0] = "";
			gotoLink[1] = smtype;
			gotoLink[2] = mid;
			gotoLink[3] = adtype;
			gotoLink[4] = adcode;
			gotoLink[5] = pkg;
			gotoLink[6] = type;

			if (isPkgCheck) {
				dialogshow("이미 앱이 설치되어 있습니다.");
			} else {
				StringBuffer sbuffer = new StringBuffer(ValtalioConstants.LANDING_URL);
				sbuffer.append("?ad_type=").append(adtype);
				sbuffer.append("&aid=").append(adcode);
				sbuffer.append("&mid=").append(mid);
				sbuffer.append("&uid=").append(uid);
				sbuffer.append("&adid=").append(googleId);
				sbuffer.append("&puid2=").append(deviceId);

				JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, sbuffer.toString(), null,
						new Response.Listener<JSONObject>() {
							@Override
							public void onResponse(JSONObject response) {
								try {									
									// 10 stores the server's LandingURL and asks the page to show
									// its prompt; 2000 falls back to the store page only for
									// smtype 3 or 4; every other code means the device is not
									// eligible.
									if(response.getInt("ResultCode") == 10)
									{
										gotoLink[0] = response.getString("LandingURL");
										webView.loadUrl("javascript:fnReadShow();");
									}
									else if(response.getInt("ResultCode") == 2000)
									{
										if(gotoLink[1].equals("3") || gotoLink[1].equals("4"))
										{
											gotoLink[0] = "market://details?id="+gotoLink[5];
											webView.loadUrl("javascript:fnReadShow();");
										}
										else										
											Toast.makeText(getContext().getApplicationContext(), "이미 광고에 참여하셨습니다.", Toast.LENGTH_LONG).show();
									}
									else
									{
										Toast.makeText(getContext().getApplicationContext(), "광고에 참여할 수 없는 기기 입니다.", Toast.LENGTH_LONG).show();
									}
								} catch (JSONException e) {
									// Reached when ResultCode or LandingURL is absent from the
									// response.
									Toast.makeText(getContext().getApplicationContext(), "광고에 참여에 실패하였습니다. 잠시후 참여하십시오.", Toast.LENGTH_LONG).show();
									e.printStackTrace();
								}
							}
						}, 
						// This listener will get called when error is returned 
						// This can be network error or some internal server error 
						new Response.ErrorListener() {
							@Override
							public void onErrorResponse(VolleyError error) {
								Toast.makeText(getContext().getApplicationContext(), "광고에 참여에 실패하였습니다. 잠시후 참여하십시오.", Toast.LENGTH_LONG).show();
							}									
						});
				VolleySingleton.getInstance(getContext().getApplicationContext()).getRequestQueue().add(request);
			}
		}
		
		@JavascriptInterface 
		public void landing_goto() {
			// An empty slot 0 means no landing link has been obtained yet.
			if (!gotoLink[0].equals("")) {
				Intent gotoIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(gotoLink[0]));
				getContext().startActivity(gotoIntent);
				
				// Only ad types "1" and "5" register an install check, passing adtype, adcode, pkg
				// and mid.
				if(gotoLink[6].equals("1") || gotoLink[6].equals("5"))
				{
					ValtalioAAA.InstallCheck(gotoLink[3], gotoLink[4], gotoLink[5] , gotoLink[2]);
				}
			}
		}
		
		@JavascriptInterface
		public void copytext(final String	text)
		{
			webView.post(new Runnable() {
				@Override
				public void run() {
					// Copies with the text-only clipboard API, then confirms with an alert that
					// just dismisses itself.
					ClipboardManager	clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
					clipboard.setText(text);
					AlertDialog.Builder alert = new AlertDialog.Builder(getContext());   
					 alert.setNegativeButton("확인", new DialogInterface.OnClickListener() {
					     @Override  
					     public void onClick(DialogInterface dialog, int which) {  
					      dialog.dismiss();     
					     }
					    }); 
					alert.setMessage("클립보드에 복사되었습니다.");
					alert.show();
				}
			});
		}
		
		@JavascriptInterface
		public void share(String value , String subject)
		{
            // Opens the system chooser for plain-text sharing with the given subject and body.
            Intent mssg = new Intent(Intent.ACTION_SEND);
            mssg.addCategory(Intent.CATEGORY_DEFAULT);
            mssg.putExtra(Intent.EXTRA_SUBJECT, subject);
            mssg.putExtra(Intent.EXTRA_TEXT,value); 
            mssg.putExtra(Intent.EXTRA_TITLE,"공유하기");    
            mssg.setType("text/plain");
            getContext().startActivity(Intent.createChooser(mssg,"공유하기"));
		}
	}

	private class WebViewClientClass extends WebViewClient {
		
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			
			// mailto links go to a mail app rather than being loaded in the WebView.
			if (url.startsWith("mailto:")) {
				Intent i = new Intent(Intent.ACTION_SENDTO, Uri.parse(url));
				getContext().startActivity(i);
			}
			// android 다리가 붙은 이 WebView 에는 광고 네트워크의 https 페이지만 싣고, 다른 주소는 밖의 브라우저로 연다
			else if (url.startsWith("https://" + Uri.parse(ValtalioConstants.URL).getHost() + "/"))
			{
				view.loadUrl(url);
			}
			else
			{
				// Every other URL opens outside the dialog; because this method always returns
				// true, only the explicit loadUrl above keeps navigation inside the WebView.
				getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
			}
			return true;
		}
		
		@Override
		public void onPageFinished(WebView view, String url) {
			
			// Nulling the field makes the overlay removal happen once, on the first finished page.
			if (layoutLoading != null) {
				((RelativeLayout) layoutLoading.getParent()).removeView(layoutLoading);
				layoutLoading = null;
			}
		}
	}

	
}
