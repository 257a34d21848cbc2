package com.ixletra.scannerimages;

import android.app.Application;
import android.content.Context;

import androidx.multidex.MultiDex;

public class BaseApplication
  extends Application
{
  public static boolean initialized = false;
  
  public final void attachBaseContext(Context paramContext)
  {
    super.attachBaseContext(paramContext);
    // Must run after super.attachBaseContext, once the base context is attached.
    MultiDex.install(this);
  }
}
