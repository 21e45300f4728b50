package com.taldatia.nms.util.protocol.socket.mina.message;

/**
 * Result codes and command codes share one namespace of ints. For example, FAIL and DITP_CONNECT
 * are both 1, so a value's meaning depends on the field it came from.
 */
public class Constants {
    /**
     * Success 0x00000000 请求响应成功
     */
    public static final int SUCCESS = 0x00000000;
    /**
     * Failure 0x00000001 请求响应失败
     */
    public static final int FAIL = 0x00000001;

    /**
     * DataPackage Format Error 0x00000002 数据包格式错误
     */
    public static final int DATAPACKAGE_FORMAT_ERROR = 0x00000002;

    /**
     * Unknown Cmd 0x00000003 未识别命令
     */
    public static final int UNKNOWN_CMD = 0x00000003;

    /**
     * Parmeter Error 0x00000004 参数错误
     */
    public static final int PARMETER_ERROR = 0x00000004;

    /**
     * System Inner Error 0x00000005 系统内部错误
     */
    public static final int SYSTEM_INNTER_ERROR = 0x00000005;

    /**
     * Device Has Exist 0x00000006 设备已存在
     */
    public static final int DEVICE_EXIST = 0x00000006;

    /**
     * Device is not exist 0x00000007 设备未注册
     */
    public static final int DEVICE_NOT_EXIST = 0x00000007;

    /**
     * DITP_CONNECT
     */
    public static final int DITP_CONNECT = 0x00000001;//请求连接
    /**
     * DITP_CONNECT_RESP
     */
    public static final int DITP_CONNECT_RESP = 0x80000001;//请求连接回复
    /**
     * DITP_DISCONNECT
     */
    public static final int DITP_DISCONNECT = 0x00000002;//终止连接

    /**
     * DITP_DISCONNECT_RESP
     */
    public static final int DITP_DISCONNECT_RESP = 0x80000002;//终止连接回复

    /**
     * DITP_ACTIVE_TEST
     */
    public static final int DITP_ACTIVE_TEST = 0x00000003;//激活测试
    /**
     * DITP_ACTIVE_TEST_RESP
     */
    public static final int DITP_ACTIVE_TEST_RESP = 0x80000003;//激活测试回复

    /**
     * DITP_ADD_DEVICE
     */
    public static final int DITP_ADD_DEVICE = 0x00000101;//添加设备
    /**
     * Reply codes are negative as ints; for example, 0x80000101 is -2147483391, so compare them
     * only with ==.
     */
    public static final int DITP_ADD_DEVICE_RESP = 0x80000101;//添加设备回复


    /**
     * DITP_REMOVE_DEVICE
     */
    public static final int DITP_REMOVE_DEVICE = 0x00000102;//删除设备
    public static final int DITP_REMOVE_DEVICE_RESP = 0x80000102;//删除设备回复

    /**
     * DITP_LIST_DEVICE
     */
    public static final int DITP_LIST_DEVICE = 0x00000103;//设备列表
    /**
     * DITP_LIST_DEVICE_RESP
     */
    public static final int DITP_LIST_DEVICE_RESP = 0x80000103;//设备列表回复

    /**
     * DITP_DEVREG
     */
    public static final int DITP_DEVREG = 0x00000201;//设备注册
    public static final int DITP_DEVREG_RESP = 0x80000201;//设备注册回复

    /**
     * DITP_DEVAUTH
     */
    public static final int DITP_DEVAUTH = 0x00000202;//设备鉴权
    public static final int DITP_DEVAUTH_RESP = 0x80000202;//设备鉴权回复

    /**
     * DITP_DESTROY_DATA
     */
    public static final int DITP_DESTROY_DATA = 0x00000203; //销毁指定设备数据
    public static final int DITP_DESTROY_DATA_RESP = 0x80000203;//销毁指定设备数据回复

    /**
     * DITP_RSA_KEYGEN
     */
    public static final int DITP_RSA_KEYGEN = 0x00000301; //生成RSA密钥
    public static final int DITP_RSA_KEYGEN_RESP = 0x80000301;//生成RSA密钥回复

    /**
     * DITP_RANDGEN
     */
    public static final int DITP_RANDGEN = 0x00000302;//生成随机数
    public static final int DITP_RANDGEN_RESP = 0x80000302;//生成随机数回复

}
