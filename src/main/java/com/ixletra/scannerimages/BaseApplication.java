/*
 * Installs MultiDex once the base context is attached, and holds a static foreground flag shared
 * across the app.
 */
package com.ixletra.scannerimages;

import android.app.Application;
import android.content.Context;

import androidx.multidex.MultiDex;

public class BaseApplication
  extends Application
{
  public static boolean inForeground = false;
  
  public final void attachBaseContext(Context base)
  {
    super.attachBaseContext(base);
    MultiDex.install(this);
  }
}
