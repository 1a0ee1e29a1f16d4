/*
 * Process-wide store for user and app settings, kept in one private SharedPreferences file.
 * getInstance builds the single instance lazily from the application context. Every getter reads
 * that file with a fixed fallback value. Every setter writes through one shared Editor and commits
 * at once, so a value set here can be read back right after the call.
 */
package com.dralarex.educationhq.dao;

import android.content.Context;
import android.content.SharedPreferences;

import com.dralarex.educationhq.MainApp;

public class ConfigDao extends BaseDao{
	
	/**
	 * Name of the preferences file; every key below lives inside it.
	 */
	private final String SETTING_INFOS = "education_c_conf";
	//User UUID
	private static final String USER_UUID = "user_uuid";
	private static final String USER_AVATAR = "user_avatar";
	private static final String USER_REAL_NAME = "real_name";
	private static final String USER_IMAGE = "user_image";
	
	private static final String IS_FIRST_USE = "is_first_use";
	private static final String IS_FIRST_TRAIN = "is_first_train";
	
	private static final String NEW_COURSE_MESSAGE_COUNT = "new_course_message_count";
	private static final String CLASS_MESSAGE_COUNT = "class_message_count";
	private static final String SYSTEM_MESSAGE_COUNT = "system_message_count";
	
	private static final String isAuto = "isAuto";
	
	private static final String SHAREURL = "share_url";
	private static final String SHARETXT = "share_txt";
	private static final String IMAGE_SERVER = "imgServer";
	
	private SharedPreferences mSharePref;
	private SharedPreferences.Editor mEditor;
	
	private static ConfigDao instance = null;
	
	/**
	 * Private so that instances come only from getInstance, which supplies the application
	 * context.
	 */
	private ConfigDao(Context context){
		mSharePref = context.getSharedPreferences(SETTING_INFOS, Context.MODE_PRIVATE);
		// One Editor is created here and reused by every setter instead of opening a new one per
		// write.
		mEditor = mSharePref.edit();
	}
	
	/**
	 * Checks for null both outside and inside the lock, so only the first calls pay for
	 * synchronization and a single instance is built.
	 */
	public static ConfigDao getInstance(){
		if(instance == null){
			synchronized (ConfigDao.class) {
				if(instance == null){
					instance = new ConfigDao(MainApp.getContext());
				}
			}
		}
		return instance;
	}
	
	/******************** UUID ********************/
	public long getUserId(){
		// Returns -1 when no id has been stored yet, so callers can tell that case apart from real
		// ids.
		return mSharePref.getLong(USER_UUID, -1);
	}
	
	public void setUserId(long user_uuid){
		// commit writes to storage synchronously before returning, so each setter blocks the
		// calling thread briefly.
		mEditor.putLong(USER_UUID, user_uuid).commit();
	}
	
	/******************** REAL NAME ********************/
	public String getRealName(){
		return mSharePref.getString(USER_REAL_NAME, "");
	}
	
	public void setRealName(String real_name){
		mEditor.putString(USER_REAL_NAME, real_name).commit();
	}
	
	/******************** IMAGE PATH ********************/
	public String getUserImage(){
		return mSharePref.getString(USER_IMAGE, "");
	}
	
	public void setImgServer(String imgServer){
		mEditor.putString(IMAGE_SERVER, imgServer).commit();
	}
	
	public String getImgServer(){
		return mSharePref.getString(IMAGE_SERVER, "");
	}
	
	public void setUserImage(String path){
		mEditor.putString(USER_IMAGE, path).commit();
	}
	
	/******************** is first use? ********************/
	public boolean getIsFirstUse(){
		// Defaults to true until setFirstUse stores a value, so a fresh install reads as first
		// use.
		return mSharePref.getBoolean(IS_FIRST_USE, true);
	}
	
	public void setFirstUse(boolean value){
		mEditor.putBoolean(IS_FIRST_USE, value).commit();
	}
	
	public boolean getIsFirstTrain(){
		return mSharePref.getBoolean(IS_FIRST_TRAIN, true);
	}
	
	public void setFirstTrain(boolean value){
		mEditor.putBoolean(IS_FIRST_TRAIN, value).commit();
	}
	
	/********************* user avatar ********************/
	public String getUserAvatar(){
		// Unlike the other string getters, which fall back to an empty string, this one falls back
		// to "my_avatar".
		return mSharePref.getString(USER_AVATAR, "my_avatar");
	}
	
	public void setUserAvatar(String avatar){
		mEditor.putString(USER_AVATAR, avatar).commit();
	}
	
	
	public String getIsAuto(){
		// The flag is kept as a string and defaults to "1" when nothing has been stored.
		return mSharePref.getString(isAuto, "1");
	}
	
	public void setIsAuto(String IsAuto){
		mEditor.putString(isAuto, IsAuto).commit();
	}
	public void setShareUrl(String shareUrl) {
		mEditor.putString(SHAREURL, shareUrl).commit();
	}
	public String getShareUrl(){
		return mSharePref.getString(SHAREURL, "");
	}
	public void setShareTxt(String shareTxt) {
		mEditor.putString(SHARETXT, shareTxt).commit();
	}
	public String getShareTxt(){
		return mSharePref.getString(SHARETXT, "");
	}
}
