/*
 * Inserts a patch dex ahead of the app's own code so that patched classes are found first. init
 * stores the directory for optimized dex output; isSavetoLoad checks a patch file and the app
 * class loader beforehand; applyPatch builds a DexClassLoader over the patch, reads its
 * dexElements array and the app loader's through reflection on the loaders' pathList fields, and
 * writes back one merged array. findField, getField and setField provide that reflective access.
 */
package com.pritatix.hotfix;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import java.io.File;
import java.lang.reflect.Array;
import java.lang.reflect.Field;

import dalvik.system.BaseDexClassLoader;
import dalvik.system.DexClassLoader;

/**
 * 热修复：把补丁dex插到应用类加载器的dexElements最前面
 */
public class HotFix {
	private static final String TAG = "HotFix";
	private static File mPatchDir;

	/**
	 * Only the directory is kept; applyPatch puts its dexopt folder under it, or under the
	 * context's files dir if init was never called.
	 */
	public static void init(Application application, File patchDir) {
		mPatchDir = patchDir;
	}

	/**
	 * 补丁文件存在且应用由dex类加载器加载时才可以加载
	 */
	public static Boolean isSavetoLoad(Context context, String dexPath) {
		File dexFile = new File(dexPath);
		return dexFile.isFile() && dexFile.canRead()
				&& context.getClassLoader() instanceof BaseDexClassLoader;
	}

	public static void applyPatch(Context context, String dexPath) {
		try {
			ClassLoader appLoader = context.getClassLoader();
			// mkdirs is needed because DexClassLoader expects the optimized output directory to
			// exist already.
			File optDir = new File(mPatchDir != null ? mPatchDir : context.getFilesDir(), "dexopt");
			optDir.mkdirs();
			// The app loader is the parent, so the patch loader resolves its dependencies against
			// the running app.
			DexClassLoader patchLoader = new DexClassLoader(dexPath, optDir.getPath(), null, appLoader);
			Object appPathList = getField(appLoader, "pathList");
			Object patchElements = getField(getField(patchLoader, "pathList"), "dexElements");
			Object appElements = getField(appPathList, "dexElements");
			int patchLength = Array.getLength(patchElements);
			int appLength = Array.getLength(appElements);
			// The merged array keeps the runtime element type of the app's array, which setField
			// needs in order to store it back. With 1 patch element and 3 app elements it has
			// length 4.
			Object elements = Array.newInstance(appElements.getClass().getComponentType(), patchLength + appLength);
			// Patch elements go at indexes 0..patchLength-1, so a class present in both is loaded
			// from the patch. Swapping these two copies would let the app's own version win.
			System.arraycopy(patchElements, 0, elements, 0, patchLength);
			System.arraycopy(appElements, 0, elements, patchLength, appLength);
			setField(appPathList, "dexElements", elements);
		} catch (Exception e) {
			// Any failure is only logged; if it happens before setField, the app loader is left
			// unchanged.
			Log.e(TAG, "applyPatch fail: " + dexPath, e);
		}
	}

	private static Field findField(Object obj, String name) throws NoSuchFieldException {
		// The walk goes up superclasses because pathList is declared on BaseDexClassLoader, not on
		// the concrete loader class, so getDeclaredField on the runtime class alone would not find
		// it.
		for (Class<?> cls = obj.getClass(); cls != null; cls = cls.getSuperclass()) {
			try {
				Field field = cls.getDeclaredField(name);
				field.setAccessible(true);
				return field;
			} catch (NoSuchFieldException e) {
				// 继续在父类中查找
			}
		}
		throw new NoSuchFieldException(name);
	}

	private static Object getField(Object obj, String name) throws Exception {
		return findField(obj, name).get(obj);
	}

	private static void setField(Object obj, String name, Object value) throws Exception {
		findField(obj, name).set(obj, value);
	}
}
