/*
 * Keeps the process-wide configuration for the beacon service and starts or stops
 * PnTLannenexLifeService with it. Callers fetch the single instance from getInstance, fill it
 * through the setters (authentication and user identity, external parameters, settings, ad
 * settings, notification, base beacon spec), then call startPnTLannenexService; the getters hand
 * the same stored objects back to other code. The base beacon spec also yields four derived specs
 * kept alongside it. Running state is judged by asking the system for running services together
 * with PnTLannenexLifeService.boundService.
 */
package com.elravia.sdk.lannenex;

import app.lannenex.sdk.core.model.AdSettings;
import beacon.BeaconSpec;

import app.notification.LogFileWriter;

import android.app.ActivityManager;
import android.app.Notification;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;

import com.elravia.sdk.lannenex.classes.APIAuthentication;
import com.elravia.sdk.lannenex.classes.UserIdentity;
import com.elravia.sdk.lannenex.classes.geofence.LannenexSettings;
import com.elravia.sdk.lannenex.common.PnTDebug;
import com.elravia.sdk.lannenex.service.PnTLannenexLifeService;

import java.util.HashMap;
import java.util.Iterator;

public class PnTLannenexManager {

	/**
	 * Default beacon specification 1.
	 * */ 
	private static String DEFAULT_BEACON1_UUID = "11111111-1111-1111-1111-111111111111";
	private static String DEFAULT_BEACON1_MAJOR = "1";
	private static String DEFAULT_BEACON1_MINOR = "1";

	/**
	 * Default notification id for the foreground service.
	 */
	public static final int FOREGROUND_SVC_NOTI_ID = 11111;

	/**
	 * Holds the single instance that getInstance creates on its first call and returns afterwards.
	 */
	private static PnTLannenexManager sInstance = null;

	/**
	 * Saves the API authentication information
	 */
	private APIAuthentication apiAuthentication;
	/**
	 * Saves APP user identification.
	 */
	private UserIdentity userIdentity;

	/**
	 * Notification object for {@code PnTLannenexLifeService}.
	 */
	private Notification mNotificationToSetAsForegroundService = null;
	
	/**
	 * Flag for if {@code PnTLannenexLifeService} is running(alive)
	 */
	private boolean isPnTAdvertiserLifeAlive = false;

	/**
	 * Saves the user-defined meta information
	 */
	private HashMap<String, String> metaInfo = new HashMap<String, String>();

	/**
	 * Starts as a default-constructed object so getSettings returns non-null until addSettings
	 * replaces it; addSettings accepts null, which the logging in startPnTLannenexService checks
	 * for.
	 */
	private  LannenexSettings lannenexSettings = new LannenexSettings( );

	/**
	 * Same default pattern as lannenexSettings; addADSettings replaces it with whatever it is
	 * given.
	 */
	private  AdSettings adSettings = new AdSettings( );

	public void addADSettings(AdSettings adSettings) {
		this.adSettings = adSettings;
	}
	/**
	 * Keeps the given map itself, not a copy, and only when it holds a non-null "categoryCode"
	 * value; otherwise the earlier meta information stays in place.
	 */
	public void addExternalParameters(HashMap<String, String> params) {
		if(params.get("categoryCode")!=null)
		{
			metaInfo = params;
		}
	}

	public void addSettings(LannenexSettings settings) {
		this.lannenexSettings = settings;
	}
	/**
	 * Basic advertising(beacon) specification and the fake beacon specifications derived from it
	 * */  
	private BeaconSpec baseAdvertisingBeaconSpec = new BeaconSpec(DEFAULT_BEACON1_UUID, DEFAULT_BEACON1_MAJOR, DEFAULT_BEACON1_MINOR);
	/**
	 * The four derived specs stay null until setBaseAdvertisingBeaconSpec succeeds, so their
	 * getters return null before that.
	 */
	private BeaconSpec fakeAdvertisingBeaconSpec1;
	private BeaconSpec fakeAdvertisingBeaconSpec2;
	private BeaconSpec fakeAdvertisingBeaconSpec3;
	private BeaconSpec fakeAdvertisingBeaconSpec4;	

	/**
	 * Set API authentication and user identification information
	 * <br>  
	 * 
	 * @param apiAuthentication : API authentication information (client id, client secret, scope, ...) 
	 * @param userIdentity : it contains user id value and user name which is specified by APP.
	 * */
	public void setParameterInfo(APIAuthentication apiAuthentication, UserIdentity userIdentity) {
		this.apiAuthentication = apiAuthentication;
		this.userIdentity = userIdentity;
	}

