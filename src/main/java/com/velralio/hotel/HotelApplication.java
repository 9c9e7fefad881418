/*
 * Sets up the process-wide services when the application is created, in a fixed order. Globals,
 * the host config, location, the map SDK, the image loader and User come first, because the
 * callbacks registered later by initLogWriter and initMVT read them. NetConfig runs last and takes
 * its API key back out of the host config. The log and MVT callbacks read location and user state
 * each time they are called, so they return current values rather than values captured at startup.
 */
package com.velralio.hotel;

import android.app.Activity;
import android.app.Application;

import com.baidu.mapapi.SDKInitializer;
import com.dp.android.elong.AppConstants;
import com.dp.android.elong.Globals;
import com.dp.android.elong.IConfig;
import com.dp.android.elong.Utils;
import com.dp.android.elong.crash.LogWriter;
import com.dp.android.elong.crash.support.ILogSupport;
import com.dp.android.elong.crash.support.LogConfig;
import com.dp.android.elong.mantis.HostConfig;
import com.dp.android.elong.mantis.IHostConfig;
import com.velralio.cloud.ElongCloudManager;
import com.velralio.countly.MVTUtils;
import com.velralio.countly.util.IMVTSupport;
import com.velralio.countly.util.MVTConfig;
import com.velralio.framework.netmid.NetConfig;
import com.velralio.interfaces.IMVTConfigChangeListener;
import com.velralio.myelong.usermanager.User;
import com.velralio.utils.BDLocationManager;
import com.velralio.utils.MVTTools;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

/**
 * 
 * @desc 融合酒店api部分
 *
 */
public class HotelApplication extends Application{
	@Override
	public void onCreate() {
		super.onCreate();
		// Runs first so that Globals.getContext(), used by the device-id and plugin-version
		// callbacks below, has a context.
		Globals.init(this);
		HostConfig.initHostConfig(new IHostConfig() {
			
			@Override
			public void setCountlyRootText(String rootText) {

			}
			
			@Override
			public boolean isDebugOn() {
				return false;
			}
			
			@Override
			public String getWechatKey() {
				return null;
			}
			
			@Override
			public String getCountlyRootText() {
				return "home";
			}
			
			@Override
			public String getAPIKey() {
				return  "YOUR_API_KEY";
			}
			
			@Override
			public int getIndexContainerId() {
				return 0;
			}

			@Override
			public boolean isCrashDefaulUnChecked() {
				return false;
			}
		});
		
		// Must come before initMVT and initLogWriter, whose callbacks read this manager's location
		// fields.
		BDLocationManager.getInstance().init(this);
		
		SDKInitializer.initialize(this);
		//universal-image-loader初始化
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getApplicationContext())
		.threadPriority(Thread.NORM_PRIORITY - 2)
		.memoryCacheSize(1024 * 1024 * 2)
		.denyCacheImageMultipleSizesInMemory()
	 	.discCacheFileNameGenerator(new Md5FileNameGenerator())
		.tasksProcessingOrder(QueueProcessingType.LIFO)
		.memoryCache(new WeakMemoryCache())
		.build();
		// The image loader runs at thread priority NORM_PRIORITY - 2, keeps one size per image in
		// memory, and hashes disk file names with MD5. LIFO order means the most recent request
		// loads first; the memory cache size is 1024 * 1024 * 2 = 2,097,152 bytes.
		ImageLoader.getInstance().init(config);
		
		// Must come before the log and MVT callbacks, which call User.getInstance().
		User.init(this);
		
		// 初始化日志
		initLogWriter();
		
