// Stand-in for the Facebook SDK's access token (a sign-in service, not rebuilt here): the user id
// and token of a sign-in result, with the profile that the sign-in screen answered.
package com.facebook;

import android.os.Bundle;

public final class AccessToken {
    private final String userId;
    private final String token;
    final Bundle profile;

    public AccessToken(String token, String userId, Bundle profile) {
        this.token = token;
        this.userId = userId;
        this.profile = profile;
    }

    public String getUserId() {
        return userId;
    }

    public String getToken() {
        return token;
    }
}
