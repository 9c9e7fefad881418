package com.velralio.mobile.plugin.platform;

import android.content.pm.PackageInfo;

/**
 * The plugins loaded into this app. This app loads no plugin of another module, so there is no
 * worker for any package.
 */
public class EPluginLoadPlatform {

	private static EPluginLoadPlatform instance;

	public static synchronized EPluginLoadPlatform getInstance() {
		if (instance == null) {
			instance = new EPluginLoadPlatform();
		}
		return instance;
	}

	/** The worker of a loaded plugin; null when the plugin is not loaded. */
	public EPluginPlatformWorker getWorker(String packageName) {
		return null;
	}

	/** A loaded plugin. */
	public static class EPluginPlatformWorker {

		private final PluginItem pluginItem;

		public EPluginPlatformWorker(PluginItem pluginItem) {
			this.pluginItem = pluginItem;
		}

		public PluginItem getPluginItem() {
			return pluginItem;
		}
	}

	/** The package of a loaded plugin. */
	public static class PluginItem {

		private final PackageInfo packageInfo;

		public PluginItem(PackageInfo packageInfo) {
			this.packageInfo = packageInfo;
		}

		public PackageInfo getPackageInfo() {
			return packageInfo;
		}
	}
}
