package com.lorrevan.core.os.framework.feature.wifi;

import java.util.List;

/**
 * Channels, SSIDs and MACs are all passed as strings. The 2.4G and 5G blacklists are read and
 * written separately. Supported channels are looked up per country string, independent of the
 * country set through setCountry. The white and black lists each take either an array or a single
 * entry. Each list also has its own clear and remove calls.
 */
public interface AdvancedWifiInterface {

    /**
     * 设置省电模式
     * @param mode 省电模式
     */
    public void setPowerSaveMode(int mode);

    /**
     * 获取省电模式
     */
    public int getPowerSaveMode();

    /**
     * 设置WiFi漫游开关
     * @param enable
     * true 打开
     * false 关闭
     */
    public void setWifiRoamEnable(boolean enable);

    /**
     * 获取WiFi漫游开关
     * true 打开
     * false 关闭
     */
    public boolean getWifiRoamEnable();

    /**
     * 设置WiFi漫游信号覆盖阀值
     */
    public void setWifiRoamDelta(int delta);

    /**
     * 获取WiFi漫游信号覆盖阀值
     */
    public int getWifiRoamDelta();

    /**
     * 设置WiFi漫游触发阀值
     */
    public void setWifiRoamTrigger(int trigger);

    /**
     * 获取WiFi漫游触发阀值
     */
    public int getWifiRoamTrigger();

    /**
     * 设置WiFi频段
     */
    public void setWifiBand(int band);

    /**
     * 获取WiFi频段
     */
    public int getWifiBand();

    /**
     * 设置WiFi地区
     */
    public void setCountry(String country);

    /**
     * 获取WiFi地区
     */
    public String getCountry();

    /**
     * 设置2.4G频段屏蔽信道黑名单
     */
    public void setChannelBlackList24g(List<String> channels);

    /**
     * 获取2.4G频段屏蔽信道黑名单
     */
    public List<String> getChannelBlackList24g();

    /**
     * 设置5G频段屏蔽信道黑名单
     */
    public void setChannelBlackList5g(List<String> channels);

    /**
     * 获取5G频段屏蔽信道黑名单
     */
    public List<String> getChannelBlackList5g();

    /**
     * 获取国家码支持的2.4G频段信道
     */
    public List<String> getChannelSupportList24g(String country);

    /**
     * 获取国家码支持的5G频段信道
     */
    public List<String> getChannelSupportList5g(String country);

    /**
     * 设置过滤策略
     */
    public void setWifiFilterPolicy(int policy);

    /**
     * 获取过滤策略
     * @return 过滤策略
     */
    public int getWifiFilterPolicy();


    /**
     * 添加白名单
     * @param ssidList 名单列表
     */
    public void addWhiteList(String[] ssidList);

    /**
     * 添加白名单
     * @param macList 名单项
     */
    public void addWhiteList(String macList);

    /**
     * 获取白名单列表
     * @return 名单列表
     */
    public List<String> getWhiteList();

    /**
     * 清空白名单
     */
    public void clearWhiteList();

    /**
     * 删除白名单
     * @param ssid 名单项
     */
    public void removeWhiteList(String ssid);

    /**
     * 添加黑名单
     * @param ssidList 名单列表
     */
    public void addBlackList(String[] ssidList);

    /**
     * 添加黑名单
     * @param macList 名单项
     */
    public void addBlackList(String macList);

    /**
     * 获取黑名单列表
     * @return 名单列表
     */
    public List<String> getBlackList();

    /**
     * 清空黑名单
     */
    public void clearBlackList();

    /**
     * 删除黑名单
     */
    public void removeBlackList(String ssid);

    /**
     * 导入配置
     */
    public void importConfig(String path);

    /**
     * 导出配置
     */
    public void exportConfig(String path);

    /**
     * 设置Property内容
     * @param namespace 命名空间
     * @param operation 属性值
     * @param value 值
     */
    public void setProperty(String namespace, String operation, String value);

    /**
     * 移除Property内容
     * @param namespace 命名空间
     * @param operation 属性值
     */
    public void removeProperty(String namespace, String operation);

    /**
     * 查找Property内容
     * @param namespace 命名空间
     * @param operation 属性值
     */
    public String getProperty(String namespace, String operation);

    /**
     * 保存
     * @return 保存结果
     */
    public boolean save();

    /**
     * 判断配置是否有修改
     */
    public boolean isModified();

    /**
     * 重置
     */
    public void reset();

    /**
     * 恢复默认
     */
    public void factoryReset();
}
