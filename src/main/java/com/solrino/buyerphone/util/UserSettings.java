/*
 * Stores account, session and app-state values in one private SharedPreferences file and exposes
 * them as typed put/get pairs. instance() lazily builds one shared object, but the public
 * constructor also allows other instances on the same file. Every put goes through the single
 * cached Editor and commits at once. Every get returns a fixed default when the key is absent.
 * Focus cities are kept as one JSON array string. clearUserSetting wipes every key in the file.
 */
package com.solrino.buyerphone.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 对保存在本地的账号信息进行读取, 注意key值是否允许重复
 */
public class UserSettings {
	/**
	 * This tag is used by Logger only in the focus-city JSON code.
	 */
	private static final String TAG = "UserSettings";
	public static final String EMISSION = "emission";
	
    public static final String LAST_CITY = "lastCity";
    public static final String USERNAME = "userName";
    public static final String LOGIN_USERNAME = "login_userName";
    public static final String PASSWORD = "passWord";
    public static final String USER_KEY = "userKey"; //接口参数userKey
    public static final String USER_ID = "userId";
    public static final String VERSION_CODE = "version_code";
    public static final String SOUND = "sound";
    public static final String VIBRATION = "vibration";
    /**
     * The private keys are read and written only through this class's methods.
     */
    private static final String FOCUS_CITIES = "focus_cities";
    public static final String LAST_CITY_ID = "last_city_id";
    public static final String WELCOME_IMG = "welcome_img";
	public static final String COMPANY_TYPE = "companyType"; //公司类型
    public static final String SESSIONID = "sessionId";
    public static final String TOKEN = "token";
    private static final String CENTER_CITIES = "center_cities";
    private static final String UNREAD_MSG_NUM = "unread_msg_num";
    private static final String ACTIVITY_NUM = "activity_num";
    public static final String FAVOURITE = "favourite";
    public static final String FAVOURITE_DATE = "favourite_date";
    public static final String FEEDBACK = "feedback";
    /**
     * Every key lives in this one file, so renaming it leaves all previously stored values
     * unreachable.
     */
    private static final String SETTING_FILE_NAME = "user_account";
    private static final String UPDATE_DO_SP = "UPDATE_DO_SP";// 版本更新时间
    private static final String FUND = "fund";// 资金金额
	private static final String IS_FIRST_START = "is_first_start";
	private static final String IS_FIRST_START_GUIDE = "is_first_start_guide";
    
    /**
     * The shared instance is created on the first instance() call; contexts passed on later calls
     * are ignored.
     */
    private static UserSettings sUserSettings;
	private SharedPreferences mSP;
	/**
	 * The Editor is created once and reused by every put. Because each put commits immediately, no
	 * edit stays pending between calls.
	 */
	private SharedPreferences.Editor mEditor;
	
	public static final String VENDOR_ID = "vendorId";  //商家ID
	public static final String VENDOR_NAME = "vendorName";  //商家名称
	public static final String USER_PHONE = "userPhone";  //登录电话
	
	public UserSettings(Context context) {
		mSP = context.getSharedPreferences(SETTING_FILE_NAME, Context.MODE_PRIVATE);
		mEditor = mSP.edit();
	}
	
	/**
	 * Only the first caller's context opens the file. Later calls return the same object
	 * regardless of the context they pass.
	 */
	public static UserSettings instance(Context context) {
		if(sUserSettings == null) {
			sUserSettings = new UserSettings(context);
		}
		return sUserSettings;
	}
	
	public void clearUserSetting() {
		try {
			// clear() removes every key in the file, including sound, guide and first-start flags,
			// not just login data. Any exception is swallowed, so callers cannot tell whether the
			// clear happened.
			mEditor.clear().commit();
		} catch(Exception e) {
		}
	}
	/**
	 * 保存userId
	 * @param userId
	 */
	public void putUserId(int userId){
		mEditor.putInt(USER_ID, userId);
		// commit writes synchronously and returns a success flag, which is ignored here and in
		// every other put.
		mEditor.commit();
	}
	
	/**
	 * 读取userId
	 * @return 返回保存的userId
	 */
	public int getUserId(){
		// -1 means no user id has been stored.
		return mSP.getInt(USER_ID, -1);
	}
	
	/**
	 * 保存用户登录的用户名
	 * @param loginUserName
	 */
	public void putLoginUserName(String loginUserName){
		mEditor.putString(LOGIN_USERNAME, loginUserName);
		mEditor.commit();
	}
	
