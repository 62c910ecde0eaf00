// Stand-in for the Facebook SDK (which cannot be had here): the signed-in account's profile; setting it tells every
// tracking ProfileTracker.
package com.facebook;

import java.util.ArrayList;

public class Profile {
    static Profile currentProfile;
    final String id, name;

    public Profile(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public static void setCurrentProfile(Profile profile) {
        Profile oldProfile = currentProfile;
        currentProfile = profile;
        for (ProfileTracker tracker : new ArrayList<ProfileTracker>(ProfileTracker.trackers)) {
            tracker.onCurrentProfileChanged(oldProfile, profile);
        }
    }
}