	/**
	 * 
	 * Sets the base advertising(beacon) specification and derives four fake beacon specifications from it.
	 * <br>  
	 * @param uuid : UUID
	 * @param major : major 
	 * @param minor: minor
	 * @return true if beacon specification is valid
	 * */
	public boolean setBaseAdvertisingBeaconSpec(String uuid, String major, String minor) {
		BeaconSpec tmpSpec = new BeaconSpec(uuid, major, minor);
		// An invalid spec returns false before anything is assigned, leaving the previous base and
		// derived specs as they were.
		if(tmpSpec.isValid() == false) return false;
		
		this.baseAdvertisingBeaconSpec = tmpSpec;
		
		BeaconSpec[] tmpSpecSet;
		if(tmpSpec.isValid() == false) {
			tmpSpecSet = null;
		} else {
			// Fake UUIDs: characters 14-18 become "0000", characters 19-23 become "0001".."0004"
			String baseUuid = tmpSpec.uuid;
			StringBuffer buffer1 = new StringBuffer();
			StringBuffer buffer2 = new StringBuffer();
			StringBuffer buffer3 = new StringBuffer();
			StringBuffer buffer4 = new StringBuffer();
			buffer1.append(baseUuid);
			buffer2.append(baseUuid);
			buffer3.append(baseUuid);
			buffer4.append(baseUuid);
			// The indexes assume the 36-character hyphenated form: 14..17 is the third group and
			// 19..22 the fourth, since replace's end index is exclusive. For the default UUID,
			// fake 1 becomes 11111111-1111-0000-0001-111111111111 and fake 4 ends with
			// 0004-111111111111.
			buffer1.replace(14, 18, "0000");
			buffer2.replace(14, 18, "0000");
			buffer3.replace(14, 18, "0000");
			buffer4.replace(14, 18, "0000");
			buffer1.replace(19, 23, "0001");
			buffer2.replace(19, 23, "0002");
			buffer3.replace(19, 23, "0003");
			buffer4.replace(19, 23, "0004");
			String fakeUuid1 = buffer1.toString();
			String fakeUuid2 = buffer2.toString();
			String fakeUuid3 = buffer3.toString();
			String fakeUuid4 = buffer4.toString();
			PnTDebug.log_i(PnTDebug.LOG_CORE,
					"repUUID1: " + fakeUuid1 + ", repUUID2: " + fakeUuid2 + ", repUUID3: " + fakeUuid3 + ", repUUID4: " + fakeUuid4 + ")");
			// Each derived spec reuses the base major and minor, so the four differ from each
			// other only in the fourth UUID group.
			String baseMajor = tmpSpec.major;
			String baseMinor = tmpSpec.minor;
			tmpSpecSet = new BeaconSpec[] { new BeaconSpec(fakeUuid1, baseMajor, baseMinor), new BeaconSpec(fakeUuid2, baseMajor, baseMinor),
					new BeaconSpec(fakeUuid3, baseMajor, baseMinor), new BeaconSpec(fakeUuid4, baseMajor, baseMinor) };
		}
		
		if(tmpSpecSet == null || tmpSpecSet.length != 4) 
			return false;
		
		// The fields are assigned only after all four specs are built, so a failed call never
		// leaves a partial set.
		this.fakeAdvertisingBeaconSpec1 = tmpSpecSet[0];
		this.fakeAdvertisingBeaconSpec2 = tmpSpecSet[1];
		this.fakeAdvertisingBeaconSpec3 = tmpSpecSet[2];
		this.fakeAdvertisingBeaconSpec4 = tmpSpecSet[3];
		
		return true;
	}
	
	public BeaconSpec getBaseAdvertisingBeaconSpec() {
		return this.baseAdvertisingBeaconSpec;
	}
	public BeaconSpec getFakeAdvertisingBeaconSpec1() { return this.fakeAdvertisingBeaconSpec1; }
	public BeaconSpec getFakeAdvertisingBeaconSpec2() { 
		return fakeAdvertisingBeaconSpec2;
	}
	public BeaconSpec getFakeAdvertisingBeaconSpec3() { return fakeAdvertisingBeaconSpec3; }
	public BeaconSpec getFakeAdvertisingBeaconSpec4() { return fakeAdvertisingBeaconSpec4; }
	
