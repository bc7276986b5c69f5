/*
 * Saves the logged-in user's account, nickname and image in the "userInfo" preferences and works
 * out login status from whether the stored account is non-empty. setLogin writes the three keys,
 * getLogin reads them with empty-string defaults, and loginOut removes them, so isLogin returns
 * false after logout. A separate "img" preferences file holds an image URL apart from the user
 * record. A "search" file is read back as a string set.
 */
package com.quanemex.rendalin.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.quanemex.rendalin.entity.Users;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

@SuppressLint("CommitPrefEdits")
public class LoginUtil {

	public static void setLogin(Context context,Users user){
		SharedPreferences sp=context.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
		Editor editor=sp.edit();
		editor.putString("account", user.getAccount());
		editor.putString("nickname", user.getNickName());
		editor.putString("img", user.getImg());
		// commit writes synchronously, so an isLogin call made right after this already sees the
		// account.
		editor.commit();
	}
	
	public static Map<String,String> getLogin(Context context){
		
		Map<String,String> map=new HashMap<String,String>();
		SharedPreferences sp=context.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
		map.put("account",sp.getString("account","" ));
		map.put("img", sp.getString("img","" ));
		map.put("nickname", sp.getString("nickname","" ));
		return map;
	}
	
	/**
	 * Kept in its own "img" file, so loginOut does not clear this URL.
	 */
	public static void setImg(Context context,String url){
		SharedPreferences sp=context.getSharedPreferences("img", Context.MODE_PRIVATE);
		Editor editor=sp.edit();
		editor.putString("img", url);
		editor.commit();
	}
	public static String getImg(Context context){
		Map<String,String> map=new HashMap<String,String>();
		SharedPreferences sp=context.getSharedPreferences("img", Context.MODE_PRIVATE);
		String img=sp.getString("img","" );
		return img;
	}
	
	public static boolean isLogin(Context context){
		Map<String,String> map=getLogin(context);
		// getLogin always supplies "" for a missing account, so this never sees null, and an
		// account stored as an empty string counts as logged out.
		boolean isEqual = map.get("account").equals("");
		return !isEqual;
	}
	
	public static void loginOut(Context context){
		SharedPreferences sp=context.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
		Editor editor=sp.edit();
		editor.remove("account");
		editor.remove("img");
		editor.remove("nickname");
		editor.commit();
	}
	

	public static void putSet(Context context,HashSet<String> set){
		SharedPreferences sp=context.getSharedPreferences("search", Context.MODE_APPEND);
		Editor editor=sp.edit();
		editor.commit();
		
	}
	public static HashSet<String> getSet(Context context){
		SharedPreferences sp=context.getSharedPreferences("search", Context.MODE_PRIVATE);
		  @SuppressWarnings("unchecked")
		HashSet<String> set=(HashSet<String>) sp.getStringSet("set", new HashSet<String>());
		return set;
	}
}
