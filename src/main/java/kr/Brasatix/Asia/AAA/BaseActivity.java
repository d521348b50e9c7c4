package kr.Brasatix.Asia.AAA;

import android.support.v7.app.AppCompatActivity;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;

import kr.Brasatix.Asia.AAA.Setting.LoginGooglePlus;

/**
 * 모든 화면의 기본 액티비티.
 * 구글 로그인(구글 SDK) 클라이언트를 만들고, 화면 사이에서 같은 클라이언트를 사용할 수 있게 보관한다.
 * (로그인 화면에서 보관한 클라이언트를 마이페이지에서 로그아웃 한다.)
 */
public class BaseActivity extends AppCompatActivity
{
	private static GoogleApiClient mGoogleApiClient = null;			// 로그인에 성공한 구글 클라이언트 (화면 사이에서 공용)
	private static LoginGooglePlus loginGooglePlus = null;			// 구글 로그인(구글 SDK) 관련 클래스 (화면 사이에서 공용)

	///////////////////////////////////////////////////////////////////////////////////////////////
	//
	// onGoogleLoginConnected
	// 구글 로그인 클라이언트를 만들고 LoginGooglePlus 로 감싼다. (getLoginGooglePlus 로 받는다.)
	// connectionResult 는 화면이 가진 마지막 연결 실패 결과이며 여기서는 사용하지 않는다.
	//
	///////////////////////////////////////////////////////////////////////////////////////////////
	public void onGoogleLoginConnected(GoogleApiClient.ConnectionCallbacks connectionCallbacks,
									   GoogleApiClient.OnConnectionFailedListener connectionFailedListener,
									   ConnectionResult connectionResult)
	{
		GoogleApiClient googleApiClient = new GoogleApiClient.Builder(this)
				.addConnectionCallbacks(connectionCallbacks)
				.addOnConnectionFailedListener(connectionFailedListener)
				.build();

		loginGooglePlus = new LoginGooglePlus(googleApiClient);
	}

	public LoginGooglePlus getLoginGooglePlus()
	{
		return loginGooglePlus;
	}

	public void setGoogleApiClient(GoogleApiClient googleApiClient)
	{
		mGoogleApiClient = googleApiClient;
	}

	public GoogleApiClient getGoogleApiClient()
	{
		return mGoogleApiClient;
	}

	// 구글 로그아웃
	public void setLogout()
	{
		if (mGoogleApiClient != null)
		{
			Auth.GoogleSignInApi.signOut(mGoogleApiClient);
		}
	}
}