		initMVT();
		NetConfig.init(this);
		NetConfig.setApiKey(HostConfig.getHostConfig().getAPIKey());
	}


    /**
     * Points MVT at SERVER_URL + "mtools/" and registers callbacks that are queried on demand.
     */
    private void initMVT() {
    	MVTConfig config = new MVTConfig(this, AppConstants.SERVER_URL
				+ "mtools/", new IMVTSupport() {

			@Override
			public int getAppv() {
				return 1;
			}

			@Override
			public int getOpenType() {
                return 1;
			}

			@Override
			public String getState() {
				return null;
			}

			@Override
			public String getProvince() {
				// Returns null whether or not a location is held; getCountry behaves the same way.
				if (BDLocationManager.getInstance().mCurrentLocation != null) {
				}
				return null;
			}

			@Override
			public String getCountry() {
				if (BDLocationManager.getInstance().mCurrentLocation != null) {
				}
				return null;
			}

			@Override
			public String getCity() {
				if (BDLocationManager.getInstance().mCurrentLocation != null) {
					return BDLocationManager.getInstance().getCityName();
				}
				return null;
			}

			@Override
			public double getLongitude() {
				// With no current location, both coordinates fall back to 0.
				if (BDLocationManager.getInstance().mCurrentLocation != null) {
					return BDLocationManager.getInstance().mCurrentLocation
							.getLongitude();
				}
				return 0;
			}

			@Override
			public double getLatitude() {
				if (BDLocationManager.getInstance().mCurrentLocation != null) {
					return BDLocationManager.getInstance().mCurrentLocation
							.getLatitude();
				}
				return 0;
			}

			@Override
			public String getDeviceId() {
				return Utils.getDeviceID(Globals.getContext());
			}

			@Override
			public String getCh() {
				return MVTTools.CH;
			}

			@Override
			public String getToken() {
				return null;
            }

			@Override
			public String getPushId() {
				return "";
			}

			@Override
			public User getUser() {
				return User.getInstance();
			}

        }, new IMVTConfigChangeListener(), false);
        
        MVTUtils.init(config);
    }

    
    /**
     * Registers log callbacks that report user, location, device and plugin details, then applies
     * the log flags.
     */
    private void initLogWriter() {
    	// 初始化日志
    	LogWriter.init(this, new ILogSupport() {
    		
    		@Override
    		public boolean isLogin() {
    			return User.getInstance().isLogin();
    		}
    		
    		@Override
    		public boolean isLocateSuccess() {
    			return BDLocationManager.getInstance().isLocateSuccess();
    		}
    		
    		@Override
    		public String getUserPhoneNo() {
    			return User.getInstance().getPhoneNo();
    		}
    		
    		@Override
    		public long getUserCardNo() {
    			return User.getInstance().getCardNo();
    		}
    		
    		@Override
    		public Activity getTopActivity() {
    			return null;
    		}
    		
    		@Override
    		public String getSessionToken() {
    			return User.getInstance().getSessionToken();
    		}
    		
    		@Override
    		public String getNewApiKey() {
    			return AppConstants.NEW_API_SECRET_KEY;
    		}
    		
    		@Override
    		public double getLongitude() {
    			// The guard is isLocateSuccess rather than a null check, so the coordinates read 0
    			// until a location fix succeeds.
    			return BDLocationManager.getInstance().isLocateSuccess() ? BDLocationManager.getInstance().mCurrentLocation
    					.getLongitude() : 0;
    		}
    		
    		@Override
    		public double getLatitude() {
    			return BDLocationManager.getInstance().isLocateSuccess() ? BDLocationManager.getInstance().mCurrentLocation
    					.getLatitude() : 0;
    		}
    		
    		@Override
    		public String getCityName() {
    			return BDLocationManager.getInstance().mCityName;
    		}
    		
    		@Override
    		public String getAddressName() {
    			return BDLocationManager.getInstance().mAddressName;
    		}
    		
    		@Override
    		public String getPluginsVersionInfo() {
    			return ElongCloudManager.getInstance(Globals.getContext())
    					.listPluginVersions();
    		}
    		
    		@Override
    		public String getDeviceId() {
      	       return Utils.getDeviceID(Globals.getContext());
    		}

    		@Override
    		public String getProvinceName() {
    			return null;
    		}
    	});
    	
    	// The flags come from IConfig and AppConstants and are applied after LogWriter.init has
    	// registered the callbacks above.
    	LogConfig config = new LogConfig();
    	config.openAutoTest = IConfig.getAutoTestOn();
    	config.openDebug = IConfig.getDebugOn();
    	config.openMonitor = AppConstants.isMonitor;
    	config.openSendHttpException = AppConstants.isSendHttpsExceptionOpen;
    	config.WRITE_LOG_TO_WHERE = 3;
    	LogWriter.config(config);
    }
}
