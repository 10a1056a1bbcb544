/*
 * Builds a fixed lookup table, once per class load, that maps broadcast action strings to IconInfo
 * records, and answers lookups by exact action text. The static initializer creates one IconInfo
 * per action, sets its name and iconRes, and stores it in a private map keyed by that same name.
 * findByAction then only reads the map, and no shown code writes to it after class initialization.
 * Entries are grouped by area, and several keys reuse one iconRes value while each key still gets
 * its own IconInfo object.
 */
package com.gmail.heagoo.autorun.actions;

import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * A holder with only static state. All data lives in the private map, which the static initializer
 * fills before any static method of the class can run, because the JVM initializes a class before
 * its first static call proceeds. The map is declared with the raw HashMap type but built as a
 * LinkedHashMap, so it keeps entries in the order they are put below. findByAction does only keyed
 * lookups, so nothing shown depends on that order, and reordering the blocks does not change any
 * lookup result.
 */
public final class ActionTable {

	// name, iconRes
	private static HashMap entries = new LinkedHashMap();

	static {

		// System
		IconInfo ii;
		// Each entry starts from a fresh IconInfo before its fields are set. The map keeps a
		// reference to the object, not a copy, so setting fields on the previous object instead
		// would overwrite the name and iconRes of the entry already stored. Every put passes
		// ii.name as the key, so for each entry the map key and the stored name are the same
		// string.
		ii = new IconInfo();
		// Keys are compared with String equals and hashCode. A lookup must pass this exact text,
		// including case, and no prefix or partial match is tried.
		ii.name = "android.intent.action.PRE_BOOT_COMPLETED";
		// iconRes is stored as the int written here. This class never checks or converts it, so a
		// wrong number only shows up in whatever code reads the returned IconInfo.
		ii.iconRes = 2131165240;
		// put returns any earlier value for the same key, and that return value is ignored. If a
		// name were listed twice, the later IconInfo would replace the earlier one, and
		// LinkedHashMap would keep the key at its first position in iteration order.
		entries.put(ii.name, ii);

		ii = new IconInfo();
		ii.name = "android.intent.action.BOOT_COMPLETED";
		ii.iconRes = 2131165242;
		entries.put(ii.name, ii);

		ii = new IconInfo();
		ii.name = "android.net.conn.CONNECTIVITY_CHANGE";
		ii.iconRes = 2131165480;
		entries.put(ii.name, ii);

		ii = new IconInfo();
		ii.name = "android.intent.action.AIRPLANE_MODE";
		ii.iconRes = 2131165232;
		entries.put(ii.name, ii);

		ii = new IconInfo();
		ii.name = "android.intent.action.BATTERY_CHANGED";
		ii.iconRes = 2131165234;
		entries.put(ii.name, ii);

		ii = new IconInfo();
		ii.name = "android.intent.action.BATTERY_LOW";
		ii.iconRes = 2131165236;
		entries.put(ii.name, ii);

		ii = new IconInfo();
		ii.name = "android.intent.action.BATTERY_OKAY";
		ii.iconRes = 2131165238;
		entries.put(ii.name, ii);

		ii = new IconInfo();
		ii.name = "android.intent.action.CLOSE_SYSTEM_DIALOGS";
		ii.iconRes = 2131165254;
		entries.put(ii.name, ii);

		ii = new IconInfo();
		ii.name = "android.intent.action.CONFIGURATION_CHANGED";
		ii.iconRes = 2131165256;
		entries.put(ii.name, ii);

		ii = new IconInfo();
		ii.name = "android.intent.action.LOCALE_CHANGED";
		ii.iconRes = 2131165258;
		entries.put(ii.name, ii);

		ii = new IconInfo();
		ii.name = "android.intent.action.DATE_CHANGED";
		ii.iconRes = 2131165260;
		entries.put(ii.name, ii);

		ii = new IconInfo();
		ii.name = "android.intent.action.DEVICE_STORAGE_LOW";
		ii.iconRes = 2131165262;
		entries.put(ii.name, ii);

		ii = new IconInfo();
		ii.name = "android.intent.action.DEVICE_STORAGE_OK";
		ii.iconRes = 2131165264;
		entries.put(ii.name, ii);

		ii = new IconInfo();
		ii.name = "android.intent.action.GTALK_CONNECTED";
		ii.iconRes = 2131165266;
		entries.put(ii.name, ii);

		ii = new IconInfo();
		ii.name = "android.intent.action.GTALK_DISCONNECTED";
		ii.iconRes = 2131165268;
		entries.put(ii.name, ii);

		ii = new IconInfo();
		ii.name = "android.intent.action.HEADSET_PLUG";
		ii.iconRes = 2131165270;
		entries.put(ii.name, ii);

		ii = new IconInfo();
		ii.name = "android.intent.action.INPUT_METHOD_CHANGED";
		ii.iconRes = 2131165272;
		entries.put(ii.name, ii);

		ii = new IconInfo();
		ii.name = "android.intent.action.MANAGE_PACKAGE_STORAGE";
		ii.iconRes = 2131165274;
		entries.put(ii.name, ii);
		
		ii = new IconInfo();
		ii.name = "android.intent.action.CAMERA_BUTTON";
		ii.iconRes = 2131165252;
		entries.put(ii.name, ii);

		ii = new IconInfo();
		ii.name = "android.intent.action.MEDIA_BUTTON";
		ii.iconRes = 2131165278;
		entries.put(ii.name, ii);

		ii = new IconInfo();
		ii.name = "android.intent.action.MEDIA_BAD_REMOVAL";
		ii.iconRes = 2131165276;
		entries.put(ii.name, ii);

		ii = new IconInfo();
		ii.name = "android.intent.action.MEDIA_CHECKING";
		ii.iconRes = 2131165280;
		entries.put(ii.name, ii);

		ii = new IconInfo();
		ii.name = "android.intent.action.MEDIA_EJECT";
		ii.iconRes = 2131165282;
		entries.put(ii.name, ii);

		ii = new IconInfo();
		ii.name = "android.intent.action.MEDIA_MOUNTED";
		ii.iconRes = 2131165284;
		entries.put(ii.name, ii);

		ii = new IconInfo();
		ii.name = "android.intent.action.MEDIA_NOFS";
		ii.iconRes = 2131165286;
		entries.put(ii.name, ii);

		ii = new IconInfo();
		ii.name = "android.intent.action.MEDIA_REMOVED";
		ii.iconRes = 2131165288;
		entries.put(ii.name, ii);

		ii = new IconInfo();
		ii.name = "android.intent.action.MEDIA_SCANNER_FINISHED";
		ii.iconRes = 2131165290;
		entries.put(ii.name, ii);

		ii = new IconInfo();
		ii.name = "android.intent.action.MEDIA_SCANNER_SCAN_FILE";
		ii.iconRes = 2131165292;
		entries.put(ii.name, ii);

		ii = new IconInfo();
		ii.name = "android.intent.action.MEDIA_SCANNER_STARTED";
		ii.iconRes = 2131165294;
		entries.put(ii.name, ii);

		ii = new IconInfo();
		ii.name = "android.intent.action.MEDIA_SHARED";
		ii.iconRes = 2131165296;
		entries.put(ii.name, ii);

		ii = new IconInfo();
		ii.name = "android.intent.action.MEDIA_UNMOUNTABLE";
		ii.iconRes = 2131165298;
		entries.put(ii.name, ii);
		
		ii = new IconInfo();
		ii.name = "android.intent.action.MEDIA_UNMOUNTED";
		ii.iconRes = 2131165300;
		entries.put(ii.name, ii);

		ii = new IconInfo();
		ii.name = "android.intent.action.NEW_OUTGOING_CALL";
		ii.iconRes = 2131165302;
		entries.put(ii.name, ii);

		ii = new IconInfo();
		ii.name = "android.intent.action.PACKAGE_ADDED";
		ii.iconRes = 2131165304;
		entries.put(ii.name, ii);

		ii = new IconInfo();
		ii.name = "android.intent.action.PACKAGE_CHANGED";
		ii.iconRes = 2131165306;
		entries.put(ii.name, ii);

		ii = new IconInfo();
		ii.name = "android.intent.action.PACKAGE_DATA_CLEARED";
		ii.iconRes = 2131165308;
		entries.put(ii.name, ii);

		// This key uses the android.content.Intent.ACTION_ form rather than the
		// android.intent.action. form most entries here use. To the map both are plain strings, so
		// a caller finds this entry only by passing this exact text.
		ii = new IconInfo();
		ii.name = "android.content.Intent.ACTION_PACKAGE_INSTALL";
		ii.iconRes = 2131165310;
		entries.put(ii.name, ii);

		ii = new IconInfo();
		ii.name = "android.intent.action.PACKAGE_REMOVED";
		ii.iconRes = 2131165312;
		entries.put(ii.name, ii);

		ii = new IconInfo();
		ii.name = "android.intent.action.PACKAGE_REPLACED";
		ii.iconRes = 2131165316;
		entries.put(ii.name, ii);

		ii = new IconInfo();
		ii.name = "android.intent.action.PACKAGE_RESTARTED";
		ii.iconRes = 2131165318;
		entries.put(ii.name, ii);

		// This iconRes value is also given to android.location.PROVIDERS_CHANGED further down. The
		// two keys hold separate IconInfo objects, so changing one entry's value here does not
		// affect the other.
		ii = new IconInfo();
		ii.name = "android.intent.action.PROVIDER_CHANGED";
		ii.iconRes = 2131165320;
		entries.put(ii.name, ii);

		ii = new IconInfo();
		ii.name = "android.intent.action.REBOOT";
		ii.iconRes = 2131165322;
		entries.put(ii.name, ii);

		ii = new IconInfo();
		ii.name = "android.intent.action.SCREEN_OFF";
		ii.iconRes = 2131165324;
		entries.put(ii.name, ii);

		ii = new IconInfo();
		ii.name = "android.intent.action.SCREEN_ON";
		ii.iconRes = 2131165326;
		entries.put(ii.name, ii);

		ii = new IconInfo();
		ii.name = "android.intent.action.TIMEZONE_CHANGED";
		ii.iconRes = 2131165328;
		entries.put(ii.name, ii);

		ii = new IconInfo();
		ii.name = "android.intent.action.TIME_SET";
		ii.iconRes = 2131165330;
		entries.put(ii.name, ii);

		ii = new IconInfo();
		ii.name = "android.intent.action.TIME_TICK";
		ii.iconRes = 2131165332;
		entries.put(ii.name, ii);

		ii = new IconInfo();
		ii.name = "android.intent.action.UID_REMOVED";
		ii.iconRes = 2131165334;
		entries.put(ii.name, ii);

		// Like the PACKAGE_INSTALL entry, this key and the next one keep the
		// android.content.Intent.ACTION_ form and are matched only in that exact form.
		ii = new IconInfo();
		ii.name = "android.content.Intent.ACTION_UMS_CONNECTED";
		ii.iconRes = 2131165336;
		entries.put(ii.name, ii);

		ii = new IconInfo();
		ii.name = "android.content.Intent.ACTION_UMS_DISCONNECTED";
		ii.iconRes = 2131165338;
		entries.put(ii.name, ii);

		ii = new IconInfo();
		ii.name = "android.intent.action.USER_PRESENT";
		ii.iconRes = 2131165340;
		entries.put(ii.name, ii);

		// Another key in the android.content.Intent.ACTION_ form. A lookup with any other spelling
		// of this action returns null.
		ii = new IconInfo();
		ii.name = "android.content.Intent.ACTION_WALLPAPER_CHANGED";
		ii.iconRes = 2131165342;
		entries.put(ii.name, ii);

		// The names in this group keep an ACTION_ segment after the android.intent.action. prefix.
		// They are stored exactly as written, so a lookup must include that segment to find them.
		ii = new IconInfo();
		ii.name = "android.intent.action.ACTION_POWER_CONNECTED";
		ii.iconRes = 2131165244;
		entries.put(ii.name, ii);

		ii = new IconInfo();
		ii.name = "android.intent.action.ACTION_POWER_DISCONNECTED";
		ii.iconRes = 2131165246;
		entries.put(ii.name, ii);

		ii = new IconInfo();
		ii.name = "android.intent.action.ACTION_SHUTDOWN";
		ii.iconRes = 2131165248;
		entries.put(ii.name, ii);

		ii = new IconInfo();
		ii.name = "android.intent.action.DOCK_EVENT";
		ii.iconRes = 2131165250;
		entries.put(ii.name, ii);
		
		// Entries after this point in the system group are not in the same order as their iconRes
		// values. Order has no effect on lookups, so new entries can be appended anywhere in a
		// group.
		ii = new IconInfo();
		ii.name = "android.intent.action.ANR";
		ii.iconRes = 2131165490;
		entries.put(ii.name, ii);

		ii = new IconInfo();
		ii.name = "android.intent.action.EVENT_REMINDER";
		ii.iconRes = 2131165492;
		entries.put(ii.name, ii);

		ii = new IconInfo();
		ii.name = "android.accounts.LOGIN_ACCOUNTS_CHANGED";
		ii.iconRes = 2131165532;
		entries.put(ii.name, ii);

		ii = new IconInfo();
		ii.name = "android.intent.action.STATISTICS_REPORT";
		ii.iconRes = 2131165546;
		entries.put(ii.name, ii);

		ii = new IconInfo();
		ii.name = "android.intent.action.MASTER_CLEAR";
		ii.iconRes = 2131165548;
		entries.put(ii.name, ii);

		ii = new IconInfo();
		ii.name = "com.android.sync.SYNC_CONN_STATUS_CHANGED";
		ii.iconRes = 2131165550;
		entries.put(ii.name, ii);

		ii = new IconInfo();
		ii.name = "android.bluetooth.headset.action.STATE_CHANGED";
		ii.iconRes = 2131165394;
		entries.put(ii.name, ii);

		ii = new IconInfo();
		ii.name = "android.intent.action.PROXY_CHANGE";
		ii.iconRes = 2131165534;
		entries.put(ii.name, ii);

		ii = new IconInfo();
		ii.name = "android.search.action.SETTINGS_CHANGED";
		ii.iconRes = 2131165536;
		entries.put(ii.name, ii);

		ii = new IconInfo();
		ii.name = "android.search.action.SEARCHABLES_CHANGED";
		ii.iconRes = 2131165538;
		entries.put(ii.name, ii);

		ii = new IconInfo();
		ii.name = "android.intent.action.DOWNLOAD_NOTIFICATION_CLICKED";
		ii.iconRes = 2131165540;
		entries.put(ii.name, ii);

		ii = new IconInfo();
		ii.name = "android.intent.action.DOWNLOAD_COMPLETE";
		ii.iconRes = 2131165542;
		entries.put(ii.name, ii);

		// This reuses the iconRes of android.intent.action.PROVIDER_CHANGED above. Both actions
		// resolve to the same number, but through two different IconInfo objects.
		ii = new IconInfo();
		ii.name = "android.location.PROVIDERS_CHANGED";
		ii.iconRes = 2131165320;
		entries.put(ii.name, ii);

		ii = new IconInfo();
		ii.name = "android.media.action.OPEN_AUDIO_EFFECT_CONTROL_SESSION";
		ii.iconRes = 2131165552;
		entries.put(ii.name, ii);

		ii = new IconInfo();
		ii.name = "android.media.action.CLOSE_AUDIO_EFFECT_CONTROL_SESSION";
		ii.iconRes = 2131165554;
		entries.put(ii.name, ii);

		ii = new IconInfo();
		ii.name = "android.intent.action.EXTERNAL_APPLICATIONS_AVAILABLE";
		ii.iconRes = 2131165514;
		entries.put(ii.name, ii);

		ii = new IconInfo();
		ii.name = "android.intent.action.EXTERNAL_APPLICATIONS_UNAVAILABLE";
		ii.iconRes = 2131165516;
		entries.put(ii.name, ii);

		ii = new IconInfo();
		ii.name = "android.app.action.ACTION_PASSWORD_CHANGED";
		ii.iconRes = 2131165518;
		entries.put(ii.name, ii);

		ii = new IconInfo();
		ii.name = "android.app.action.ACTION_PASSWORD_FAILED";
		ii.iconRes = 2131165520;
		entries.put(ii.name, ii);

		ii = new IconInfo();
		ii.name = "android.app.action.ACTION_PASSWORD_SUCCEEDED";
		ii.iconRes = 2131165522;
		entries.put(ii.name, ii);

		ii = new IconInfo();
		ii.name = "android.app.action.DEVICE_ADMIN_DISABLED";
		ii.iconRes = 2131165526;
		entries.put(ii.name, ii);

		ii = new IconInfo();
		ii.name = "android.app.action.DEVICE_ADMIN_DISABLE_REQUESTED";
		ii.iconRes = 2131165528;
		entries.put(ii.name, ii);

		ii = new IconInfo();
		ii.name = "android.app.action.DEVICE_ADMIN_ENABLED";
		ii.iconRes = 2131165530;
		entries.put(ii.name, ii);

		ii = new IconInfo();
		ii.name = "android.app.action.ACTION_PASSWORD_EXPIRING";
		ii.iconRes = 2131165524;
		entries.put(ii.name, ii);

		ii = new IconInfo();
		ii.name = "android.hardware.input.action.QUERY_KEYBOARD_LAYOUTS";
		ii.iconRes = 2131165596;
		entries.put(ii.name, ii);

		ii = new IconInfo();
		ii.name = "android.net.nsd.STATE_CHANGED";
		ii.iconRes = 2131165594;
		entries.put(ii.name, ii);

		// Launcher shortcut actions sit under a com.android.launcher prefix. They are added like
		// every other entry, with no special handling in the lookup.
		ii = new IconInfo();
		ii.name = "com.android.launcher.action.INSTALL_SHORTCUT";
		ii.iconRes = 2131165494;
		entries.put(ii.name, ii);

		ii = new IconInfo();
		ii.name = "com.android.launcher.action.UNINSTALL_SHORTCUT";
		ii.iconRes = 2131165496;
		entries.put(ii.name, ii);

		// com.android.camera.NEW_PICTURE and android.hardware.action.NEW_PICTURE further down
		// share this iconRes value while remaining distinct keys.
		ii = new IconInfo();
		ii.name = "com.android.camera.NEW_PICTURE";
		ii.iconRes = 2131165482;
		entries.put(ii.name, ii);

		ii = new IconInfo();
		ii.name = "android.intent.action.DREAMING_STARTED";
		ii.iconRes = 2131165556;
		entries.put(ii.name, ii);

		ii = new IconInfo();
		ii.name = "android.intent.action.DREAMING_STOPPED";
		ii.iconRes = 2131165558;
		entries.put(ii.name, ii);

		ii = new IconInfo();
		ii.name = "android.intent.action.PACKAGE_VERIFIED";
		ii.iconRes = 2131165562;
		entries.put(ii.name, ii);

		ii = new IconInfo();
		ii.name = "android.intent.action.PACKAGE_FULLY_REMOVED";
		ii.iconRes = 2131165314;
		entries.put(ii.name, ii);

		ii = new IconInfo();
		ii.name = "android.intent.action.PACKAGE_NEEDS_VERIFICATION";
		ii.iconRes = 2131165560;
		entries.put(ii.name, ii);

		ii = new IconInfo();
		ii.name = "android.nfc.action.ADAPTER_STATE_CHANGED";
		ii.iconRes = 2131165580;
		entries.put(ii.name, ii);

		ii = new IconInfo();
		ii.name = "android.intent.action.CONTENT_CHANGED";
		ii.iconRes = 2131165564;
		entries.put(ii.name, ii);

		ii = new IconInfo();
		ii.name = "android.intent.action.NEW_VOICEMAIL";
		ii.iconRes = 2131165566;
		entries.put(ii.name, ii);

		ii = new IconInfo();
		ii.name = "android.intent.action.FETCH_VOICEMAIL";
		ii.iconRes = 2131165568;
		entries.put(ii.name, ii);

		ii = new IconInfo();
		ii.name = "android.hardware.action.NEW_VIDEO";
		ii.iconRes = 2131165484;
		entries.put(ii.name, ii);

		// This has the same iconRes as com.android.camera.NEW_PICTURE above. Only the key prefix
		// differs, and the map treats the two keys as unrelated.
		ii = new IconInfo();
		ii.name = "android.hardware.action.NEW_PICTURE";
		ii.iconRes = 2131165482;
		entries.put(ii.name, ii);

		ii = new IconInfo();
		ii.name = "android.intent.action.MY_PACKAGE_REPLACED";
		ii.iconRes = 2131165570;
		entries.put(ii.name, ii);

		ii = new IconInfo();
		ii.name = "android.intent.action.PACKAGE_FIRST_LAUNCH";
		ii.iconRes = 2131165572;
		entries.put(ii.name, ii);

		// The key is written as a class-qualified constant path rather than an action string. It
		// is stored and matched as literal text like every other key.
		ii = new IconInfo();
		ii.name = "android.net.ConnectivityManager.ACTION_BACKGROUND_DATA_SETTING_CHANGED";
		ii.iconRes = 2131165468;
		entries.put(ii.name, ii);

		// Telephony
		ii = new IconInfo();
		// The group comments above each section only aid reading. Every entry goes into the one
		// shared map, and a lookup does not know which group a key came from.
		ii.name = "android.intent.action.PHONE_STATE";
		ii.iconRes = 2131165478;
		entries.put(ii.name, ii);

		ii = new IconInfo();
		ii.name = "android.intent.action.SERVICE_STATE";
		ii.iconRes = 2131165500;
		entries.put(ii.name, ii);

		ii = new IconInfo();
		ii.name = "android.intent.action.ANY_DATA_STATE";
		ii.iconRes = 2131165498;
		entries.put(ii.name, ii);

		ii = new IconInfo();
		ii.name = "android.intent.action.SIG_STR";
		ii.iconRes = 2131165506;
		entries.put(ii.name, ii);

		ii = new IconInfo();
		ii.name = "android.intent.action.DATA_CONNECTION_FAILED";
		ii.iconRes = 2131165502;
		entries.put(ii.name, ii);

		ii = new IconInfo();
		ii.name = "android.intent.action.NETWORK_SET_TIME";
		ii.iconRes = 2131165508;
		entries.put(ii.name, ii);

		ii = new IconInfo();
		ii.name = "android.intent.action.NETWORK_SET_TIMEZONE";
		ii.iconRes = 2131165510;
		entries.put(ii.name, ii);

		ii = new IconInfo();
		ii.name = "android.intent.action.SIM_STATE_CHANGED";
		ii.iconRes = 2131165504;
		entries.put(ii.name, ii);

		ii = new IconInfo();
		// Telephony provider actions use the android.provider.Telephony. prefix. They are compared
		// in full, so a caller must pass the whole string, not the short suffix.
		ii.name = "android.provider.Telephony.SECRET_CODE";
		ii.iconRes = 2131165486;
		entries.put(ii.name, ii);

		ii = new IconInfo();
		ii.name = "android.provider.Telephony.SPN_STRINGS_UPDATED";
		ii.iconRes = 2131165488;
		entries.put(ii.name, ii);

		ii = new IconInfo();
		ii.name = "android.provider.Telephony.SMS_EMERGENCY_CB_RECEIVED";
		ii.iconRes = 2131165576;
		entries.put(ii.name, ii);

		ii = new IconInfo();
		ii.name = "android.provider.Telephony.SMS_CB_RECEIVED";
		ii.iconRes = 2131165574;
		entries.put(ii.name, ii);

		ii = new IconInfo();
		ii.name = "android.intent.action.DATA_SMS_RECEIVED";
		ii.iconRes = 2131165350;
		entries.put(ii.name, ii);

		ii = new IconInfo();
		ii.name = "android.provider.Telephony.SIM_FULL";
		ii.iconRes = 2131165344;
		entries.put(ii.name, ii);

		ii = new IconInfo();
		ii.name = "android.provider.Telephony.WAP_PUSH_RECEIVED";
		ii.iconRes = 2131165354;
		entries.put(ii.name, ii);

		ii = new IconInfo();
		ii.name = "android.provider.Telephony.SMS_RECEIVED";
		ii.iconRes = 2131165346;
		entries.put(ii.name, ii);

		ii = new IconInfo();
		ii.name = "android.provider.Telephony.SMS_REJECTED";
		ii.iconRes = 2131165352;
		entries.put(ii.name, ii);

		ii = new IconInfo();
		ii.name = "android.provider.Telephony.SMS_SERVICE_CATEGORY_PROGRAM_DATA_RECEIVED";
		ii.iconRes = 2131165578;
		entries.put(ii.name, ii);

		ii = new IconInfo();
		// SMS_DELIVER and WAP_PUSH_DELIVER each get their own iconRes, separate from the RECEIVED
		// entries above.
		ii.name = "android.provider.Telephony.SMS_DELIVER";
		ii.iconRes = 2131165348;
		entries.put(ii.name, ii);

		ii = new IconInfo();
		ii.name = "android.provider.Telephony.WAP_PUSH_DELIVER";
		ii.iconRes = 2131165356;
		entries.put(ii.name, ii);

		// Wi-Fi
		ii = new IconInfo();
		// This value is also used by android.net.wifi.STATE_CHANGE a few entries below.
		ii.name = "android.net.wifi.WIFI_STATE_CHANGED";
		ii.iconRes = 2131165512;
		entries.put(ii.name, ii);

		ii = new IconInfo();
		ii.name = "android.net.wifi.NETWORK_IDS_CHANGED";
		ii.iconRes = 2131165358;
		entries.put(ii.name, ii);

		ii = new IconInfo();
		ii.name = "android.net.wifi.RSSI_CHANGED";
		ii.iconRes = 2131165360;
		entries.put(ii.name, ii);

		ii = new IconInfo();
		ii.name = "android.net.wifi.SCAN_RESULTS";
		ii.iconRes = 2131165362;
		entries.put(ii.name, ii);

		// This reuses the iconRes of WIFI_STATE_CHANGED at the start of this group, so both keys
		// resolve to the same number through separate IconInfo objects.
		ii = new IconInfo();
		ii.name = "android.net.wifi.STATE_CHANGE";
		ii.iconRes = 2131165512;
		entries.put(ii.name, ii);

		ii = new IconInfo();
		ii.name = "android.net.wifi.supplicant.CONNECTION_CHANGE";
		ii.iconRes = 2131165366;
		entries.put(ii.name, ii);

		ii = new IconInfo();
		ii.name = "android.net.wifi.supplicant.STATE_CHANGE";
		ii.iconRes = 2131165368;
		entries.put(ii.name, ii);

		ii = new IconInfo();
		// The p2p entries form a nested prefix under android.net.wifi. They are still flat keys in
		// the same map, and no prefix grouping is applied on lookup.
		ii.name = "android.net.wifi.p2p.DISCOVERY_STATE_CHANGE";
		ii.iconRes = 2131165582;
		entries.put(ii.name, ii);

		ii = new IconInfo();
		ii.name = "android.net.wifi.p2p.CONNECTION_STATE_CHANGE";
		ii.iconRes = 2131165584;
		entries.put(ii.name, ii);

		ii = new IconInfo();
		ii.name = "android.net.wifi.p2p.PEERS_CHANGED";
		ii.iconRes = 2131165586;
		entries.put(ii.name, ii);

		ii = new IconInfo();
		ii.name = "android.net.wifi.p2p.STATE_CHANGED";
		ii.iconRes = 2131165588;
		entries.put(ii.name, ii);

		ii = new IconInfo();
		ii.name = "android.net.wifi.p2p.THIS_DEVICE_CHANGED";
		ii.iconRes = 2131165590;
		entries.put(ii.name, ii);

		// Sound
		ii = new IconInfo();
		ii.name = "android.media.RINGER_MODE_CHANGED";
		ii.iconRes = 2131165370;
		entries.put(ii.name, ii);

		ii = new IconInfo();
		// Like the ConnectivityManager entry, this key is written in a class-qualified form and is
		// matched only as that literal text.
		ii.name = "android.media.AudioManager.VIBRATE_SETTING_CHANGED_ACTION";
		ii.iconRes = 2131165372;
		entries.put(ii.name, ii);

		ii = new IconInfo();
		ii.name = "android.media.AUDIO_BECOMING_NOISY";
		ii.iconRes = 2131165374;
		entries.put(ii.name, ii);

		ii = new IconInfo();
		ii.name = "android.media.ACTION_SCO_AUDIO_STATE_UPDATED";
		ii.iconRes = 2131165592;
		entries.put(ii.name, ii);

		ii = new IconInfo();
		ii.name = "android.speech.tts.TTS_QUEUE_PROCESSING_COMPLETED";
		ii.iconRes = 2131165376;
		entries.put(ii.name, ii);

		ii = new IconInfo();
		ii.name = "android.speech.tts.engine.TTS_DATA_INSTALLED";
		ii.iconRes = 2131165378;
		entries.put(ii.name, ii);

		// Bluetooth
		ii = new IconInfo();
		// In the Bluetooth group, several later keys under android.bluetooth.intent.action. reuse
		// iconRes values from keys in this first block. Each reuse still creates a separate
		// IconInfo.
		ii.name = "android.bluetooth.adapter.action.DISCOVERY_FINISHED";
		ii.iconRes = 2131165434;
		entries.put(ii.name, ii);

		// This value also appears on android.bluetooth.intent.action.DISCOVERY_STARTED further
		// down.
		ii = new IconInfo();
		ii.name = "android.bluetooth.adapter.action.DISCOVERY_STARTED";
		ii.iconRes = 2131165390;
		entries.put(ii.name, ii);

		ii = new IconInfo();
		ii.name = "android.bluetooth.adapter.action.LOCAL_NAME_CHANGED";
		ii.iconRes = 2131165430;
		entries.put(ii.name, ii);

		ii = new IconInfo();
		ii.name = "android.bluetooth.adapter.action.SCAN_MODE_CHANGED";
		ii.iconRes = 2131165432;
		entries.put(ii.name, ii);

		ii = new IconInfo();
		// This number is used by three keys: this one, intent.action.BLUETOOTH_STATE_CHANGED, and
		// inputdevice INPUT_DEVICE_STATE_CHANGED near the end of the group.
		ii.name = "android.bluetooth.adapter.action.STATE_CHANGED";
		ii.iconRes = 2131165422;
		entries.put(ii.name, ii);

		ii = new IconInfo();
		ii.name = "android.bluetooth.device.action.PAIRING_REQUEST";
		ii.iconRes = 2131165402;
		entries.put(ii.name, ii);

		ii = new IconInfo();
		ii.name = "android.bluetooth.device.action.PAIRING_CANCEL";
		ii.iconRes = 2131165400;
		entries.put(ii.name, ii);

		ii = new IconInfo();
		ii.name = "android.bluetooth.device.action.ACL_CONNECTED";
		ii.iconRes = 2131165436;
		entries.put(ii.name, ii);

		ii = new IconInfo();
		ii.name = "android.bluetooth.device.action.ACL_DISCONNECTED";
		ii.iconRes = 2131165438;
		entries.put(ii.name, ii);

		ii = new IconInfo();
		ii.name = "android.bluetooth.device.action.ACL_DISCONNECT_REQUESTED";
		ii.iconRes = 2131165440;
		entries.put(ii.name, ii);

		ii = new IconInfo();
		ii.name = "android.bluetooth.device.action.BOND_STATE_CHANGED";
		ii.iconRes = 2131165426;
		entries.put(ii.name, ii);

		ii = new IconInfo();
		ii.name = "android.bluetooth.device.action.CLASS_CHANGED";
		ii.iconRes = 2131165442;
		entries.put(ii.name, ii);

		ii = new IconInfo();
		ii.name = "android.bluetooth.device.action.FOUND";
		ii.iconRes = 2131165444;
		entries.put(ii.name, ii);

		ii = new IconInfo();
		ii.name = "android.bluetooth.device.action.NAME_CHANGED";
		ii.iconRes = 2131165424;
		entries.put(ii.name, ii);

		ii = new IconInfo();
		ii.name = "android.bluetooth.devicepicker.action.DEVICE_SELECTED";
		ii.iconRes = 2131165446;
		entries.put(ii.name, ii);

		ii = new IconInfo();
		ii.name = "android.bluetooth.devicepicker.action.LAUNCH";
		ii.iconRes = 2131165448;
		entries.put(ii.name, ii);

		ii = new IconInfo();
		ii.name = "android.bluetooth.headset.action.AUDIO_STATE_CHANGED";
		ii.iconRes = 2131165428;
		entries.put(ii.name, ii);

		ii = new IconInfo();
		ii.name = "android.bluetooth.a2dp.action.SINK_STATE_CHANGED";
		ii.iconRes = 2131165380;
		entries.put(ii.name, ii);

		ii = new IconInfo();
		ii.name = "android.bluetooth.a2dp.profile.action.CONNECTION_STATE_CHANGE";
		ii.iconRes = 2131165452;
		entries.put(ii.name, ii);

		ii = new IconInfo();
		ii.name = "android.bluetooth.a2dp.profile.action.PLAYING_STATE_CHANGED";
		ii.iconRes = 2131165454;
		entries.put(ii.name, ii);

		ii = new IconInfo();
		// This iconRes is shared with
		// android.bluetooth.pan.profile.action.CONNECTION_STATE_CHANGED further down.
		ii.name = "android.bluetooth.adapter.action.CONNECTION_STATE_CHANGED";
		ii.iconRes = 2131165456;
		entries.put(ii.name, ii);

		ii = new IconInfo();
		ii.name = "android.bluetooth.headset.profile.action.AUDIO_STATE_CHANGED";
		ii.iconRes = 2131165458;
		entries.put(ii.name, ii);

		ii = new IconInfo();
		ii.name = "android.bluetooth.headset.profile.action.CONNECTION_STATE_CHANGED";
		ii.iconRes = 2131165460;
		entries.put(ii.name, ii);

		ii = new IconInfo();
		ii.name = "android.bluetooth.headset.action.VENDOR_SPECIFIC_HEADSET_EVENT";
		ii.iconRes = 2131165462;
		entries.put(ii.name, ii);

		ii = new IconInfo();
		ii.name = "android.bluetooth.device.action.UUID";
		ii.iconRes = 2131165450;
		entries.put(ii.name, ii);

		// This has the same iconRes as android.bluetooth.a2dp.action.SINK_STATE_CHANGED. Only a
		// middle segment of the key differs, and the map keeps the two as separate entries.
		ii = new IconInfo();
		ii.name = "android.bluetooth.a2dp.intent.action.SINK_STATE_CHANGED";
		ii.iconRes = 2131165380;
		entries.put(ii.name, ii);

		ii = new IconInfo();
		// Unlike the DISCOVERY_STARTED pair, the finish entries do not share a value: this iconRes
		// differs from the one set for adapter DISCOVERY_FINISHED.
		ii.name = "android.bluetooth.intent.action.DISCOVERY_COMPLETED";
		ii.iconRes = 2131165388;
		entries.put(ii.name, ii);

		ii = new IconInfo();
		ii.name = "android.bluetooth.intent.action.DISCOVERY_STARTED";
		ii.iconRes = 2131165390;
		entries.put(ii.name, ii);

		ii = new IconInfo();
		// This reuses the iconRes of android.bluetooth.headset.action.STATE_CHANGED from the
		// system group.
		ii.name = "android.bluetooth.intent.action.HEADSET_STATE_CHANGED";
		ii.iconRes = 2131165394;
		entries.put(ii.name, ii);

		ii = new IconInfo();
		// The next three entries reuse the iconRes values of device NAME_CHANGED, PAIRING_REQUEST
		// and PAIRING_CANCEL above, one value per key.
		ii.name = "android.bluetooth.intent.action.NAME_CHANGED";
		ii.iconRes = 2131165424;
		entries.put(ii.name, ii);

		ii = new IconInfo();
		ii.name = "android.bluetooth.intent.action.PAIRING_REQUEST";
		ii.iconRes = 2131165402;
		entries.put(ii.name, ii);

		ii = new IconInfo();
		ii.name = "android.bluetooth.intent.action.PAIRING_CANCEL";
		ii.iconRes = 2131165400;
		entries.put(ii.name, ii);

		ii = new IconInfo();
		ii.name = "android.bluetooth.intent.action.REMOTE_DEVICE_CONNECTED";
		ii.iconRes = 2131165408;
		entries.put(ii.name, ii);

		ii = new IconInfo();
		ii.name = "android.bluetooth.intent.action.REMOTE_DEVICE_DISAPPEARED";
		ii.iconRes = 2131165410;
		entries.put(ii.name, ii);

		ii = new IconInfo();
		ii.name = "android.bluetooth.intent.action.REMOTE_DEVICE_DISCONNECTED";
		ii.iconRes = 2131165412;
		entries.put(ii.name, ii);

		ii = new IconInfo();
		ii.name = "android.bluetooth.intent.action.REMOTE_DEVICE_DISCONNECT_REQUESTED";
		ii.iconRes = 2131165414;
		entries.put(ii.name, ii);

		ii = new IconInfo();
		ii.name = "android.bluetooth.intent.action.REMOTE_DEVICE_FOUND";
		ii.iconRes = 2131165416;
		entries.put(ii.name, ii);

		ii = new IconInfo();
		ii.name = "android.bluetooth.intent.action.REMOTE_NAME_FAILED";
		ii.iconRes = 2131165418;
		entries.put(ii.name, ii);

		ii = new IconInfo();
		ii.name = "android.bluetooth.intent.action.REMOTE_NAME_UPDATED";
		ii.iconRes = 2131165420;
		entries.put(ii.name, ii);

		ii = new IconInfo();
		// This is the second of three keys carrying this iconRes. Changing the number here does
		// not update the other two.
		ii.name = "android.bluetooth.intent.action.BLUETOOTH_STATE_CHANGED";
		ii.iconRes = 2131165422;
		entries.put(ii.name, ii);

		ii = new IconInfo();
		// This shares its iconRes with device BOND_STATE_CHANGED. The key is matched as written
		// here, including its trailing _ACTION.
		ii.name = "android.bluetooth.intent.action.BOND_STATE_CHANGED_ACTION";
		ii.iconRes = 2131165426;
		entries.put(ii.name, ii);

		ii = new IconInfo();
		// This shares its iconRes with headset.profile.action.AUDIO_STATE_CHANGED. The key is
		// matched exactly as spelled here, so a lookup must use the same spelling.
		ii.name = "android.bluetooth.intent.action.HEADSET_ADUIO_STATE_CHANGED";
		ii.iconRes = 2131165458;
		entries.put(ii.name, ii);

		ii = new IconInfo();
		// This uses the same iconRes as adapter SCAN_MODE_CHANGED.
		ii.name = "android.bluetooth.intent.action.SCAN_MODE_CHANGED";
		ii.iconRes = 2131165432;
		entries.put(ii.name, ii);

		ii = new IconInfo();
		ii.name = "android.bluetooth.intent.action.BONDING_CREATED";
		ii.iconRes = 2131165382;
		entries.put(ii.name, ii);

		ii = new IconInfo();
		ii.name = "android.bluetooth.intent.action.BONDING_REMOVED";
		ii.iconRes = 2131165384;
		entries.put(ii.name, ii);

		ii = new IconInfo();
		ii.name = "android.bluetooth.intent.action.DISABLED";
		ii.iconRes = 2131165386;
		entries.put(ii.name, ii);

		ii = new IconInfo();
		ii.name = "android.bluetooth.intent.action.ENABLED";
		ii.iconRes = 2131165392;
		entries.put(ii.name, ii);

		ii = new IconInfo();
		ii.name = "android.bluetooth.intent.action.MODE_CHANGED";
		ii.iconRes = 2131165396;
		entries.put(ii.name, ii);

		ii = new IconInfo();
		ii.name = "android.bluetooth.intent.action.REMOTE_ALIAS_CHANGED";
		ii.iconRes = 2131165404;
		entries.put(ii.name, ii);

		ii = new IconInfo();
		ii.name = "android.bluetooth.intent.action.REMOTE_ALIAS_CLEARED";
		ii.iconRes = 2131165406;
		entries.put(ii.name, ii);

		ii = new IconInfo();
		ii.name = "android.bluetooth.input.profile.action.CONNECTION_STATE_CHANGED";
		ii.iconRes = 2131165464;
		entries.put(ii.name, ii);

		ii = new IconInfo();
		// This reuses the iconRes of adapter CONNECTION_STATE_CHANGED, so two profile-related keys
		// resolve to one number.
		ii.name = "android.bluetooth.pan.profile.action.CONNECTION_STATE_CHANGED";
		ii.iconRes = 2131165456;
		entries.put(ii.name, ii);

		ii = new IconInfo();
		// This is the third key carrying the adapter STATE_CHANGED iconRes value.
		ii.name = "android.bluetooth.inputdevice.action.INPUT_DEVICE_STATE_CHANGED";
		ii.iconRes = 2131165422;
		entries.put(ii.name, ii);

		ii = new IconInfo();
		ii.name = "android.bluetooth.pan.action.STATE_CHANGED";
		ii.iconRes = 2131165466;
		entries.put(ii.name, ii);

		// Widget
		ii = new IconInfo();
		// The widget actions are the last entries put. Class initialization ends only after this
		// block completes, and other threads wait for that, so no caller outside this initializer
		// reads a partly filled map.
		ii.name = "android.appwidget.action.APPWIDGET_UPDATE";
		ii.iconRes = 2131165472;
		entries.put(ii.name, ii);

		ii = new IconInfo();
		ii.name = "android.appwidget.action.APPWIDGET_ENABLED";
		ii.iconRes = 2131165470;
		entries.put(ii.name, ii);

		ii = new IconInfo();
		ii.name = "android.appwidget.action.APPWIDGET_DISABLED";
		ii.iconRes = 2131165474;
		entries.put(ii.name, ii);

		ii = new IconInfo();
		ii.name = "android.appwidget.action.APPWIDGET_DELETED";
		ii.iconRes = 2131165476;
		entries.put(ii.name, ii);
	}

	/**
	 * This returns the IconInfo stored for the exact action text, or null when no key matches.
	 * That includes a null action: HashMap accepts null in get, and no null key is ever put. Each
	 * call for the same key returns the same shared object, so a caller that changes its name or
	 * iconRes changes what every later lookup returns. The lookup is a single hash probe, not a
	 * scan of the entries.
	 */
	public static IconInfo findByAction(String action) {
		// The cast is needed because the raw map's get returns Object. Every value put in the
		// initializer is an IconInfo, so the cast holds for the shown entries.
		return (IconInfo) entries.get(action);
	}
}
