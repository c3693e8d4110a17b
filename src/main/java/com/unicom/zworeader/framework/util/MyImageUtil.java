/*
 * Loads network images into ImageViews or listener callbacks, using three static maps with no
 * locking: URL to NetworkImage, the set of keys being downloaded, and decoded AndroidImageData
 * keyed by file path plus a config suffix. Every public entry first gets or creates the
 * NetworkImage for its URL. doLoadBitmap then either decodes a downloaded file from or into
 * bitmapCache, or asks NetworkImageHelp to fetch it and re-enters itself on the UI thread when the
 * task runs. After such a delayed load it refreshes the application's adapters and the public
 * adapters list so rows rebind. The clear and release methods null out the data and bitmap of
 * cached entries: all of them, all but reserved URLs, or those far from a ListPageView's visible
 * rows.
 */
package com.unicom.zworeader.framework.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.unicom.zworeader.R;
import com.unicom.zworeader.framework.adapter.ZBaseAdapter;
import com.unicom.zworeader.framework.adapter.ZSubListAdapter;
import com.unicom.zworeader.framework.image.NetworkImageHelp;
import com.unicom.zworeader.readercore.view.application.ZLAndroidApplication;
import com.unicom.zworeader.widget.ListPageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map.Entry;

import unnamed.AndroidImageData;
import unnamed.AndroidImageManager;
import unnamed.NetworkImage;

/**
 * 图片加载工具类
 */
public class MyImageUtil
{
    /**
     * Tag for the final log message of releaseInvisibleBitmapCache.
     */
    private static String                             logTag = "MyImageUtil";

    public static int                                 MODE_DEFAULT = 0;
    
    public static int                                 MODE_ALTERNATE = 1;
    /** 加载图片的集合*/
    private static HashSet<String>                           loadingUrls = new HashSet<String>();
    /** 图片信息 */
    private static HashMap<String, NetworkImage>             imageInfoCache = new HashMap<String, NetworkImage>();
    /** 图片缓存 */
    private static HashMap<String, AndroidImageData>         bitmapCache = new HashMap<String, AndroidImageData>();
    
    /** 存放Adapter列表*/
    public static List<BaseAdapter> adapters = new ArrayList<BaseAdapter>();

    /** 释放缓存时用到的，图片缓存数量的阈值 */
    public static int                                        maxBitmapCacheSize = 40;
    /** 释放缓存时用到的，图片地址集合数量的阈值 */
    public static int                                        maxVisibleUrlListSize = 25;

    /** 比例缩放和裁剪的类型 */
    public static enum                                       ScaleAndClipType
    {
        /**
         * MyImageConfig.type starts with this value, and every displayImage overload that takes
         * neither a type nor a config passes it; the chosen constant is handed to
         * AndroidImageData.getScaledBitmap.
         */
        Scale_Default,

        Scale_Fixed_Y,
        Scale_Fixed_X,
        Scale_Fixed_XY,
        Scale_Clip_XY,
        
    }

    /** 图片加载回调接口 */
    public static interface IImageLoadListener
    {
        /** 图片加载完毕的处理方法 */
        public abstract void loadFinished(
                int result);
    }

    /**
     * Immutable width and height pair returned by getImageSize; equals compares both fields, so
     * two Size objects for a 300x400 image are equal.
     */
    public static final class Size
    {
        public final int Width;
        public final int Height;
        public Size(int width, int height)
        {
            Width = width;
            Height = height;
        }
        @Override
        public boolean equals(
                Object obj)
        {
            return obj == this
                    || obj instanceof Size
                    && Width == ((Size) obj).Width
                    && Height == ((Size) obj).Height;
        }
    }