	/**
	 * 获取用户登录的用户名
	 */
	public  String getLoginUserName(){
		// String getters return an empty string when the key is missing.
		return mSP.getString(LOGIN_USERNAME, "");
	}
	
	public void putToken(String token)
	{
		mEditor.putString(TOKEN, token);
		mEditor.commit();
	}
	
	public String getToken()
	{
		return mSP.getString(TOKEN, "");
	}
	
	/**
	 * 保存sessionId
	 * @param sessionId
	 */
	public void putSessionId(String sessionId){
		mEditor.putString(SESSIONID, sessionId);
		mEditor.commit();
	}
	
	/**
	 * 返回保存的sessionId
	 */
	public String getSessionId(){
		return mSP.getString(SESSIONID, "");
	}
	
	/**
	 * 保存公司类型
	 * @param companyType
	 */
	public void putCompanyType(String companyType){
		mEditor.putString(COMPANY_TYPE, companyType);
		mEditor.commit();
	}
	
	/**
	 * 返回保存的公司类型
	 */
	public String getCompanyType(){
		return mSP.getString(COMPANY_TYPE, "");
	}
	/**保存登录的电话*/
	public void putUserPhone(String userPhone){
		mEditor.putString(USER_PHONE,userPhone);
		mEditor.commit();
	}
	
	/**返回保存的登录电话*/
	public String getUserPhone(){
		return mSP.getString(USER_PHONE, "");
	}

	/** 保存商家ID */
	public void putVendorId(int vendorId) {
		mEditor.putInt(VENDOR_ID, vendorId);
		mEditor.commit();
	}
	/** 获取商家ID */
	public int getVendorID() {
		// -1 means no vendor id has been stored.
		return mSP.getInt(VENDOR_ID, -1);
	}
	/** 保存商家名称  */
	public void putVendorName(String vendorName) {
		mEditor.putString(VENDOR_NAME, vendorName);
		mEditor.commit();
	}
	
	/** 读取保存的商家名称 */
	public String getVendorName(){
		return mSP.getString(VENDOR_NAME,"");
	}
	
	/** 保存登录的 用户名称 */
	public void putUserName(String userName){
		mEditor.putString(USERNAME, userName);
		mEditor.commit();
	}
	
	/**读取保存的登录用户名称*/
	public String getUserName(){
		return mSP.getString(USERNAME, "");
	}
	
	/**保存登录的密码*/
	public void putPassword(String passWord){
		mEditor.putString(PASSWORD, passWord);
		mEditor.commit();
	}
	
	/** 读取保存的登录密码*/
	public String getPassWord(){
		return mSP.getString(PASSWORD, "");
	}
	
	/**保存登录的用户key值*/
	public void putUserKey(String userKey){
		mEditor.putString(USER_KEY, userKey);
		mEditor.commit();
	}
	
	/**读取保存的登录用户key值*/
	public String getUserKey(){
		return mSP.getString(USER_KEY, "");
	}
	
	public void putVersionCode(int code) {
        // The Editor's put methods return the Editor itself, so commit can be chained in the same
        // statement.
        mEditor.putInt(VERSION_CODE, code).commit();
    }
    
    public int getVersionCode() {
        return mSP.getInt(VERSION_CODE, -1);
    }
    
    public void putWelcomeImg(String imgUrl) {
        mEditor.putString(WELCOME_IMG, imgUrl).commit();
    }
    
    public String getWelcomeImg() {
        return mSP.getString(WELCOME_IMG, "");
    }
    
    public void putSound(boolean enable) {
        mEditor.putBoolean(SOUND, enable).commit();
    }
    
    public boolean getSound() {
        // Defaults differ by key: sound is on when unset, while vibration below is off.
        return mSP.getBoolean(SOUND, true);
    }
    
    public void putVibration(boolean enable) {
        mEditor.putBoolean(VIBRATION, enable).commit();
    }
    
    public boolean getVibration() {
        return mSP.getBoolean(VIBRATION, false);
    }
    
    public void putFavourite(boolean enable) {
        mEditor.putBoolean(FAVOURITE, enable).commit();
    }
    
    public boolean getFavourite() {
        // Favourite defaults to true when unset.
        return mSP.getBoolean(FAVOURITE, true);
    }
    
    public void putFavouriteDate(String date) {
        mEditor.putString(FAVOURITE_DATE, date).commit();
    }
    
    public String getFavouriteDate() {
        return mSP.getString(FAVOURITE_DATE, "");
    }
    
