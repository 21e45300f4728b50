/*
 * Command source whose readCommand always returns null, which by its contract means end of input.
 */
package com.taldatia.nms.util.command;

public class CommandUI {
    /**
     * 读取一条命令，返回null表示结束
     * @return 命令
     */
    public String readCommand(){
        return null;
    }

}
