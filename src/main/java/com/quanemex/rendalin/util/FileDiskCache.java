package com.quanemex.rendalin.util;

import com.nostra13.universalimageloader.cache.disc.impl.BaseDiskCache;

import java.io.File;

/**
 * Adds no behaviour; all caching comes from BaseDiskCache.
 */
public class FileDiskCache extends BaseDiskCache {

    /**
     * @param cacheDir directory for file caching
     */
    public FileDiskCache(File cacheDir) {
        super(cacheDir);
    }
}
