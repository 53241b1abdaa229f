/* Stand-in for Facebook Audience Network (an ad service, not served here): ad settings. */
package com.facebook.ads;

import android.util.Log;

import java.util.Arrays;

public final class AdSettings {
  private AdSettings() {
  }

  public static void setDataProcessingOptions(String[] dataProcessingOptions) {
    Log.i("AudienceNetwork", "data processing options " + Arrays.toString(dataProcessingOptions));
  }
}
