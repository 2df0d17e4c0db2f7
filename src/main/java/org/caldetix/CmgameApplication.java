/*
 * Loads the named native library when the application is created.
 */
package org.caldetix;

import android.app.Application;

public class CmgameApplication extends Application{
	
	@Override
	public void onCreate() {
		System.loadLibrary("megjb");
	}

}
