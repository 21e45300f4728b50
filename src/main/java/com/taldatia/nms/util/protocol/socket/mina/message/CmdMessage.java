/*
 * Lists the protocol commands as enum constants, each holding a name string, an int code and a
 * description. Every response code is its request code with the top bit set, so DITP_CONNECT is
 * 0x00000001 and DITP_CONNECT_RESP is 0x80000001. The same names and codes appear as int constants
 * in Constants.
 */
package com.taldatia.nms.util.protocol.socket.mina.message;

public enum CmdMessage {
    DITP_CONNECT("DITP_CONNECT", 0x00000001, "请求连接"),
    /**
     * As a Java int 0x80000001 is negative, -2147483647, so response codes compare below every
     * request code.
     */
    DITP_CONNECT_RESP("DITP_CONNECT_RESP", 0x80000001, "请求连接回复"),
    DITP_DISCONNECT("DITP_DISCONNECT", 0x00000002, "终止连接"),
    DITP_DISCONNECT_RESP("DITP_DISCONNECT_RESP", 0x80000002, "终止连接回复"),
    DITP_ACTIVE_TEST("DITP_ACTIVE_TEST", 0x00000003, "激活测试"),
    DITP_ACTIVE_TEST_RESP("DITP_ACTIVE_TEST_RESP", 0x80000003, "激活测试回复"),
    DITP_ADD_DEVICE("DITP_ADD_DEVICE", 0x00000101, "添加设备"),
    DITP_ADD_DEVICE_RESP("DITP_ADD_DEVICE_RESP", 0x80000101, "添加设备回复"),
    DITP_REMOVE_DEVICE("DITP_REMOVE_DEVICE", 0x00000102, "删除设备"),
    DITP_REMOVE_DEVICE_RESP("DITP_REMOVE_DEVICE_RESP", 0x80000102, "删除设备回复"),
    DITP_LIST_DEVICE("DITP_LIST_DEVICE", 0x00000103, "设备列表"),
    DITP_LIST_DEVICE_RESP("DITP_LIST_DEVICE_RESP", 0x80000103, "设备列表回复"),
    DITP_DEVREG("DITP_DEVREG", 0x00000201, "设备注册"),
    DITP_DEVREG_RESP("DITP_DEVREG_RESP", 0x80000201, "设备注册回复"),
    DITP_DEVAUTH("DITP_DEVAUTH", 0x00000202, "设备鉴权"),
    DITP_DEVAUTH_RESP("DITP_DEVAUTH_RESP", 0x80000202, "设备鉴权回复"),
    DITP_DESTROY_DATA("DITP_DESTROY_DATA", 0x00000203, "销毁指定设备数据"),
    DITP_DESTROY_DATA_RESP("DITP_DESTROY_DATA_RESP", 0x80000203, "销毁指定设备数据回复"),
    DITP_RSA_KEYGEN("DITP_RSA_KEYGEN", 0x00000301, "生成RSA密钥"),
    DITP_RSA_KEYGEN_RESP("DITP_RSA_KEYGEN_RESP", 0x80000301, "生成RSA密钥回复"),
    DITP_RANDGEN("DITP_RANDGEN", 0x00000302, "生成随机数"),
    DITP_RANDGEN_RESP("DITP_RANDGEN_RESP", 0x80000302, "生成随机数回复");


    // 成员变量
    private String message;
    private int cmd;
    private String description;

    CmdMessage() {
    }

    CmdMessage(String message, int cmd, String description) {
        this.message = message;
        this.cmd = cmd;
        this.description = description;
    }


    public String getMessage() {
        return message;
    }

    /**
     * Enum constants are single shared instances, so any setter changes the value seen by every
     * user of that constant in the JVM.
     */
    public void setMessage(String message) {
        this.message = message;
    }

    public int getCmd() {
        return cmd;
    }

    public void setCmd(int cmd) {
        this.cmd = cmd;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    @Override
    public String toString() {
        // Prints the decimal code, not the name: DITP_ACTIVE_TEST prints 3 and
        // DITP_ACTIVE_TEST_RESP prints -2147483645.
        return String.valueOf(getCmd());
    }
}
