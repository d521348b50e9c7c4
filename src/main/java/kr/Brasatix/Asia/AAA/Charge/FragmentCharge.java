/*
 * Charge tab content. It inflates the shared placeholder layout and sets its only text to the
 * charge screen title string.
 */
package kr.Brasatix.Asia.AAA.Charge;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import kr.Brasatix.Asia.AAA.R;

/**
 * 충전 탭. 제목만 보여주는 자리 표시 Fragment.
 */
public class FragmentCharge extends Fragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_placeholder, container, false);
        ((TextView) view.findViewById(R.id.txtPlaceholder)).setText(R.string.activity_title_charge);
        return view;
    }
}
