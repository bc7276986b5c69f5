/*
 * Parses body-measurement records from JSON into Measure objects, remembers a selected measurement
 * id in preferences, and sends one measurement to a Unity scene. parseJSON walks a JSON array and
 * hands each element to parseMeasure. UnityChange then turns one Measure's numeric strings into a
 * comma-separated message. The chosen id is stored under one of two keys depending on
 * LoginUtil.isLogin, so setMeasure and getMeasure see each other's value only in the same login
 * state. The static mList and gouList are lists shared across the whole process.
 */
package com.quanemex.rendalin.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.widget.ImageView;

import com.quanemex.rendalin.entity.Measure;
import com.unity3d.player.UnityPlayer;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MeasureUtil {

	/**
	 * Null until setmList is called.
	 */
	private static ArrayList<Measure> mList;
	/**
	 * Created on the first addGou call, so getGouList returns null before that.
	 */
	private static ArrayList<ImageView> gouList;
	public static void addGou(ImageView view){
		if(gouList==null){
			gouList=new ArrayList<ImageView>();
		}
		gouList.add(view);
	}
	public static ArrayList<ImageView> getGouList(){
		return gouList;
	}

	public static ArrayList<Measure> getmList() {
		return mList;
	}
	public static void setmList(ArrayList<Measure> mList) {
		MeasureUtil.mList = mList;
	}
	
	
	public static void setMeasure(Context context,String id){
		SharedPreferences sp=context.getSharedPreferences("measureInfo",Context.MODE_PRIVATE);
		Editor editor=sp.edit();
		// Logged-in and logged-out selections go under separate keys, so changing login state
		// switches which id getMeasure returns.
		if(LoginUtil.isLogin(context)){
			editor.putString("MEASURED_ID",id);
		}else{
			editor.putString("MEASURED_ID_NOTLOGIN",id);
		}
		
		editor.commit();
	}
	
	public static String getMeasure(Context context){
		SharedPreferences sp=context.getSharedPreferences("measureInfo", Context.MODE_PRIVATE);
		// Returns "" when nothing was stored for the current login state.
		String id="";
		if(LoginUtil.isLogin(context)){
			 id=sp.getString("MEASURED_ID","" );
		}else{
			 id=sp.getString("MEASURED_ID_NOTLOGIN","" );
		}
		
		return id;
	}
	
	
	public static void removeMeasure(Context context){
		SharedPreferences sp=context.getSharedPreferences("measureInfo", Context.MODE_PRIVATE);
		Editor edit=sp.edit();
		// Only the logged-in key is removed; a value under MEASURED_ID_NOTLOGIN stays.
		edit.remove("MEASURED_ID");
		edit.commit();
	}
	
	public static Measure parseMeasure(JSONObject json_data){
		Measure data=new Measure();

		// getString turns numbers into their string form but throws on the first missing key. The
		// fields after that key stay unset, and the partly filled object is still returned.
		try {
			data.setArm_length(json_data.getString("ARM_LENGTH"));
			data.setBig_arm(json_data.getString("BIG_ARM"));
			data.setBig_leg(json_data.getString("BIG_LEG"));
			data.setBody_height(json_data.getString("BODY_HEIGHT"));
			data.setBust(json_data.getString("BUST"));
			data.setChest_width(json_data.getString("CHEST_WIDTH"));
			data.setColor(json_data.getString("COLOR"));
			data.setHead_height(json_data.getString("HEAD_HEIGHT"));
			data.setHip(json_data.getString("HIP"));
			data.setIs_default_show(json_data.getString("IS_DEFAULT_SHOW"));
			data.setIs_use(json_data.getString("IS_USE"));
			data.setLefteyex(json_data.getString("LEFTEYEX"));
			data.setLefteyey(json_data.getString("LEFTEYEY"));
			data.setLeg_length(json_data.getString("LEG_LENGTH"));
			data.setMeasured_id(json_data.getString("MEASURED_ID"));
			data.setMeasured_image(json_data.getString("MEASURED_IMAGE"));
			data.setMeasuringboxheight(json_data.getString("MEASURINGBOXHEIGHT"));
			data.setMeasuringboxweight(json_data.getString("MEASURINGBOXWEIGHT"));
			data.setMeasuringboxx(json_data.getString("MEASURINGBOXX"));
			data.setMeasuringboxy(json_data.getString("MEASURINGBOXY"));
			data.setModel_img(json_data.getString("MODEL_IMG"));
			data.setModel_name(json_data.getString("MODEL_NAME"));
			data.setModel_point(json_data.getString("MODEL_POINT"));
			data.setRighteyex(json_data.getString("RIGHTEYEX"));
			data.setRighteyey(json_data.getString("RIGHTEYEY"));
			data.setShoulder_width(json_data.getString("SHOULDER_WIDTH"));
			data.setSmall_arm(json_data.getString("SMALL_ARM"));
			data.setSmall_leg(json_data.getString("SMALL_LEG"));
			data.setTexture_img(json_data.getString("TEXTURE_IMG"));
			data.setUnder_height(json_data.getString("UNDER_HEIGHT"));
			data.setUnnaming_no(json_data.getString("UNNAMING_NO"));
			data.setUser_height(json_data.getString("USER_HEIGHT"));
			data.setUser_id(json_data.getString("USER_ID"));
			data.setUser_weight(json_data.getString("USER_WEIGHT"));
			data.setWaist(json_data.getString("WAIST"));
			data.setWaist_width(json_data.getString("WAIST_WIDTH"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return data;
		
	}
	public static void UnityChange(Measure data){
		
		// Each value is parsed as a double and then cut toward zero, e.g. "172.8" becomes 172. A
		// null or non-numeric string throws here, before any message is sent.
		int height=(int) Double.parseDouble(data.getUser_height());
		int bust=(int) Double.parseDouble(data.getBust());
		// The twelve values are sent by position only, so reordering these lines changes what the
		// Unity side reads in each slot; waist fills slot three and hip fills slot four.
		int top_size=(int) Double.parseDouble(data.getWaist());
		int bottom_size=(int) Double.parseDouble(data.getHip());
		
		int shoulder=(int) Double.parseDouble(data.getShoulder_width());
		// under_height comes from the body-height field.
		int under_height=(int) Double.parseDouble(data.getBody_height());
		int leg_length=(int) Double.parseDouble(data.getLeg_length());
		int arm_length=(int) Double.parseDouble(data.getArm_length());
		int big_arm=(int) Double.parseDouble(data.getBig_arm());
		int small_arm=(int) Double.parseDouble(data.getSmall_arm());
		int big_leg=(int) Double.parseDouble(data.getBig_leg());
		int small_leg=(int) Double.parseDouble(data.getSmall_leg());
		
		// Example: height "170.6", bust "88", waist "70.2", hip "92" and so on give
		// "170,88,70,92,..." with eleven commas in total.
		String result=height+","+bust+","+top_size+","+bottom_size+","+shoulder+","+under_height+","+leg_length+","+arm_length+","+
				big_arm+","+small_arm+","+big_leg+","+small_leg;
		System.out.println(result);
		// pass the body parameters to the Unity scene
		UnityPlayer.UnitySendMessage("Scripts", "setPersonParam", result);
    }
	/**
	 * Returns an empty list when the string is not a JSON array. If a later element is not an
	 * object, it returns the records parsed up to that point.
	 */
	public static ArrayList<Measure> parseJSON(String json) {
		ArrayList<Measure> list=new ArrayList<Measure>();
		
		JSONArray jsonObjs;
		try {
			jsonObjs = new JSONArray(json);
	        for(int i = 0; i < jsonObjs.length(); i++) {
	            JSONObject json_data = jsonObjs.getJSONObject(i);
	           Measure data=parseMeasure(json_data);
	            System.out.println(data.getModel_name()+data.getMeasured_id());
	            list.add(data);
	        }
	        return list;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
        
		return list;
		
	}
	
	
}