    public void putFeedback(boolean feedback) {
        mEditor.putBoolean(FEEDBACK, feedback).commit();
    }
    
    public boolean getFeedback() {
        return mSP.getBoolean(FEEDBACK, false);
    }
    
    public void putEmission(boolean emission) {
        mEditor.putBoolean(EMISSION, emission).commit();
    }
    
    public boolean getEmission() {
        // Emission defaults to true when unset.
        return mSP.getBoolean(EMISSION, true);
    }
    
    public void putFocusCities(List<String> focusCities) {
        // A null or empty list is stored as an empty string, which getFocusCities turns back into
        // an empty list.
        if(focusCities == null || focusCities.size() == 0) {
            mEditor.putString(FOCUS_CITIES, "").commit();
            return;
        }
        
        JSONArray focusCitiesJsonArray = new JSONArray();
        try {
            for(int i = 0 ; i < focusCities.size(); i++) {
                // For example, the list [A, B] is saved as the JSON text ["A","B"].
                focusCitiesJsonArray.put(focusCities.get(i));
            }
            mEditor.putString(FOCUS_CITIES, focusCitiesJsonArray.toString()).commit();
        } catch (Exception e) {
            // If building or saving the array fails, the error is logged and the previously stored
            // value stays in place.
            Logger.e(TAG, e.getMessage(), e);
        }
    }
    
    public List<String> getFocusCities() {
        List<String> focusCities = new ArrayList<String>();
        try {
            // An empty stored value returns early, so an empty string is never handed to the
            // JSONArray parser.
            if(mSP.getString(FOCUS_CITIES, "").equals("")) {
                return focusCities;
            }
            
            JSONArray focusCitiesJsonArray = new JSONArray(mSP.getString(FOCUS_CITIES, ""));
            if(focusCitiesJsonArray.length() > 0) {
                for(int i = 0; i < focusCitiesJsonArray.length(); i++) {
                    focusCities.add(focusCitiesJsonArray.getString(i));
                }
            }
        } catch (JSONException e) {
            // On a parse or read failure, the method returns whatever elements were added before
            // the error, which may be an empty or partial list.
            Logger.e(TAG, e.getMessage(), e);
        } catch (Exception e) {
            Logger.e(TAG, e.getMessage(), e);
        }
        return focusCities;
    }
    
    public void putCenterCities(String cities) {
        // The value is stored exactly as given, with no JSON conversion.
        mEditor.putString(CENTER_CITIES, cities).commit();
    }
    
    public void putUnReadMsgNum(int unReadMsgNum) {
        mEditor.putInt(UNREAD_MSG_NUM, unReadMsgNum).commit();
    }
    
    public int getUnReadMsgNum() {
        // The unread count defaults to 0 when unset.
        return mSP.getInt(UNREAD_MSG_NUM, 0);
    }
    
    public void putActivityNum(String activityNum) {
		mEditor.putString(ACTIVITY_NUM, activityNum).commit();
	}

	public String getActivityNum() {
		// The activity count is stored as a string, and "0" is returned when it is unset.
		return mSP.getString(ACTIVITY_NUM, "0");
	}

    public void putVersionUpdate(Long updateTime) {
        // updateTime must not be null, because unboxing a null Long for putLong throws
        // NullPointerException.
        mEditor.putLong(UPDATE_DO_SP, updateTime).commit();
    }

    public Long getVersionUpdate() {
        // This returns a boxed 0 when no update time has been saved.
        return mSP.getLong(UPDATE_DO_SP, 0);
    }

    public void putFund(float fund) {
        mEditor.putFloat(FUND, fund).commit();
    }

    public float getFund() {
        // The fund amount is kept as a float and defaults to 0.
        return mSP.getFloat(FUND, 0);
    }

	public void putIsFirstStart(boolean isFirstStart) {
		mEditor.putBoolean(IS_FIRST_START, isFirstStart).commit();
	}

	public boolean getIsFirstStart(){
		// This defaults to true, so a fresh install or a cleared file reads as a first start.
		return mSP.getBoolean(IS_FIRST_START, true);
	}
	public void putIsStartGuide(boolean isFirstStartGuide) {
		mEditor.putBoolean(IS_FIRST_START_GUIDE, isFirstStartGuide).commit();
	}

	public boolean getIsStartGuide(){
		// Unlike the first-start flag, the guide flag defaults to false when unset.
		return mSP.getBoolean(IS_FIRST_START_GUIDE, false);
	}
}
