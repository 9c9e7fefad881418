package com.dp.android.elong.mantis;

/**
 * Settings the host application gives the plugins.
 */
public interface IHostConfig {

	boolean isDebugOn();

	String getAPIKey();

	String getWechatKey();

	String getCountlyRootText();

	void setCountlyRootText(String rootText);

	int getIndexContainerId();

	boolean isCrashDefaulUnChecked();
}
