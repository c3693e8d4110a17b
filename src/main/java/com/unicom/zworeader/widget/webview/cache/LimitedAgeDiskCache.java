/*
 * Keeps downloaded page bodies on disk as "<hash>.html" files in cacheDir, and keeps each entry's
 * expiration string in a properties file keyed by the same hash. put records the expiration and
 * then writes the file. get returns the file's path, not its content, and only when the key is
 * registered and the file exists. isOutTime compares the current time with the stored expiration.
 * All methods share one in-memory Properties object, which is written back to disk after every put
 * and remove, and callers reach it through the getInstance singleton.
 */
package com.unicom.zworeader.widget.webview.cache;

import com.unicom.zworeader.readercore.view.application.ZLAndroidApplication;
import com.unicom.zworeader.widget.webview.cache.util.DateUtil;
import com.unicom.zworeader.widget.webview.cache.util.FileUtil;
import com.unicom.zworeader.widget.webview.cache.util.PropertiesTools;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.Properties;
import java.util.Set;

/**
 * 文件缓存：时间失效
 */
public class LimitedAgeDiskCache {

    /**
     * Cache files live under the application's cache directory, so the platform may delete them
     * when storage runs low.
     */
    public String cacheDir=ZLAndroidApplication.getInstance().getContext().getCacheDir().getAbsolutePath()+ File.separator+"/WOBooks/httpCacheDir";

    private LinkedHashMap fileCache;

    private String registerCacheFilePath = "registerCache.properties";

    private Properties registerCacheProperties = null;


    /**
     * 最大缓存集合大小设置为1MB
     */
    private int cacheSize=1024*1024;


    private LimitedAgeDiskCache() {

        // The registry path must be made absolute here, before the load at the end of the
        // constructor and every later save use it.
        registerCacheFilePath = cacheDir + "/" + registerCacheFilePath;

        File cacheFileDir = new File(cacheDir);

        File registerCacheFile = new File(registerCacheFilePath);

        // The directory and an empty registry file are created only on first use, when the
        // directory does not yet exist.
        if (!cacheFileDir.exists()) {

            cacheFileDir.mkdirs();

            try {

                if (!registerCacheFile.exists()) {

                    registerCacheFile.createNewFile();

                }

            } catch (IOException e) {

                e.printStackTrace();

            }

        }

        // Expirations are read once into memory, and every later lookup uses this copy rather than
        // the file.
        registerCacheProperties = PropertiesTools.loadConfig(registerCacheFilePath);
    }

    private static LimitedAgeDiskCache limitedAgeDiskCache = null;

    /**
     * 刷新缓存
     */
    public static LimitedAgeDiskCache refresh() {
        // Replaces the singleton, so the in-memory registry is reloaded from the properties file
        // and unsaved state is dropped.
        limitedAgeDiskCache = new LimitedAgeDiskCache();
        return limitedAgeDiskCache;
    }


    /**
     * 获取当前缓存
     */
    public static LimitedAgeDiskCache getInstance() {
        if (limitedAgeDiskCache == null) {
            limitedAgeDiskCache = new LimitedAgeDiskCache();
        }
        return limitedAgeDiskCache;
    }

    /**
     * 将文件保存到指定目录
     */
    public boolean put(String key, CacheObject value) {

        String cache=getkey(key);
        //先讲失效时间放进去
        registerCacheProperties.put(cache, value.getExpirationTime());
        //默认覆盖
        PropertiesTools.saveConfig(registerCacheFilePath, registerCacheProperties);

        String cacheFilePath = cacheDir + "/" + cache+".html";

        File cacheFile = new File(cacheFilePath);

        // The old file is deleted and recreated so the new body replaces it. When the object is
        // null, an empty file remains and put still returns true.
        if (cacheFile.exists()) {
            //更新文件
            cacheFile.delete();
        }

        try {

            cacheFile.createNewFile();

            if(value.getObject()!=null){

                //写入文件
                FileUtil.fileWriter(cacheFilePath, value.getObject().toString());

            }

            return true;

        } catch (IOException e) {
            e.printStackTrace();
        }

        // Returns false only when createNewFile throws IOException.
        return false;
    }

    /**
     * For the subscription page, the query string is cut off so that its changing parameters map
     * to one file name. Example: "abc".hashCode() gives 96354, so the file is "96354.html". A
     * negative hash gives a name starting with "-".
     */
    private String getkey(String key){
        /*用链接的hashcode作为文件名称

         *     但是链接会增加时间的参数,处理掉时间*/

        String cache="";

        if(key.contains("/h5/mysubscribe_getMysubpagesy.action?")){

            key=key.substring(0, key.indexOf("?")-1);
        }

       cache=key;

        return ""+cache.hashCode();
    }


    /**
     * 得到缓存文件的路径
     */
    public String get(String key) {

        String cacheFilePath  = null;

        String cache=getkey(key);

        if(registerCacheProperties.containsKey(cache)){

            cacheFilePath = cacheDir + "/" + cache+".html";

            File cacheFile = new File(cacheFilePath);

            if (cacheFile.exists()) {

                FileUtil.fileReader(cacheFilePath);

            } else {

                // The key is registered but its file is gone, so the stale entry is dropped and
                // null is returned.
                remove(cache);

                cacheFilePath = null;
            }
        }


        return cacheFilePath;
    }


    /**
     * 当前时间是否已经超过失效时间
     */
    public boolean isOutTime(String key) {

        // Starts at true, so a key with no recorded expiration always counts as expired.
        boolean isOutOfDate = true;

        Long thisDate = new Date().getTime();

        String cache=getkey(key);

        if (registerCacheProperties.get(cache) != null) {

            Date modifyDate = DateUtil.Date2StringyyyyMMddHHmmss(registerCacheProperties.get(cache).toString());

            // An expiration equal to the current millisecond still counts as valid.
            isOutOfDate = thisDate <=modifyDate.getTime()?false:true;
        }

        return isOutOfDate;
    }

    /**
     * 清除已过期的文件
     */
    private void removeExpirationTimeData(){


        Long thisDate = new Date().getTime();

        // Each expired entry goes through remove, which saves the properties file once per entry.
        for (Enumeration<?> enumeration = registerCacheProperties.propertyNames(); enumeration.hasMoreElements();) {

            String key=(String) enumeration.nextElement();

            if(key==null){
                break;
            }

            if(registerCacheProperties.get(key)!=null){

                Date modifyDate = DateUtil.Date2StringyyyyMMddHHmmss(registerCacheProperties.get(key).toString());

                boolean isOutOfDate = thisDate <= modifyDate.getTime() ?false:true;

                if(isOutOfDate){
                    remove(key.toString());
                }

            }
        }

    }

    /**
     * 移除缓存中key,并删除本地文件
     */
    public void remove(String key) {

        // Expects the hashed name, as getkey produces it, not the raw URL.
        registerCacheProperties.remove(key);

        PropertiesTools.saveConfig(registerCacheFilePath, registerCacheProperties);

        String cacheFilePath = cacheDir + "/" + key + ".html";

        File cacheFile = new File(cacheFilePath);

        if (cacheFile.exists()) {

            cacheFile.delete();

        }

    }

    /**
     * 清空缓存并删除本地文件
     */
    public void clear() {

        Set<Object> keySet=registerCacheProperties.keySet();

        Long thisDate = new Date().getTime();

        // 遍历副本，remove 会修改原集合
        for(Object key:new ArrayList<Object>(keySet)){

            remove(key.toString());
        }

    }

}
