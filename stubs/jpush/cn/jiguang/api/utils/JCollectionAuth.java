// Stand-in for JCore's JCollectionAuth (not served by the registry): only the members this app
// calls. Stores the user's consent to data collection in preferences.
package cn.jiguang.api.utils;

import android.content.Context;

public class JCollectionAuth {
    private static final String PREFS = "jpush_stand_in";

    public static void setAuth(Context context, boolean auth) {
        context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE)
                .edit().putBoolean("collection_auth", auth).apply();
    }
}