    /**
     * 获取指定图片的实际尺寸，当图片尚未加载完毕时返回null
     */
    public static Size getImageSize(
            String url)
    {
        // Uses the same get-or-create step as every public entry, so asking for a size registers
        // the URL in imageInfoCache; a null or empty URL leaves imageInfo null and the method
        // returns null.
        NetworkImage imageInfo = null;
        imageInfo = imageInfoCache.get(url); //通过内存获取
        if (imageInfo == null && url != null && !url.equals(""))
        {
            // The type is the text after the last dot, e.g. "cover.png" gives "png"; a URL with no
            // dot passes the whole URL, because lastIndexOf returns -1 and substring(0) follows.
            imageInfo = new NetworkImage(url, url.substring(url.lastIndexOf(".") + 1));
            imageInfoCache.put(url, imageInfo);
        }
        if (imageInfo != null && imageInfo.isLoaded())
        {
            // Looks up the bare file path with no cacheSuffix, so it only finds entries stored by
            // loads whose suffix was empty; a decode made below on a miss is not stored.
            AndroidImageData imageData = bitmapCache.get(imageInfo.getFilePath());
            if (imageData == null)
            {
                imageData = AndroidImageManager.getInstance().createImageData(imageInfo);
            }
            // A missing or zero-sized image gives null, the same result as an image that is not
            // yet downloaded.
            if (imageData != null && imageData.getWidth() > 0 && imageData.getHeight() > 0)
            {
                return new Size(imageData.getWidth(), imageData.getHeight());
            }
        }
        return null;
    }

    /**
     * 加载网络图片，加载完成后通过回调接口通知
     * @param activity 加载图片所在的Activity
     * @param obj 加载完成后回调的接口
     * @param url  图片地址
     */
    public static void loadImage(
            Activity activity, IImageLoadListener obj, String url, int addSize,int filletRadius,
            MyImageConfig config)
    {
        // Results arrive only through obj: with no ImageView, doLoadBitmap calls
        // obj.loadFinished(0) once a bitmap exists, and a failed or pending load leaves the
        // listener uncalled; config must be non-null because doLoadBitmap reads its fields on
        // every path.
        NetworkImage imageInfo = null;
        imageInfo = imageInfoCache.get(url);
        if (imageInfo == null && url != null && !url.equals(""))
        {
            imageInfo = new NetworkImage(url, url.substring(url.lastIndexOf(".") + 1));
            imageInfoCache.put(url, imageInfo);
        }
        // addSize and filletRadius go into the width and height parameters and end up as the
        // arguments of getScaledBitmap.
        doLoadBitmap(activity, obj, null, imageInfo, addSize, filletRadius, config, true);
    }

    /**
     * 显示网络图片
     */
    public static void displayImage(
            Activity activity, ImageView imageView, String url, int addSize, int filletRadius)
    {
        // A default config keeps defaultResId at -1, so a miss shows R.drawable.bookcover_default.
        displayImage(activity, imageView, url, addSize, filletRadius, new MyImageConfig());
    }

    /**
     * 显示网络图片
     */
    public static void displayImage(
            Activity activity, ImageView imageView, String url, int addSize, int filletRadius, int defaultResId)
    {
        // An empty suffix makes the cache key the bare file path, the same key getBitmap and
        // getImageSize look up.
        displayImage(activity, imageView, url, addSize, filletRadius, new MyImageConfig(defaultResId, "",
        ScaleAndClipType.Scale_Default));
    }

    /**
     * 显示网络图片
     */
    public static void displayImage(
            Activity activity, ImageView imageView, String url, int addSize, int filletRadius, int defaultResId,
            ScaleAndClipType type)
    {
        displayImage(activity, imageView, url, addSize, filletRadius, new MyImageConfig(defaultResId, "", type));
    }

    /**
     * 显示网络图片
     */
    public static void displayImage(
            Activity activity, ImageView imageView, String url, int addSize, int filletRadius, String cacheSuffix)
    {
        // No placeholder resource here; the suffix gives this load its own bitmapCache entry, e.g.
        // file path P with suffix "_s" is cached under "P_s".
        displayImage(activity, imageView, url, addSize, filletRadius, new MyImageConfig(-1, cacheSuffix,
        ScaleAndClipType.Scale_Default));
    }

