/*
 * Saves and loads objects as Java-serialized files, one file per key, in a cache subdirectory. The
 * directory is a static field set by init from the context given to the constructor, so an
 * instance must be built and init called before the static methods are used. A write or read that
 * throws deletes the key's file.
 */
package com.dorlatro.mqlibrary.utils;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * 
 * 缓存管理
 * 
 * 
 */
public class CacheManager {

	private static final String TAG = CacheManager.class.getSimpleName();
	
	private static File cacheDir;
	public static Context mContext;

	/**
	 * 序列化缓存目录
	 */
	public static final String CACHE_SERIALIZATION_DIR = "Cache_Serialization";
	
	public CacheManager(Context context){
		mContext = context;
	}

	public void init(){
        File cache = mContext.getCacheDir();
        String cacheFolder = CACHE_SERIALIZATION_DIR;
        cacheDir = new File(cache, cacheFolder);
        if(!cacheDir.exists()){
        	cacheDir.mkdirs();
        }
    }

	/**
	 * 保存系列化数据
	 * 
	 */
	public static void save(String key, Object response) {
		if (!TextUtils.isEmpty(key)) {
			serialization(key, response);
		}
	}

	/**
	 * 获得序列化缓存数据
	 * 
	 */
	public static Object get(String key) {
        if (TextUtils.isEmpty(key)) 
            return null;
        
		return deserialization(key);
	}

	/**
	 * 删除系列化数据
	 * 
	 */
	public static void delete(String key) {
		if (!TextUtils.isEmpty(key)) {
			File file = new File(cacheDir, key);
			file.delete();
		}
	}

	/**
	 * 系列化缓存并返回系列化数据.
	 * 
	 */
	public static Object cache(String key, Object response) {
		// Writes then reads back, so it returns the copy read from disk, or null for an empty key
		// or a failed write.
		save(key, response);
		return get(key);
	}
	/**
	 * 序列化数据
	 */
	public static void serialization(String key, Object response) {
		File file = new File(cacheDir, key);
		
		if (file.exists()) {
			file.delete();
		}
		
		ObjectOutputStream oos = null;

		try {
			oos = new ObjectOutputStream(new FileOutputStream(file));
			
			oos.writeObject(response);
			
		} catch (Exception e) {

			// Drops a partly written file instead of leaving it for a later read.
			file.delete();

		} finally {

			if (oos != null) {

				try {
					oos.close();
				} catch (Exception e) {
					LogUtils.e(TAG, "serialization#", e);
				}

			}
		}
	}

	/**
	 * deserialization
	 * 
	 */
	public static Object deserialization(String key) {

		Object response = null;

		File file = new File(cacheDir, key);
		
		if (file.exists()) {

			ObjectInputStream ois = null;
			FileInputStream fis = null;

			try {
				fis = new FileInputStream(file);
				ois = new ObjectInputStream(fis);
				
				response = ois.readObject();

			} catch (Exception e) {

				// An unreadable or incompatible file is removed, so later gets for this key return
				// null.
				file.delete();

				LogUtils.e(TAG, "serialization#", e);
				
			} finally {

				// Closing the object stream closes the file stream beneath it; the file stream is
				// closed alone only if the object stream was never built.
				if (ois != null) {

					try {
						ois.close();
					} catch (Exception e) {
						LogUtils.e(TAG, "serialization#", e);
					}

				} else if (fis != null) {

					try {
						fis.close();
					} catch (Exception e) {
						LogUtils.e(TAG, "serialization#", e);
					}
				}
			}
		}
		
		return response;
	}
	  /**
     * 功能：删除文件
     */
    public static boolean deleteFile(File file) {

        if (!file.exists())
            return true;

        // Children are deleted first because File.delete fails on a non-empty directory; a missing
        // file counts as success.
        if (file.isDirectory()) {

            File[] subFiles = file.listFiles();

            for (File child : subFiles) {
                deleteFile(child);
            }
        }

        return file.delete();
    }


}
