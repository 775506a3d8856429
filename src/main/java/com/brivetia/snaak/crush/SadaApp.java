/*
 * Multidex-enabled application that keeps its running instance in a static field.
 */
package com.brivetia.snaak.crush;

import androidx.multidex.MultiDexApplication;

public class SadaApp extends MultiDexApplication
{
	private static SadaApp mInstance;

	@Override
	public void onCreate()
	{
		super.onCreate();
		mInstance = this;
	}
}
