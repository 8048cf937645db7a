// Stand-in for AMap's web service settings. The stand-in service keeps no consent record, so the
// privacy answers change nothing here.
package com.amap.api.services.core;

import android.content.Context;

public class ServiceSettings {
    public static synchronized void updatePrivacyShow(Context context, boolean isContains, boolean isShow) {
    }

    public static synchronized void updatePrivacyAgree(Context context, boolean isAgree) {
    }
}
