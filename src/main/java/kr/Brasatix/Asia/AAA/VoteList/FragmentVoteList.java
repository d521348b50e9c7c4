package kr.Brasatix.Asia.AAA.VoteList;

import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * 투표 목록 페이지 (MainActivity 의 PagerAdapter 가 페이지마다 만든다).
 * 페이지 번호와 시즌 정보를 arguments 에 담아 둔다.
 */
public class FragmentVoteList extends Fragment {

    private static final String ARG_POSITION = "position";
    private static final String ARG_SEASON_TYPE = "SeasonType";

    public static FragmentVoteList newInstance(int position, String seasonType) {
        FragmentVoteList fragment = new FragmentVoteList();
        Bundle args = new Bundle();
        args.putInt(ARG_POSITION, position);
        args.putString(ARG_SEASON_TYPE, seasonType);
        fragment.setArguments(args);
        return fragment;
    }
}
