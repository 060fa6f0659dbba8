/*
 * Contract a boot-command feature client implements: add, remove and query BootCmd entries and app
 * boot commands, handle boot phases, and run a command.
 */
package com.lorrevan.core.os.framework.feature.common;

import java.util.List;

public interface BootCmdInterface {
    void addBootCmd(List<BootCmd> list, boolean override);
    void removeBootCmd(List<BootCmd> list);
    List<BootCmd> getBootCmd(int process, String owner);
    void addAppBootCmd(List<String> list, boolean override);
    List<String> getAppBootCmd();
    void onBootPhase(int phase, Object data);
    void runCmd(BootCmd bootCmd);
}
