// Stand-in for the Facebook SDK (which cannot be had here): the token of the account that signed in, carrying that
// account's data and granted permissions for the stand-in's Graph requests.
package com.facebook;

import java.util.Collection;

public class AccessToken {
    final String userId, name, email;
    final Collection<String> permissions;

    public AccessToken(String userId, String name, String email, Collection<String> permissions) {
        this.userId = userId;
        this.name = name;
        this.email = email;
        this.permissions = permissions;
    }

    public String getUserId() {
        return userId;
    }
}
