/*
 * Stand-in for the Baidu map SDK (a map app and service, not rebuilt here): coordinate systems.
 */
package com.baidu.mapapi;

public enum CoordType {
    BD09LL, GCJ02
}