    /**
     * 显示网络图片（异步），若图片尚未加载完毕则先显示默认图片
     */
    public static void displayImage(
            Activity activity, ImageView imageView, String url, int addSize, int filletRadius, MyImageConfig config)
    {
        // All other displayImage overloads end here; isFirst is true, so a synchronous hit sets
        // the ImageView without refreshing any adapter.
        NetworkImage imageInfo = null;
        imageInfo = imageInfoCache.get(url);
        if (imageInfo == null && url != null && !url.equals(""))
        {
            imageInfo = new NetworkImage(url, url.substring(url.lastIndexOf(".") + 1));
            imageInfoCache.put(url, imageInfo);
        }
        doLoadBitmap(activity, null, imageView, imageInfo, addSize, filletRadius, config, true);
    }

    /**
     * 加载网络图片
     *
     * @param isFirst 是否首次执行
     */
    static void doLoadBitmap(final Activity mActivity, final IImageLoadListener l,
            final ImageView coverView, final NetworkImage image, final int width, final int height, final MyImageConfig config, boolean isFirst)
    {
        // For an image not yet downloaded this runs twice: first with isFirst true, which starts
        // or joins the download and leaves bmp null, then from the UI-thread task with isFirst
        // false.
        Bitmap bmp = null;
        if (image != null)
        {
            AndroidImageData imageData = null;
            final AndroidImageManager manager = AndroidImageManager.getInstance();
            if (image instanceof NetworkImage)
            {
                NetworkImage networkImage = image;
                if (networkImage.isLoaded())
                {//已下载则加载
                    imageData = bitmapCache.get(networkImage.getFilePath() + config.cacheSuffix);
                    if (imageData == null)
                    {
                        imageData = null;
                    }
                    if (imageData == null)
                    {//内存中没有则创建并缓存
                        // The decode result is cached even when it is null; the iterator pass in
                        // releaseInvisibleBitmapCache later drops such null values.
                        imageData = manager.createImageData(networkImage);
                        bitmapCache.put(networkImage.getFilePath() + config.cacheSuffix, imageData);
                    }
                }
                else
                {//未下载则先下载再加载
                    // The task does no UI work itself; it moves to the UI thread, drops the key
                    // from loadingUrls and reruns this method with the captured view, listener and
                    // config and isFirst false.
                    Runnable task = new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            mActivity.runOnUiThread(new Runnable()
                            {
                                @Override
                                public void run()
                                {
                                    loadingUrls.remove(image.key);
                                    doLoadBitmap(mActivity, l, coverView, image, width, height, config, false);
                                }
                            });
                        }
                    };
                    NetworkImageHelp manager1 = NetworkImageHelp.getInstance();
                    // Only one request is made per key. If a request is already pending, each
                    // caller's callback is attached to it.
                    if (!manager1.isPending(networkImage.key))
                    {
                        manager1.requestImage(networkImage, task);
                        // Both branches mark the key as loading; it leaves loadingUrls only when
                        // the task runs.
                        loadingUrls.add(networkImage.key);
                    }
                    else
                    {
                        manager1.addCallback(networkImage.key, task);
                        loadingUrls.add(networkImage.key);
                    }
                }
            }
            else
            { //直接创建图片
                imageData = manager.createImageData(image);
            }
            if (imageData != null)
            {
                bmp = imageData.getScaledBitmap(width, height, config.type);
                if (bmp == null)
                {//如果在获取图片时bmp变为null，则将该图相关信息都清空，重新缓存
                    // Removes the bitmapCache entry and the NetworkImage record and calls
                    // image.deleteCache() together, then reruns with the same isFirst, so the
                    // retry picks its branch from image.isLoaded() afterwards.
                    bitmapCache.remove(image.getFilePath() + config.cacheSuffix);
                    imageInfoCache.remove(image.key);
                    image.deleteCache();
                    doLoadBitmap(mActivity, l, coverView, image, width, height, config, isFirst);
                }
            }
        }
        if (bmp != null)
        {
            // An ImageView takes precedence: when both a view and a listener are given, only the
            // view is updated.
            if (coverView != null)
            {
                coverView.setImageDrawable(new BitmapDrawable(bmp));
            }
            else if (l != null)
            {
                l.loadFinished(0);
            }
            // The caption shown beside the placeholder is hidden once a real bitmap is displayed.
            if (config.tvew != null)
            {
                config.tvew.setVisibility(View.GONE);
            }
            // Only the delayed pass refreshes adapters, so rows bound while the image was missing
            // are rebound and can now hit bitmapCache.
            if (!isFirst)
            {
                // The ZBaseAdapter and the five other application adapters can each be null and
                // are checked before notifying.
                ZBaseAdapter rankAdapter = ((ZLAndroidApplication) mActivity.getApplication()).getZBaseAdapter();
                BaseAdapter imageAdapter = ((ZLAndroidApplication) mActivity.getApplication()).getAdapterN();
                BaseAdapter imageAdapter2 = ((ZLAndroidApplication) mActivity.getApplication()).getAdapterO();
                BaseAdapter imageAdapter3 = ((ZLAndroidApplication) mActivity.getApplication()).getAdapterP();
                BaseAdapter imageAdapter4 = ((ZLAndroidApplication) mActivity.getApplication()).getAdapterQ();
                BaseAdapter imageAdapter5 = ((ZLAndroidApplication) mActivity.getApplication()).getAdapterR();
                if(rankAdapter != null){
                    rankAdapter.notifyDataSetChanged();
                }
                if(imageAdapter != null){
                    imageAdapter.notifyDataSetChanged();
                }
                if(imageAdapter2 != null){
                    imageAdapter2.notifyDataSetChanged();
                }
                if(imageAdapter3 != null){
                    imageAdapter3.notifyDataSetChanged();
                }
                if(imageAdapter4 != null){
                    imageAdapter4.notifyDataSetChanged();
                }
                if(imageAdapter5 != null){
                    imageAdapter5.notifyDataSetChanged();
                }

                // Extra adapters registered in the public adapters list are notified too; null
                // slots are skipped.
                for(int i =0;i<adapters.size();i++){
                    if(adapters.get(i)!=null)
                    {
                    	adapters.get(i).notifyDataSetChanged();
                    }
                }
            }
        }
        else if (-1 != config.defaultResId)
        {
            // With a placeholder configured, the view shows it and the caption TextView, if set,
            // shows strTvew.
            if (coverView != null)
            {
                coverView.setImageResource(config.defaultResId);
            }
            if (config.tvew != null)
            {
                config.tvew.setVisibility(View.VISIBLE);
                config.tvew.setText(config.strTvew);
            }
        }
        else
        {
        	// Without a placeholder only the view is reset to the default book cover; the caption
        	// is left as it is.
        	if(coverView != null)
        	{
        		coverView.setImageResource(R.drawable.bookcover_default);
        	}
        }
    }

    /**
     * 清除所有Bitmap缓存，同时释放内存
     */
    public static void clearBitmapCache2(
    		Activity activity)
    {
    	((ZLAndroidApplication) activity.getApplication()).reservedImageUrls.clear();
        // reservedImageUrls has already been emptied above, so a later clearBitmapCacheIgnoreUrl2
        // keeps nothing; sizeFile sums each data array length plus rowBytes times height of each
        // unrecycled bitmap, e.g. rowBytes 1200 and height 400 add 480000 bytes.
        int sizeFile = 0;
        for (Entry<String, AndroidImageData> entry : bitmapCache.entrySet())
        {
            if (entry.getValue() != null)
            {
                if (entry.getValue().getData() != null)
                {
                    sizeFile = sizeFile + entry.getValue().getData().length;
                    entry.getValue().setData(null);
                }
                Bitmap b = entry.getValue().getBitmap();
                if (b != null && !b.isRecycled())
                {
                    sizeFile = sizeFile + b.getRowBytes() * b.getHeight();
                    entry.getValue().setBitmap(null);
                }
            }
        }
        // Integer division reports whole KB, e.g. 480000 bytes logs 468KB.
        sizeFile = sizeFile / 1024;
        LogUtil.d("MyImageUtil clearBitmapCache()", "图片个数：" + bitmapCache.size() + "  本次回收图片占用内存：" + (sizeFile) + "KB");
        // The image count in the log above was taken before this clear.
        bitmapCache.clear(); //清空集合
    }
    
    /**
     * 释放保留地址以外的Bitmap占用的内存，并清空Bitmap缓存集合
     */
    public static void clearBitmapCacheIgnoreUrl2(
    		Activity activity)
    {
        // Turns each reserved URL into its NetworkImage file path; reserved URLs with no record in
        // imageInfoCache add nothing.
        int sizeFile = 0;
        List<String> list = new ArrayList<String>();
        int urllistsize = ((ZLAndroidApplication) activity.getApplication()).reservedImageUrls.size(); //长度
        for(int i=0;i<urllistsize;i++){
        	String urlName = ((ZLAndroidApplication) activity.getApplication()).reservedImageUrls.get(i); //图片地址
            NetworkImage imageInfo = imageInfoCache.get(urlName);
            if(imageInfo != null){
            	String keyName = imageInfo.getFilePath();  //KEY
                list.add(keyName);
            }
        }
        
        // Only entries whose key is exactly a reserved file path keep their data and bitmap; keys
        // carrying a cacheSuffix or row index never match and are freed.
        for (Entry<String, AndroidImageData> entry : bitmapCache.entrySet())
        {
        	if(!list.contains(entry.getKey())){
        		if (entry.getValue() != null)
                {
                    if (entry.getValue().getData() != null)
                    {
                        sizeFile = sizeFile + entry.getValue().getData().length;
                        entry.getValue().setData(null);
                    }
                    Bitmap b = entry.getValue().getBitmap();
                    if (b != null && !b.isRecycled())
                    {
                        sizeFile = sizeFile + b.getRowBytes() * b.getHeight();
                        entry.getValue().setBitmap(null);
                    }
                }
        		
        	}
        }
        sizeFile = sizeFile / 1024;
        LogUtil.d("MyImageUtil clearBitmapCacheIgnoreUrl()", "图片个数：" + bitmapCache.size() + "  本次回收图片占用内存：" + (sizeFile) + "KB");
        // Every entry, reserved or not, leaves the map here; reserved AndroidImageData objects
        // keep their contents only for whoever still holds them.
        bitmapCache.clear(); //清空集合
    }

    /**
     * 根据当前图片地址列表清除Bitmap缓存，同时释放内存
     * 缓存的图片个数不少于maxBitmapCacheSize，且当前图片地址列表不少于maxVisibleUrlListSize时才进行回收
     * 第一个可见项前2张到最后一个可见项后5张之外的图片，若不在保留地址中，则从地址列表中移除并回收其缓存
     */
    public static void releaseInvisibleBitmapCache(
            ListPageView listPageView)
    {
        // Does nothing until bitmapCache holds at least maxBitmapCacheSize (40) entries, the
        // list's adapter is a ZBaseAdapter or the application's one, and mImageUrlList has at
        // least maxVisibleUrlListSize (25) entries.
        int sizeFile = 0;
        if (bitmapCache.size() >= maxBitmapCacheSize
        		&& listPageView != null
                && (listPageView.getmImageAdapter() instanceof ZBaseAdapter || 
                		listPageView.getmImageAdapter() == ZLAndroidApplication.getInstance().getZBaseAdapter()))
        {
            // Keys and positions are collected first and removed afterwards, because removing from
            // a HashMap while looping over it with for-each throws
            // ConcurrentModificationException.
            List<String> deleteKey = new ArrayList<String>();  //缓存图片的key
            List<Integer> deleteIndex = new ArrayList<Integer>(); //索引
            List<String> deleteKeyExclude = new ArrayList<String>();
            ZBaseAdapter adapter = (ZBaseAdapter) listPageView.getmImageAdapter();
            int firstVisibleItemPosition = listPageView.getFirstVisiblePosition();
            int lastVisibleItemPosition = listPageView.getLastVisiblePosition();
            // An inverted visible range skips the release.
            if (lastVisibleItemPosition >= firstVisibleItemPosition)
            {
                HashMap<Integer, String> mImageUrlList = adapter.mImageUrlList;  //当前展示的图片地址列表
                if (mImageUrlList.size() >= maxVisibleUrlListSize)
                {
                    for (Entry<Integer, String> entry : mImageUrlList.entrySet())  //循环展示的图片列表
                    {
                        int key = entry.getKey();
                        String value = entry.getValue();  //图片地址
                        NetworkImage imageInfo = imageInfoCache.get(value);
                        if (imageInfo != null)
                        {
                            //当索引大于第一个可见的-2 并且小于最后一个可见的+5的图片不清空
                            if (key >= firstVisibleItemPosition - 2 && key <= lastVisibleItemPosition + 5)
                            {
                                // Example: first visible 10 and last 15 keep positions 8 through
                                // 20; their bare file paths form the exclusion list checked before
                                // freeing.
                                deleteKeyExclude.add(imageInfo.getFilePath());  //KEY：文件保存的地址
                            }
                            else
                            {//除了以上情况的数据都清空处理
                            	//保留地址中的图片不清空
                            	if(!ZLAndroidApplication.getInstance().reservedImageUrls.contains(value))
                            	{
                            		if (value != null) //图片地址
                                    {
                                    	if (adapter instanceof ZSubListAdapter)
                                        {
                                            // The delete key takes the sublist form, e.g. file
                                            // path P at row 3 becomes "P3".
                                            deleteKey.add(imageInfo.getFilePath() + key);//子列表的缓存key带索引
                                        }
                                        else
                                        {
                                            deleteKey.add(imageInfo.getFilePath());
                                        }
                                    }
                                    // The position is removed from mImageUrlList whether or not a
                                    // bitmapCache entry matches its key.
                                    deleteIndex.add(new Integer(key)); //索引
                            	}
                                
                            }
                        }
                    }

                    //开始清理
                    for (int i = 0; i < deleteIndex.size(); i++)
                    {
                        mImageUrlList.remove(deleteIndex.get(i));  //mImageUrlList：当前展示的图片地址列表
                    }
                    for (Entry<String, AndroidImageData> entry : bitmapCache.entrySet())  //bitmapCache 图片缓存
                    {
                    	// 如果除了当前展示列表之外的图片需移除
                        if (deleteKey.contains(entry.getKey()) && !deleteKeyExclude.contains(entry.getKey()))
                        {
                            if (entry.getValue() != null)
                            {
                                if (entry.getValue().getData() != null)
                                {
                                    sizeFile = sizeFile + entry.getValue().getData().length;
                                    entry.getValue().setData(null);
                                }
                                Bitmap b = entry.getValue().getBitmap();
                                if (b != null && !b.isRecycled())
                                {
                                    sizeFile = sizeFile + b.getRowBytes() * b.getHeight();
                                    entry.getValue().setBitmap(null);
                                }
                                // Setting the value through the entry is allowed while iterating;
                                // the actual removal happens in the iterator pass below.
                                entry.setValue(null);
                            }
                        }
                    }

                    //移除值为null的缓存项
                    Iterator<AndroidImageData> it = bitmapCache.values().iterator();
                    // This pass also drops any null stored by doLoadBitmap when createImageData
                    // returned null.
                    while (it.hasNext())
                    {
                        if (it.next() == null)
                        {
                            it.remove();
                        }
                    }

                    sizeFile = sizeFile / 1024;
                    LogUtil.d("MyImageUtil", "图片个数：" + bitmapCache.size() + "---本次回收图片占用内存：" + (sizeFile) + "KB");

                    LogUtil.d(logTag, "releaseInvisibleBitmapCache end");
                }
            }
        }
    }

    /**
     * 从缓存中获取图片信息，假如缓存中没有则仅仅获取NetworkImage对象，并不加载大图
     *
     * @param url
     *            图片的下载地址
     * @return 图片对象
     */
    public static NetworkImage getImageInfo(
            String url)
    {
        // Only registers the URL; the returned NetworkImage is the same cached object later loads
        // use.
        NetworkImage imageInfo = null;
        imageInfo = imageInfoCache.get(url);
        if (imageInfo == null && url != null && !url.equals(""))
        { //缓存中没有
            imageInfo = new NetworkImage(url, url.substring(url.lastIndexOf(".") + 1)); //取最后个点后一个就是图片类型名称.jpg
            imageInfoCache.put(url, imageInfo);//缓存为 地址---》NetworkImage对象
        }
        return imageInfo;
    }

    /**
     * 从缓存中获取图片，图片尚未下载时返回null
     *
     * @param url
     *            图片的下载地址
     * @return 图片对象
     */
    public static Bitmap getBitmap(
            String url)
    {
        // Works like getImageSize: looks up the bare file path, decodes without caching on a miss,
        // and returns null for unknown, undownloaded or zero-sized images.
        NetworkImage imageInfo = null;
        imageInfo = imageInfoCache.get(url);
        if (imageInfo == null && url != null && !url.equals(""))
        {
            imageInfo = new NetworkImage(url, url.substring(url.lastIndexOf(".") + 1));
            imageInfoCache.put(url, imageInfo);
        }
        if (imageInfo != null && imageInfo.isLoaded())
        {
            AndroidImageData imageData = bitmapCache.get(imageInfo.getFilePath());
            if (imageData == null)
            {
                imageData = AndroidImageManager.getInstance().createImageData(imageInfo);
            }
            if (imageData != null && imageData.getWidth() > 0 && imageData.getHeight() > 0)
            {
                return imageData.getBitmap();
            }
        }
        return null;
    }

    /**
     * Bitmap图片加载的相关配置信息
     */
    public static class MyImageConfig
    {
        /**
         * Keeps defaultResId -1, an empty suffix and Scale_Default.
         */
        public MyImageConfig()
        {}

        public MyImageConfig(int defaultResId, String cacheSuffix, ScaleAndClipType type)
        {
            this.defaultResId = defaultResId;
            this.cacheSuffix = cacheSuffix;
            this.type = type;
        }

        /**
         * Caption form: tvew shows strTvew while the placeholder is up and is hidden once the
         * bitmap loads; type is fixed to Scale_Default.
         */
        public MyImageConfig(int defaultResId, String cacheSuffix, TextView tvew, String strTvew)
        {
            this.defaultResId = defaultResId;
            this.cacheSuffix = cacheSuffix;
            this.type = ScaleAndClipType.Scale_Default;
            this.tvew = tvew;
            this.strTvew = strTvew;
        }

        public String strTvew; //异步加载时显示默认位图的同时显示的文字。
        public TextView tvew; //异步加载时显示默认位图的同时显示文字的控件。
        /**
         * -1 means no placeholder; doLoadBitmap then falls back to R.drawable.bookcover_default.
         */
        public int defaultResId = -1;
        /**
         * Appended to the file path to form the bitmapCache key, so one file can have several
         * cache entries.
         */
        public String cacheSuffix = "";
        public ScaleAndClipType type = ScaleAndClipType.Scale_Default;
    }
}
