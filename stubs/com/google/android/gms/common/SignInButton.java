// Stand-in for Google Play services' SignInButton (com.google.android.gms.common.SignInButton):
// a plain Button (usable from a layout XML) showing "Google 로그인"; the screen's click listener does
// the sign-in. No Google artwork is drawn.
package com.google.android.gms.common;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class SignInButton extends Button {

    public static final int SIZE_STANDARD  = 0;
    public static final int SIZE_WIDE      = 1;
    public static final int SIZE_ICON_ONLY = 2;

    public SignInButton(Context context) {
        this(context, null);
    }

    public SignInButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSize(SIZE_STANDARD);
    }

    public void setSize(int buttonSize) {
        setText(buttonSize == SIZE_ICON_ONLY ? "G" : "Google 로그인");
    }
}
