package kr.Brasatix.Asia.AAA.Home;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import kr.Brasatix.Asia.AAA.R;

/**
 * 홈 상단 롤링 배너의 한 칸: 지난 시즌 수상자 한 명(썸네일, 이름, 타이틀, 서브 타이틀).
 * MainActivity 의 run 이 매 틱마다 새로 만들어 layoutFrameDisplay2 에 교체한다.
 */
public class FragmentDisplayTopRank extends Fragment {
    private int INT_CandidateID = 0;
    private String STR_Title = null;
    private String STR_Name = null;
    private String STR_SubTitle = null;

    public FragmentDisplayTopRank(){
        /* A default constructor. */}

    @SuppressLint("ValidFragment")
    public FragmentDisplayTopRank(int candidateId, String title, String name, String subTitle){
        INT_CandidateID = candidateId;
        STR_Title = title;
        STR_Name = name;
        STR_SubTitle = subTitle;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_display_top_rank, container, false);

        ImageView imgTopRankThumb = view.findViewById(R.id.imgTopRankThumb);
        TextView txtTopRankName = view.findViewById(R.id.txtTopRankName);
        TextView txtTopRankTitle2 = view.findViewById(R.id.txtTopRankTitle2);
        TextView txtTopRankSubTitle = view.findViewById(R.id.txtTopRankSubTitle);

        // ActivityVoteDetail 과 같이 썸네일은 이름으로 찾는다 (CandidateID 12 -> thum_12).
        // 없으면 0 이 돌아오므로 기본 썸네일을 쓴다.
        int imgPhotoID = getResources().getIdentifier("@drawable/thum_" + INT_CandidateID, "drawable", getActivity().getPackageName());
        if (imgPhotoID == 0) {
            imgTopRankThumb.setImageResource(R.mipmap.default_thumbnail);
        } else {
            imgTopRankThumb.setImageResource(imgPhotoID);
        }

        txtTopRankName.setText(STR_Name);
        txtTopRankTitle2.setText(STR_Title);
        txtTopRankSubTitle.setText(STR_SubTitle);

        return view;
    }
}
