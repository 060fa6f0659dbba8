package com.lorrevan.core.os.framework.feature.app;

import java.util.List;

/**
 * Keep-alive hooks. The policy list holds AppKeepAlivePolicy entries, whose bitmask selects adj
 * adjustment, kill skipping and restart.
 */
public interface AppKeepAliveInterface {
    public int adjustAdj(int adj);

    /**
     * 应用被强退，回调此接口
     */
    public void onAppDied();

    /**
     * 应用是否允许被杀掉
     *
     * @param packageName 包名
     * @param processName 进程名
     * @param uid 应用id
     * @param pid 应用进程id
     * @param caller 调用kill的包名
     * @param extra 附加信息
     * @return true 不允许被杀 false 可以被杀
     */
    public boolean checkAppKill(String packageName, String processName, int uid, int pid, String caller,
            String extra, int source, int type, String info);

    public List<AppKeepAlivePolicy> getPolicyList();

    public void setPolicyList(List<AppKeepAlivePolicy> list, boolean clean);

}
