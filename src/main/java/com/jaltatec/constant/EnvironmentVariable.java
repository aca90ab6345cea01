/*
 * Stores app-wide string settings by key, combining configured sources, an in-memory cache and
 * persistent storage. Reads go through loadValue, which asks EnvironmentDataSourceManager first,
 * then the static cache, then StorageUtil, and caches what storage returns. Writes go to the cache
 * and to storage together. Named getters and setters wrap fixed keys. The power map lives only in
 * the cache, so it is not persisted and is lost with the process.
 */
package com.jaltatec.constant;

import com.jaltatec.util.AppContext;
import com.jaltatec.util.StorageUtil;
import com.jaltatec.util.StringUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class EnvironmentVariable {


	public static final String CHAT_PASSWORD = "chatPassword";

	public static final String CHAT_USER_ID = "chatUserId";

	public static final String BASE_STATION_ID = "currentBaseStationId";

	/**
	 * Per-process cache of looked-up and stored values. A key mapped to null records that storage
	 * had nothing, but only get() is checked, so such keys are read from storage again on every
	 * lookup.
	 */
	private static Map<String, Object> cache = new HashMap<>();

	/**
	 * Persistent store named EnvironmentVariable, created when this class initializes, using
	 * whatever AppContext.getInstance() returns at that moment.
	 */
	private static StorageUtil storage = new StorageUtil(AppContext.getInstance(), "EnvironmentVariable");
	//首先从配置中读取
	//然后从内存中读取

	private static String loadValue(String key) {
		// Configured sources take precedence over anything saved with setProperty or the setters,
		// so a saved value for a key that a source also supplies is not returned.
		String value = EnvironmentDataSourceManager.getInstance().get(key);
		if (!StringUtil.isEmpty(value)) {
			return value;
		}

		value = (String) cache.get(key);
		if (value == null) {
			value = storage.getString(key);
			// An empty string from storage becomes null, so getProperty falls back to its default
			// in that case.
			if ("".equals(value)) {
				value = null;
			}
			cache.put(key, value);
		}
		return value;
	}
	
	/**
	 * Writes to both the cache and storage, committing before it returns. The value must be a
	 * String or null, or the cast throws ClassCastException.
	 */
	private static void storeValue(String key, Object value) {
		cache.put(key, value);
		storage.putString(key, (String) value);
		storage.commit();
	}


	public static String getProperty(String key) {
		return getProperty(key, null);
	}

	/**
	 * Example: if no source, no cache entry and no stored value exists for "x", getProperty("x",
	 * "d") returns "d"; if storage holds "" for "x", the result is still "d".
	 */
	public static String getProperty(String key, String def) {
		String value = loadValue(key);
		if (value != null) {
			return value;
		}
		return def;
	}

	public static void setProperty(String propertyName, String value) {
		storeValue(propertyName, value);
	}

	/**
	 * Each fixed-key getter goes through loadValue, so a configured source can override the stored
	 * value of that key as well, and the getter returns null when the key is absent everywhere.
	 */
	public static String getMD5() {
		return loadValue("kMD5");
	}

	public static String getUserName() {
		return loadValue("kUserName");
	}

	public static String getDeviceToken() {
		return loadValue("kDeviceToken");
	}

	public static String getF_ZGBH() {
		return loadValue("kF_ZGBH");
	}

	public static String getPassword() {
		return loadValue("kPassword");
	}


	public static String getServerURL() {
		return loadValue("kServerURL");
	}

	public static String getVersionPath() {
		return loadValue("kVersionPath");
	}

	public static String getUserID() {
		return loadValue("kUserID");
	}


	public static String getEmail() {
		return loadValue("kEmail");
	}

	public static String getF_DWMC() {
		return loadValue("kF_DWMC");
	}

	public static String getF_DWBH() {
		return loadValue("kF_DWBH");
	}

	public static String getPlatform() {
		return loadValue("kPlatform");
	}

	public static String getMD5PassWord() {
		return loadValue("kMD5PassWord");
	}

	public static String getMD5Email() {
		return loadValue("kMD5Email");
	}

	public static String getMD5UserID() {
		return loadValue("kMD5UserID");
	}


	public static String getF_CHDATE() {
		return loadValue("kF_CHDATE");
	}

	public static String getF_CRDATE() {
		return loadValue("kF_CRDATE");
	}

	public static String getMenuSelectedID() {
		return loadValue("kMenuSelectedID");
	}

	/**
	 * Reads the cache only, not storage or the sources, so it returns null until setPowerMap has
	 * been called in this process.
	 */
	public static Map<String, Object> getPowerMap() {
		return (Map<String, Object>) cache.get("kF_PowerMap");
	}

	public static void setMD5(String MD5) {
		storeValue("kMD5", MD5);
	}

	public static void setUserName(String username) {
		storeValue("kUserName", username);
	}

	public static void setDeviceToken(String deviceToken) {
		storeValue("kDeviceToken", deviceToken);
	}

	public static void setF_ZGBH(String F_ZGBH) {
		storeValue("kF_ZGBH", F_ZGBH);
	}

	public static void setPassword(String password) {
		storeValue("kPassword", password);
	}


	public static void setServerURL(String serverurl) {
		storeValue("kServerURL", serverurl);
	}

	public static void setVersionPath(String versionPath) {
		storeValue("kVersionPath", versionPath);
	}


	public static void setUserID(String userID) {
		storeValue("kUserID", userID);
	}


	public static void setEmail(String Email) {
		storeValue("kEmail", Email);
	}

	public static void setF_DWMC(String F_DWMC) {
		storeValue("kF_DWMC", F_DWMC);
	}

	public static void setF_DWBH(String F_DWBH) {
		storeValue("kF_DWBH", F_DWBH);
	}

	public static void setMD5PassWord(String MD5PassWord) {
		storeValue("kMD5PassWord", MD5PassWord);
	}


	public static void setMD5Email(String MD5Email) {
		storeValue("kMD5Email", MD5Email);
	}



	public static void setMD5UserID(String MD5UserID) {
		storeValue("kMD5UserID", MD5UserID);
	}

	public static void setF_CHDATE(String F_CHDATE) {
		storeValue("kF_CHDATE", F_CHDATE);
	}


	public static void setF_CRDATE(String F_CRDATE) {
		storeValue("kF_CRDATE", F_CRDATE);
	}


	public static void setMenuSelectedID(String menuSelectedID) {
		storeValue("kMenuSelectedID", menuSelectedID);
	}


	/**
	 * Kept in memory only; unlike the other setters, this one never writes to storage.
	 */
	public static void setPowerMap(Map<String, Object> f_PowerMap) {
		cache.put("kF_PowerMap", f_PowerMap);
	}

	public static void setPlatform(String platform) {
		storeValue("kPlatform", platform);
	}

	/**
	 * The chat and base-station accessors use the public key constants and take a default on read,
	 * whereas the k-prefixed getters return null when a key is absent.
	 */
	public static void setChatPassword(String chatPassword) {
		storeValue(CHAT_PASSWORD, chatPassword);
	}

	public static String getChatPassword(String def) {
		return getProperty(CHAT_PASSWORD, def);
	}

	public static void setChatUserId(String chatUserId) {
		storeValue(CHAT_USER_ID, chatUserId);
	}

	public static String getChatUserId(String def) {
		return getProperty(CHAT_USER_ID, def);
	}

	public static void setCurrentBaseStationId(String stationId) {
		storeValue(BASE_STATION_ID, stationId);
	}

	public static String getCurrentBaseStationId(String def) {
		return getProperty(BASE_STATION_ID, def);
	}

	/**
	 * 将map中的数据保存到StorageUtil中
	 * @param map
	 */
	public static void saveMap(Map<String, String> map) {
		// A null map is ignored. Each entry is written to storage and to the cache, then apply()
		// is called once after the loop, instead of commit() as in storeValue.
		if (map != null) {
			Iterator<String> iterator = map.keySet().iterator();
			while (iterator.hasNext()) {
				String key = iterator.next();

				storage.putString(key, map.get(key));

				cache.put(key, map.get(key));
			}
			storage.apply();
		}
	}
}
