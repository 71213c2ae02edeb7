// Stand-in for Aliyun EMAS HA's AliHaAdapter (com.alibaba.ha.adapter, not served): a no-op
// stand-in (no crash reporting); only the members the app calls.
package com.alibaba.ha.adapter;

public class AliHaAdapter {
    private static final AliHaAdapter INSTANCE = new AliHaAdapter();

    public static AliHaAdapter getInstance() {
        return INSTANCE;
    }

    public void addPlugin(Plugin plugin) {}

    public Boolean start(AliHaConfig config) {
        return true;
    }
}
