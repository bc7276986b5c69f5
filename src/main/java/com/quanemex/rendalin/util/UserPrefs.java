/*
 * Stores the logged-in user's account, nickname, image and IM user number in the private
 * SharedPreferences file "userInfo". saveUser writes all four at once, each setter changes one,
 * and clearUser removes all four. The getters return an empty string for any key that was never
 * written or was removed. Login state is derived rather than stored: isLoggedIn is true only while
 * the account is non-empty.
 */
package com.quanemex.rendalin.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.quanemex.rendalin.entity.Users;

public class UserPrefs {

	public static String getImg(Context aContext) {
		SharedPreferences preferences = aContext.getSharedPreferences("userInfo", Context.MODE_PRIVATE);  
		return preferences.getString("img", "");  
	}
	
   /**
   * 保存在手机里面 
   */  
   public static void saveUser(Context overridePendingTransition, Users auser) {  
       SharedPreferences sharedPreferences = overridePendingTransition.getSharedPreferences( "userInfo", Context.MODE_PRIVATE);
       SharedPreferences.Editor editor = sharedPreferences.edit();//获取编辑器
       // Values are read from the Users object as they are, so auser must not be null.
       editor.putString("account", auser.getAccount());
       editor.putString("nickname", auser.getNickName());
       editor.putString("img", auser.getImg());
       editor.putString("im_user_num", auser.getIM_UserId());
       // commit writes synchronously on the calling thread, and its boolean result is ignored.
       editor.commit();
   } 
   

   /**
   * 保存在手机里面 
   */  
   public static void setImg(Context aContext, String aImg) {  
      SharedPreferences sharedPreferences = aContext.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
      SharedPreferences.Editor editor = sharedPreferences.edit();//获取编辑器
      editor.putString("img", aImg);
      editor.commit();
   } 
   
	public static String getNickname(Context aContext) {
		SharedPreferences preferences = aContext.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
		return preferences.getString("nickname", "");
	}

	/**
	 * 保存在手机里面
	 */
	public static void setNickname(Context aContext, String aNickname) {
		SharedPreferences sharedPreferences = aContext.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();// 获取编辑器
		editor.putString("nickname", aNickname);
		editor.commit();
	}

   public static boolean isLoggedIn(Context context) {
	   // An account saved as an empty string also counts as logged out.
	   return !TextUtils.isEmpty(getAccount(context));
   }
   
   /**
    * 清楚当前用户的信息
    */
   public static void clearUser(Context context) {
	   SharedPreferences sharedPreferences = context.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
       SharedPreferences.Editor editor = sharedPreferences.edit();//获取编辑器,然后清除数据
       
       // The keys are removed rather than blanked, so each getter falls back to its "" default.
       editor.remove("account");
       editor.remove("img");
       editor.remove("nickname");
       editor.remove("im_user_num");
       editor.commit();
   }
   
	public static String getAccount(Context context) {
		SharedPreferences sharedPreferences = context.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
		return sharedPreferences.getString("account", "");
	}
	
   public static String getImUserNum(Context context) {
	   SharedPreferences sharedPreferences = context.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
	   return sharedPreferences.getString("im_user_num", "");
   }
}
