/*
 * Contract an NTP feature client implements: get and set the server list and the polling interval.
 */
package com.lorrevan.core.os.framework.feature.clock;

import java.util.List;

public interface NtpInterface {
    void setNtpServers(List<String> servers, boolean enabled);
    List<String> getNtpServers();
    long getNtpInterval();
    void setNtpInterval(long interval);

}
