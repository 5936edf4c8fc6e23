/*
 * Wraps one private SharedPreferences file that holds the app's settings as strings. These are the
 * locker type and enable flag, sound, vibration, an interstitial ad counter, and the icon, name
 * and store link for four ad slots. Each getter returns the stored string, or "0" when the key is
 * absent, and each setter puts one value and commits it synchronously before returning.
 * OneSignalBackgroundService fills the four ad slots from push data. Every PrefManager reads the
 * same file, so a value committed by one instance is visible to the next.
 */
package com.example.ashir.screenlocker;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

public class PrefManager {

    // Shared preferences file name
    public static final String PREF_NAME = "OneSignelMarketing_shared_preferences";
    /**
     * The stored key strings differ from the constant names, and changing a string value orphans
     * whatever was saved under the old key.
     */
    public static final String SelectAppLockScreen = "AppLockScreen";
    public static final String CounterInterstitialAdsCounter = "CounterInterstitialAds";
    public static final String AllowScreenLockerEnable = "Locker";
    public static final String EnableSound = "Sound";
    public static final String EnableVibration = "Vibration";

    /**
     * Slots 1 to 4 follow one pattern of keys, AppStoreLinksN, AppNameN and AppIconN, which are
     * written together from one '::'-split push entry.
     */
    public static final String FirstAppStoreLinks = "AppStoreLinks1";
    public static final String FirstAppName = "AppName1";
    public static final String FirstAppIcon = "AppIcon1";

    public static final String SecondAppStoreLinks = "AppStoreLinks2";
    public static final String SecondAppName = "AppName2";
    public static final String SecondAppIcon = "AppIcon2";

    public static final String ThirdAppStoreLinks = "AppStoreLinks3";
    public static final String ThirdAppName = "AppName3";
    public static final String ThirdAppIcon = "AppIcon3";

    public static final String FourthAppStoreLinks = "AppStoreLinks4";
    public static final String FourthAppName = "AppName4";
    public static final String FourthAppIcon = "AppIcon4";

    // Shared Preferences

    SharedPreferences pref;

    /**
     * There is one editor per instance, created in the constructor and reused by every setter;
     * each commit writes only what was put since the previous commit.
     */
    SharedPreferences.Editor editor;

    Context _context;
    // Shared pref mode
    int PRIVATE_MODE = Context.MODE_PRIVATE;

    /**
     * The lint warning is suppressed because edit() is kept in a field and committed later by the
     * setters rather than in the constructor.
     */
    @SuppressLint("CommitPrefEdits")
    public PrefManager(Context context) {
        // The context is used only to open the preferences file in this constructor.
        this._context = context;
        // Instances created with any context share the same file by name.
        pref = _context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        editor = pref.edit();
    }

    // To Select Type of Screen Locker
    public String getSelectScreenLocker(){
        // A stored "0" cannot be told apart from a missing key, since both return "0".
        return pref.getString(SelectAppLockScreen,"0");
    }

    public void setSelectScreenLocker(String SelectScreenLocker){
        editor.putString(SelectAppLockScreen, SelectScreenLocker);
        // commit writes to disk on the calling thread and returns a success flag, which is
        // discarded here.
        editor.commit();
    }


    public String getScreenLockerEnable(){
        return pref.getString(AllowScreenLockerEnable,"0");
    }

    public void setScreenLockerEnable(String ScreenLockerEnable){
        editor.putString(AllowScreenLockerEnable, ScreenLockerEnable);
        editor.commit();
    }

    public String getEnableSound(){
        return pref.getString(EnableSound,"0");
    }

    public void setEnableSound(String Sound){
        editor.putString(EnableSound, Sound);
        editor.commit();
    }

    public String getEnableVibration(){
        return pref.getString(EnableVibration,"0");
    }

    public void setEnableVibration(String Vibration){
        editor.putString(EnableVibration, Vibration);
        editor.commit();
    }

    public String GetFirstAppStoreLinks(){
        return pref.getString(FirstAppStoreLinks,"0");
    }

    public void setFirstAppStoreLinks(String AppStoreLinks){
        editor.putString(FirstAppStoreLinks, AppStoreLinks);
        editor.commit();
    }

    public String GetFirstAppName(){
        return pref.getString(FirstAppName,"0");
    }

    public void setFirstAppname(String AppName){
        editor.putString(FirstAppName, AppName);
        editor.commit();
    }

    public String GetFirstAppIcon(){
        return pref.getString(FirstAppIcon,"0");
    }

    public void setFirstAppIcon(String AppIcon){
        editor.putString(FirstAppIcon, AppIcon);
        editor.commit();
    }

    public String GetSecondAppStoreLinks(){
        return pref.getString(SecondAppStoreLinks,"0");
    }

    public void setSecondAppStoreLinks(String AppStoreLinks){
        editor.putString(SecondAppStoreLinks, AppStoreLinks);
        editor.commit();
    }

    public String GetSecondAppName(){
        return pref.getString(SecondAppName,"0");
    }

    public void setSecondAppname(String AppName){
        editor.putString(SecondAppName, AppName);
        editor.commit();
    }

    public String GetSecondAppIcon(){
        return pref.getString(SecondAppIcon,"0");
    }

    public void setSecondAppIcon(String AppIcon){
        editor.putString(SecondAppIcon, AppIcon);
        editor.commit();
    }

    public String GetThirdAppStoreLinks(){
        return pref.getString(ThirdAppStoreLinks,"0");
    }

    public void setThirdAppStoreLinks(String AppStoreLinks){
        editor.putString(ThirdAppStoreLinks, AppStoreLinks);
        editor.commit();
    }

    public String GetThirdAppName(){
        return pref.getString(ThirdAppName,"0");
    }

    public void setThirdAppname(String AppName){
        editor.putString(ThirdAppName, AppName);
        editor.commit();
    }

    public String GetThirdAppIcon(){
        return pref.getString(ThirdAppIcon,"0");
    }

    public void setThirdAppIcon(String AppIcon){
        editor.putString(ThirdAppIcon, AppIcon);
        editor.commit();
    }

    public String GetFourthAppStoreLinks(){
        return pref.getString(FourthAppStoreLinks,"0");
    }

    public void setFourthAppStoreLinks(String AppStoreLinks){
        editor.putString(FourthAppStoreLinks, AppStoreLinks);
        editor.commit();
    }

    public String GetFourthAppName(){
        return pref.getString(FourthAppName,"0");
    }

    public void setFourthAppname(String AppName){
        editor.putString(FourthAppName, AppName);
        editor.commit();
    }

    public String GetFourthAppIcon(){
        return pref.getString(FourthAppIcon,"0");
    }

    public void setFourthAppIcon(String AppIcon){
        editor.putString(FourthAppIcon, AppIcon);
        editor.commit();
    }


    // Counter Interstitial Ads
    public String GetCounterInterstitialAdsCounter(){
        // The counter is stored as a string, so any numeric use needs parsing, and a counter that
        // was never set reads as "0".
        return pref.getString(CounterInterstitialAdsCounter,"0");
    }

    public void setCounterInterstitialAdsCounter(String CounterInterstitialAdsCounter1){
        editor.putString(CounterInterstitialAdsCounter, CounterInterstitialAdsCounter1);
        editor.commit();
    }

    // Clear all stored preferences
    public void clearSession() {
        // clear removes every key in the file, including the settings and all four ad slots. On
        // commit the clear is applied before any puts queued on the same editor.
        editor.clear();
        editor.commit();
    }
}
