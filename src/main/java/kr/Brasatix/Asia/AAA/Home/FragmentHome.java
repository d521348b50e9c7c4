/*
 * Fills the top section of the home screen. The constructor parses the two JSON strings into four
 * String fields before any view exists. onCreateView then renders those fields as HTML and wires
 * the headline so it opens HeadLineURL in ActivityWebBrowser, titled with the home screen title.
 */
package kr.Brasatix.Asia.AAA.Home;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import kr.Brasatix.Asia.AAA.ActivityWebBrowser;
import kr.Brasatix.Asia.AAA.R;

import org.json.JSONObject;

/**
 * 홈 화면 상단: 헤드라인, 메인 타이틀, 메인 메세지.
 * ActivityIntro 가 넘겨준 HeadLine({"HeadLineMsg", "HeadLineURL"}) 과
 * MainMessage({"MainTitle", "MainMessage"}) JSON 을 그대로 받는다.
 */
public class FragmentHome extends Fragment {
    private TextView txtHeadLine = null;
    private TextView txtMainTitle = null;
    private TextView txtMainMessage = null;

    /**
     * These are filled only by the two-argument constructor. The no-argument one leaves all four
     * null, and their views then keep the text from the layout.
     */
    private String STR_HeadLineMsg = null;
    private String STR_HeadLineURL = null;
    private String STR_MainTitle = null;
    private String STR_MainMessage = null;

    public FragmentHome(){
        /* A default constructor. */}

    @SuppressLint("ValidFragment")
    public FragmentHome(String headLineJson, String mainMessageJson){
        // FragmentHomeBottom 과 같이 키를 순서대로 읽고, 없는 키부터는 null 로 남는다.
        try {
            JSONObject jo = new JSONObject(headLineJson);
            STR_HeadLineMsg = jo.getString("HeadLineMsg");
            STR_HeadLineURL = jo.getString("HeadLineURL");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // This block has its own try, so a broken headline string does not stop the main title and
        // message from loading.
        try {
            JSONObject jo = new JSONObject(mainMessageJson);
            STR_MainTitle = jo.getString("MainTitle");
            STR_MainMessage = jo.getString("MainMessage");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false, because the fragment manager adds the returned view to
        // the container.
        View view = inflater.inflate(R.layout.fragment_home, container, false);

        txtHeadLine = view.findViewById(R.id.txtHeadLine);
        txtMainTitle = view.findViewById(R.id.txtMainTitle);
        txtMainMessage = view.findViewById(R.id.txtMainMessage);

        // 서버 메세지는 HTML 을 담을 수 있다.
        if (STR_HeadLineMsg != null) txtHeadLine.setText(Html.fromHtml(STR_HeadLineMsg));
        if (STR_MainTitle != null) txtMainTitle.setText(Html.fromHtml(STR_MainTitle));
        if (STR_MainMessage != null) txtMainMessage.setText(Html.fromHtml(STR_MainMessage));

        // 헤드라인을 누르면 HeadLineURL 을 앱 안의 웹 화면으로 연다.
        txtHeadLine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), ActivityWebBrowser.class);
                // The URL is read from the field when the headline is clicked. If HeadLineURL was
                // absent, the extra is null.
                intent.putExtra("URL", STR_HeadLineURL);
                intent.putExtra("Title", getString(R.string.activity_title_home));
                startActivity(intent);
            }
        });

        return view;
    }
}
