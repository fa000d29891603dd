// Stand-in for the app builder's live-testing channel, written for the VIP screen: errors meant for
// the live-testing host go to the Android log under the tag RetValManager.
package com.google.appinventor.components.runtime.util;

import android.util.Log;

public class RetValManager
{
  public static void sendError(String error)
  {
    Log.e("RetValManager", error);
  }
}
