// Stand-in for the Baidu map SDK in this project: the coordinate types the app can choose.
package com.baidu.mapapi;

public enum CoordType {
    BD09LL, GCJ02
}
