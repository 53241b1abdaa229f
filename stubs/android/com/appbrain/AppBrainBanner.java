/* Stand-in for the AppBrain SDK (an ad service, not served here): a banner that shows no ad. */
package com.appbrain;

import android.content.Context;
import android.util.Log;
import android.view.View;

public class AppBrainBanner extends View {
  public AppBrainBanner(Context context) {
    super(context);
    Log.i("AppBrain", "banner");
  }
}
