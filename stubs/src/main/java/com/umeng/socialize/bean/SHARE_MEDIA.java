// Stand-in for Umeng share's SHARE_MEDIA (com.umeng.socialize.bean, not served): only the platform
// the app uses.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN
}
