/*
 * Maps JSON to and from plain objects by reflection, matching JSON keys to property names taken
 * from setter and getter names. fromJson creates an instance, then finds or builds its setter
 * table in setterCache. It converts each non-null value according to the setter's parameter type,
 * recursing into fromJsonArray for lists and into itself for nested objects. toJson builds a
 * getter table in getterCache and writes one entry for each declared field that has a matching
 * getter. Both caches are filled once per class name and reused by every later call.
 */
package com.quanemex.rendalin.util;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

 /**
 * Json与类映射
 */
public class JsonMapper {
	
    public static HashMap<String, HashMap<String, Method>> setterCache = new HashMap<String, HashMap<String, Method>>();
    public static HashMap<String, HashMap<String, Method>> getterCache = new HashMap<String, HashMap<String, Method>>();
	
	/**
	 * 单个对象从JSON转换
	 */
	public static <T> T fromJson(JSONObject json, Class T) {
		// instance stays null if the class has no accessible no-argument constructor; the outer
		// catch then logs the error and null is returned.
		T instance = null;
		try {
			instance = (T) T.newInstance();
			// getMethods includes public inherited setters, so a subclass also picks up its
			// parent's properties.
			Method[] methods = T.getMethods();
			HashMap<String, Method> methodMap = setterCache.get(T.getName());
			if (methodMap == null) {
				methodMap = new HashMap<String, Method>();
				String regex = "set(\\w+)";
				Pattern pattern = Pattern.compile(regex);
				for (Method method : methods) {
					if (Pattern.matches(regex, method.getName())) {
					    // Strips the "set" prefix and lowercases the first letter: setNickName
					    // gives "nickName" and setURL gives "uRL". A JSON key matches only if it
					    // equals this name exactly.
					    String tmp = pattern.matcher(method.getName()).replaceAll("$1");
					    tmp = tmp.substring(0, 1).toLowerCase() + tmp.substring(1);
						// Overloaded setters of one name share a key, so only the last one seen
						// stays in the map.
						methodMap.put(tmp, method);
					}
				}
				setterCache.put(T.getName(), methodMap);
			}
			
			// 寻找指定的Set方法
			Iterator it = json.keys();
			while (it.hasNext()) {
				// Each key has its own try block, so one bad value is logged and skipped while the
				// rest are still set; the returned object may therefore be only partly filled.
				try {
					String key = (String) it.next();
					// isNull is true for JSON null values, which leaves the property at its
					// default; keys with no setter are ignored below.
					if (!json.isNull(key)) {  // json的值为null时忽略
						Method method = methodMap.get(key);
						if (method != null) {
							// Only the first parameter is read, so setters are expected to take
							// exactly one argument.
							Class param = method.getParameterTypes()[0];
							if (param.getName().equals(
									java.lang.Integer.class.getName())) {
								method.invoke(instance, json.getInt(key));
								continue;
							}
							if (param.getName()
									.equals(java.lang.Integer.TYPE.getName())) {
								method.invoke(instance, json.getInt(key));
								continue;
							}
							if (param.getName().equals(
									java.lang.Long.class.getName())) {
								method.invoke(instance, json.getLong(key));
								continue;
							}
							if (param.getName()
									.equals(java.lang.Long.TYPE.getName())) {
								method.invoke(instance, json.getLong(key));
								continue;
							}
							if (param.getName().equals(
									java.lang.Double.class.getName())) {
								method.invoke(instance, json.getDouble(key));
								continue;
							}
							if (param.getName().equals(
									java.lang.Double.TYPE.getName())) {
								method.invoke(instance, json.getDouble(key));
								continue;
							}
							if (param.getName().equals(
									java.lang.String.class.getName())) {
								// A string spelled null in any letter case, such as "NULL", is
								// passed to the setter as a Java null.
								method.invoke(instance, json.getString(key).equalsIgnoreCase("null") ? null : json.getString(key));
								continue;
							}
							if (param.getName().equals(
									java.lang.Float.class.getName())) {
								// Float targets read a double and narrow it, so 0.1 becomes the
								// nearest float value.
								method.invoke(instance, (float)json.getDouble(key));
								continue;
							}
							if (param.getName().equals(
									java.lang.Float.TYPE.getName())) {
								method.invoke(instance, (float)json.getDouble(key));
								continue;
							}
							if (param.getName().equals(
									java.lang.Boolean.class.getName())) {
								method.invoke(instance, json.getBoolean(key));
								continue;
							}
							if (param.getName().equals(
									java.lang.Boolean.TYPE.getName())) {
								method.invoke(instance, json.getBoolean(key));
								continue;
							}
							if (param.getName().equals(
									JSONArray.class.getName())) {
								method.invoke(instance, json.getJSONArray(key));
								continue;
							}
							if (param.getName().equals(
									JSONObject.class.getName())) {
								method.invoke(instance, json.getJSONObject(key));
								continue;
							}
							// ==========================json转换成具体类型========================== 
							if (param.getName().equals(
									java.util.List.class.getName())) {
								// The element type comes from a field named exactly like the key
								// and declared in T itself. For example, field List<Item> items
								// with key "items" leads to fromJsonArray(array, Item.class). A
								// missing field or a raw List throws, and the key is skipped.
								Field field = T.getDeclaredField(key);
								ParameterizedType pt = (ParameterizedType) field
										.getGenericType();
								Class reListclass = (Class) pt
										.getActualTypeArguments()[0];
								method.invoke(
										instance,
										fromJsonArray(json.getJSONArray(key),
												reListclass));
								continue;
							}

							if (param.getName().equals(
									java.util.ArrayList.class.getName())) {
								Field field = T.getDeclaredField(key);
								ParameterizedType pt = (ParameterizedType) field
										.getGenericType();
								Class reListclass = (Class) pt
										.getActualTypeArguments()[0];
								method.invoke(
										instance,
										fromJsonArray(json.getJSONArray(key),
												reListclass));
								continue;
							}

							// This test is always true, so every other parameter type is read as a
							// nested JSONObject and built recursively; a value that is not an
							// object throws, and the key is skipped.
							if (param instanceof Object) {
								method.invoke(instance, (Object) fromJson(
										json.getJSONObject(key), param));
							}
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return instance;
	}
	
	/**
	 * 多个对象从JSON转换
	 */
	public static ArrayList fromJsonArray(JSONArray array, Class T) {
		ArrayList<Object> list = new ArrayList<Object>();
		// array must not be null. An element that fails is logged and left out, so the list can be
		// shorter than the array.
		for (int i = 0; i < array.length(); i++) {
			try {
				Object json = array.get(i);
				if (json instanceof JSONObject)
					list.add(fromJson(((JSONObject) json),
							T));
				else {
					// Strings, numbers, nested arrays and JSON null are added as they are, without
					// conversion.
					list.add(json);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return list;
	}
	
	/**
	 * 对象转换为JSON
	 */
	public static JSONObject toJson(Object obj) {
		if (obj == null) {
			return null;
		}
		JSONObject json = new JSONObject();
		Class objClass = obj.getClass();
		HashMap<String, Method> methodMap = getterCache.get(objClass.getName());
		if (methodMap == null) {
			methodMap = new HashMap<String, Method>();
			// Only methods declared in the object's own class are scanned, so inherited getters
			// and is-prefixed boolean getters are not used.
			Method[] methods = objClass.getDeclaredMethods();
			String regex = "get(\\w+)";
			Pattern pattern = Pattern.compile(regex);
			for (Method method : methods) {
				if (Pattern.matches(regex, method.getName())) {
					String tmp = pattern.matcher(method.getName())
							.replaceAll("$1");
					tmp = tmp.substring(0, 1).toLowerCase() + tmp.substring(1);
					methodMap.put(tmp, method);
				}
			}
			getterCache.put(objClass.getName(), methodMap);
		}
		
		// Declared fields drive the output: a field appears only when a getter with its exact
		// derived name exists, such as field nickName with getNickName.
		Field fields[] = objClass.getDeclaredFields();
		for (int i = 0; i < fields.length; i++) {
			try {
				Field field = fields[i];
				field.setAccessible(true);
				Method method = methodMap.get(field.getName());
				if (method != null) {
					Object value = method.invoke(obj);
					// A null value is written as an empty string, so the key is always present in
					// the output.
					json.put(field.getName(), value == null ? "" : value);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		return json;
	}
}
