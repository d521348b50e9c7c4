// Stand-in for Google Play services' GoogleSignInAccount (com.google.android.gms.auth.api.signin.GoogleSignInAccount):
// the account that the sign-in screen's result Intent carried (see GoogleSignInApi.EXTRA_ACCOUNT_ID /
// EXTRA_ACCOUNT_EMAIL); no Google service is asked about it.
package com.google.android.gms.auth.api.signin;

public class GoogleSignInAccount {

    private final String STR_Id;
    private final String STR_Email;

    public GoogleSignInAccount(String id, String email) {
        STR_Id = id;
        STR_Email = email;
    }

    public String getId() {
        return STR_Id;
    }

    public String getEmail() {
        return STR_Email;
    }
}
