package com.tencent.bugly.a;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.security.MessageDigest;

/**
 * Stand-in for the reflection and digest helper of an old build of the Bugly crash-report SDK (its
 * internal class com.tencent.bugly.a.ag), which no registry serves. Only the members that the in-tree
 * page module calls. The reflective calls return null when the class, method or field can't be reached.
 */
public class ag {

	/**
	 * Invokes a method, declared on the named class, on the instance (null for a static method).
	 */
	public static Object a(String className, String methodName, Object instance,
			Class<?>[] types, Object[] args) {
		try {
			Method method = Class.forName(className).getDeclaredMethod(methodName, types);
			method.setAccessible(true);
			return method.invoke(instance, args);
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Reads a field declared on the class from the instance (null for a static field).
	 */
	public static Object a(Class<?> clazz, String fieldName, Object instance) {
		try {
			Field field = clazz.getDeclaredField(fieldName);
			field.setAccessible(true);
			return field.get(instance);
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * The SHA-1 digest of the bytes as lower-case hex, or null when it can't be computed.
	 */
	public static String c(byte[] data) {
		try {
			StringBuilder hex = new StringBuilder(40);
			for (byte b : MessageDigest.getInstance("SHA-1").digest(data)) {
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (Exception e) {
			return null;
		}
	}
}