	public void startPnTLannenexService(Context context)
	{
		if (context == null) return;		

		// The log writer is rebuilt from the given context on every start, before any file logging
		// below uses it.
		LogFileWriter.instance = new LogFileWriter(context);		

		// With file logging on, apiAuthentication and userIdentity are dereferenced without null
		// checks, so setParameterInfo must run before this method. The client secret is written as
		// asterisks.
		if (PnTDebug.FILE_LOG) {
			LogFileWriter.getInstance().writeLog("-> startPnTLannenexService");
			LogFileWriter.getInstance().writeLog("// set Parameters : ");
			if (this.apiAuthentication.isValid()) {
				LogFileWriter.getInstance().writeLog("    [" + this.apiAuthentication.oAuthDomain + ", " +this.apiAuthentication.apiDomain + "]");
				LogFileWriter.getInstance().writeLog("    [" + this.apiAuthentication.client_id + ", " + "********" + ", " + this.apiAuthentication.scope + "]");
			}
			if (this.userIdentity.isValid()) {
				LogFileWriter.getInstance().writeLog("    [" + this.userIdentity.targetId + ", " +this.userIdentity.targetName +"]");
			}
			LogFileWriter.getInstance().writeLog("// External Parameters : ");
			if (this.metaInfo != null) {
				Iterator<String> i = this.metaInfo.keySet().iterator();
				String key = "";
				while(i.hasNext()) {
					key = i.next();
					LogFileWriter.getInstance().writeLog("    [" + key + ", " +this.metaInfo.get(key) + "]");
				}
			}

			LogFileWriter.getInstance().writeLog("// lannenexSettings : ");
			if(this.lannenexSettings != null)
				LogFileWriter.getInstance().writeLog("    [" + this.lannenexSettings.autoStartWhenEnter + ", " +this.lannenexSettings.autoStopWhenExit + ", "+ this.lannenexSettings.boundaryRadius + "]");

		}

		PnTDebug.log_i(PnTDebug.LOG_CORE, "PnTLannenexManager.startPnTLannenexService");

		if (PnTDebug.FILE_LOG) LogFileWriter.getInstance().writeLog("PnTLannenexManager.startPnTLannenexService");
		// A running service is stopped first, so this call always ends in a fresh start request
		// rather than a second request to the live service.
		if(isPnTLannenexRunning(context)) {
			stopPnTLannenexService(context);
		}
		
		// setPackage keeps the explicit intent inside this app's own package.
		Intent i = new Intent(context, PnTLannenexLifeService.class);
		i.setPackage(context.getPackageName()); 

		// From API 26 a service started with startForegroundService must enter the foreground
		// shortly after starting, a rule the platform enforces; older versions use a plain start.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O )
			context.startForegroundService(i);
		else
			context.startService(i);
				
		// Set as soon as the request is sent, not when the service is confirmed running;
		// isPnTLannenexRunning asks the system instead.
		isPnTAdvertiserLifeAlive = true;
	}
	
	/**
	 * Lazily creates the instance on first call and returns the same one afterwards, with no
	 * synchronization.
	 */
	public static PnTLannenexManager getInstance() {
		if (sInstance == null) {
			sInstance = new PnTLannenexManager();
		}
		
		return sInstance;
	}	

	
	
	/**
	 * Unlike the start method, context is not null-checked here. The intent targets the same
	 * service class and package as the start path, and the flag is cleared right after the stop
	 * request.
	 */
	public void stopPnTLannenexService(Context context)
	{
		PnTDebug.log_i(PnTDebug.LOG_CORE, "PnTLannenexManager.stopPnTLannenexService");
		if(PnTDebug.FILE_LOG) LogFileWriter.getInstance().writeLog("PnTLannenexManager.stopPnTLannenexService");
        Intent i = new Intent(context, PnTLannenexLifeService.class);
        i.setPackage(context.getPackageName()); 
		context.stopService(i);		
		
		isPnTAdvertiserLifeAlive = false;
	}
	
	/**
	 * A service counts as running only if the system lists PnTLannenexLifeService and its static
	 * boundService is non-null, so a service that is listed but not yet bound reports false. From
	 * API 26 getRunningServices returns only the caller's own services, which covers this class.
	 */
	public boolean isPnTLannenexRunning(Context context) {
		ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		boolean isPnTRunning = false;
		for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
			if(PnTLannenexLifeService.class.getName().equals(service.service.getClassName())) {
				if(PnTLannenexLifeService.boundService != null) isPnTRunning = true;
			}
		}
		return isPnTRunning;
	}
	
	public HashMap<String, String> getMetaInfo() { return this.metaInfo; }
	public APIAuthentication getApiAuthentication() { return this.apiAuthentication; }
	public AdSettings getAdSettings() { return this.adSettings;}
	public LannenexSettings getSettings() { return this.lannenexSettings;}
	public UserIdentity getUserIdentity() { return this.userIdentity; }
	public Notification getPnTServiceNotification() { return mNotificationToSetAsForegroundService; }
	
	/**
	 * A null notification is refused with false and the previous one is kept.
	 */
	public boolean setPnTServiceNotification(Notification notification) {
		if( notification == null) return false;
		
		mNotificationToSetAsForegroundService = notification;
		
		return true;
	}
	
	/**
	 * Returns false both when the device has no Bluetooth adapter and when Bluetooth is switched
	 * off.
	 */
	public boolean checkBluetoothEnabled() {
		BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // Is Bluetooth supported on this device?
		if (mBluetoothAdapter != null) {
		    // Is Bluetooth turned on?
		    if (mBluetoothAdapter.isEnabled()) {
		        return true;
		    } 
		}
		return false;
	}
	
	/**
	 * True only on API 21 or later with the BLE system feature and a non-null LE advertiser; the
	 * advertiser is null while Bluetooth is off or when the hardware cannot advertise, and any
	 * exception while fetching it also yields false.
	 */
	public boolean checkBeaconAdvertiseSupport(Context context) {
		if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			if( context.getApplicationContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
				try {
				    BluetoothManager manager =(BluetoothManager)context.getSystemService(Context.BLUETOOTH_SERVICE);
				    BluetoothAdapter adapter = manager.getAdapter();
				    if(adapter.getBluetoothLeAdvertiser() != null) return true;
				    if(adapter.isMultipleAdvertisementSupported()) {}
				} catch (Exception e) {
				}
			}
		}
		return false;
	}
}
