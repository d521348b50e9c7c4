package kr.Brasatix.Asia.AAA.VoteList;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import kr.Brasatix.Asia.AAA.R;
import kr.Brasatix.Asia.AAA.Interface.onScrollingListener;

/**
 * 투표 탭. 제목만 보여주는 자리 표시 Fragment.
 * MainActivity 가 탭을 바꿀 때 현재 시즌 정보와 스크롤 리스너를 넘겨주며, 여기서는 보관만 한다.
 */
public class FragmentVote extends Fragment {

    private static String STR_SeasonType = null;                       // 현재 시즌 정보 (s1 | s2)
    private static onScrollingListener scrollingListener = null;        // 목록 스크롤 시 MainActivity 의 탭 숨김 처리

    public static void setSeasonType(String seasonType) {
        STR_SeasonType = seasonType;
    }

    public static void setScrollingListener(onScrollingListener listener) {
        scrollingListener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_placeholder, container, false);
        ((TextView) view.findViewById(R.id.txtPlaceholder)).setText(R.string.activity_title_vote);
        return view;
    }
}
