package com.quanemex.rendalin.util;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;

public class ImageLoaderUtils {

	/**
	 * 显示drawable图片
	 */
	public static void displayDrawable(int resId, ImageView imageView, DisplayImageOptions options) {
		ImageLoader.getInstance().displayImage("drawable://" + resId, imageView, options);
	}
	
    public static void initImageLoader(Context context) {  
        // The disk cache lives in the imageloader/Cache directory that StorageUtils resolves for
        // this context.
        File cacheDir = StorageUtils.getOwnCacheDirectory(context, "imageloader/Cache");  
        // Loader threads run at priority 3 (5 − 2), the LRU memory cache holds 2 × 1024 × 1024 =
        // 2,097,152 bytes, the disk cache is capped at 100 files, and queued loads run first in,
        // first out.
        ImageLoaderConfiguration config =  
                new ImageLoaderConfiguration.Builder(context)  
                        .threadPriority(Thread.NORM_PRIORITY - 2)  
                        .denyCacheImageMultipleSizesInMemory()  
                        .memoryCache(new LruMemoryCache(2 * 1024 * 1024))  
                        .memoryCacheSize(2 * 1024 * 1024)  
                        .memoryCacheSizePercentage(13)  
                        .diskCacheFileCount(100)
				        .diskCache(new FileDiskCache(cacheDir))
        		.tasksProcessingOrder(QueueProcessingType.FIFO)
        		.writeDebugLogs()
                        .build();  
        ImageLoader.getInstance().init(config); 
    }  
    
    public static void displayImage2(String url, ImageView imageView, DisplayImageOptions options) {
        // fileBaseUrl has no trailing slash, so url should start with "/"; for example, "/a.jpg"
        // gives fileBaseUrl + "/a.jpg".
        ImageLoader.getInstance().displayImage(ServerUrls.fileBaseUrl + url, imageView, options);
    }
}
