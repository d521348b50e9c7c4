package kr.Brasatix.Asia.AAA.GCM;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.google.android.gms.gcm.GoogleCloudMessaging;

import java.io.IOException;

/**
 * 구글 푸시(GCM) 등록 클래스.
 * start() 로 백그라운드에서 단말을 등록하고, 받은 RegistrationID 를 저장한 뒤 리스너에 알린다.
 * 저장한 RegistrationID 는 getRegistrationId() 로 받는다. (없으면 "")
 */
public class GCMManager
{
	public static final int ERROR_REGISTER		= 1;								// 등록 실패 (IOException) 에러 코드

	private static final String PREFERENCES_GCM	= "GCMManager";						// RegistrationID 저장용 Preference
	private static final String PROPERTY_REG_ID	= "registration_id";

	public interface GCMManagerListener
	{
		void onError(int errCode, String errMsg);									// 등록 실패 (메인 Thread)
		void onAsyncPreExecute();													// 등록 시작 전 (메인 Thread)
		boolean doInBackground(String regId);										// 등록 성공 후 추가 작업 (백그라운드 Thread)
		void onSucceed(String regId, boolean isRanAsyncThread);					// 등록 성공 (메인 Thread), isRanAsyncThread = doInBackground 결과
	}

	private Context mContext = null;
	private String STR_SenderID = null;
	private GCMManagerListener listener = null;

	public GCMManager(Context context, String senderId, GCMManagerListener listener)
	{
		this.mContext = context;
		this.STR_SenderID = senderId;
		this.listener = listener;
	}

	// 저장된 RegistrationID, 없으면 ""
	public String getRegistrationId()
	{
		return getPreferences().getString(PROPERTY_REG_ID, "");
	}

	public void start()
	{
		new AsyncTask<Void, Void, Boolean>()
		{
			private String STR_RegID = null;
			private String STR_ErrMsg = null;

			@Override
			protected void onPreExecute()
			{
				listener.onAsyncPreExecute();
			}

			@Override
			protected Boolean doInBackground(Void... params)
			{
				try
				{
					STR_RegID = GoogleCloudMessaging.getInstance(mContext).register(STR_SenderID);
				}
				catch (IOException e)
				{
					STR_ErrMsg = e.getMessage();
					return false;
				}

				SharedPreferences.Editor prefEdit = getPreferences().edit();
				prefEdit.putString(PROPERTY_REG_ID, STR_RegID);
				prefEdit.commit();

				return listener.doInBackground(STR_RegID);
			}

			@Override
			protected void onPostExecute(Boolean isRanAsyncThread)
			{
				if (STR_RegID == null)
				{
					listener.onError(ERROR_REGISTER, STR_ErrMsg);
				}
				else
				{
					listener.onSucceed(STR_RegID, isRanAsyncThread);
				}
			}
		}.execute();
	}

	private SharedPreferences getPreferences()
	{
		return mContext.getSharedPreferences(PREFERENCES_GCM, Context.MODE_PRIVATE);
	}
}
