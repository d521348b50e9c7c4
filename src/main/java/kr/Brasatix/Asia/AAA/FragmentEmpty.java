package kr.Brasatix.Asia.AAA;

import android.support.v4.app.Fragment;

/**
 * 홈 탭(탭 1)의 자리 표시 Fragment. 홈 화면 내용은 탭 컨테이너 밖의 layoutHome 에 있으므로
 * 이 Fragment 는 아무것도 보여주지 않는다.
 */
public class FragmentEmpty extends Fragment {
}
