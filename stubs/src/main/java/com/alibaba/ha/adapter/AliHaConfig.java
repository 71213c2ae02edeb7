// Stand-in for Aliyun EMAS HA's AliHaConfig (com.alibaba.ha.adapter, not served): a no-op stand-in;
// only the fields the app sets.
package com.alibaba.ha.adapter;

import android.app.Application;
import android.content.Context;

public class AliHaConfig {
    public String appKey;
    public String appVersion;
    public String appSecret;
    public String channel;
    public String userNick;
    public Application application;
    public Context context;
    public Boolean isAliyunos;
}
