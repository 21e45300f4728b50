/*
 * Prints Java int constant declarations generated from enum-constant text held in a string: a
 * header line, then one line per command of the form public static final int NAME = CODE; followed
 * by // and the description. The output has the same shape as the declarations in Constants.
 */
package com.taldatia.nms.util.protocol.socket.mina.message;

public class CodeGnerate {


    public static void main(String[] args) {
        String str =  "    DITP_CONNECT(\"DITP_CONNECT\", 0x00000001, \"请求连接\"),\n" +
                "    DITP_CONNECT_RESP(\"DITP_CONNECT_RESP\", 0x80000001, \"请求连接回复\"),\n" +
                "    DITP_DISCONNECT(\"DITP_DISCONNECT\", 0x00000002, \"终止连接\"),\n" +
                "    DITP_DISCONNECT_RESP(\"DITP_DISCONNECT_RESP\", 0x80000002, \"终止连接回复\"),\n" +
                "    DITP_ACTIVE_TEST(\"DITP_ACTIVE_TEST\", 0x00000003, \"激活测试\"),\n" +
                "    DITP_ACTIVE_TEST_RESP(\"DITP_ACTIVE_TEST_RESP\", 0x80000003, \"激活测试回复\"),\n" +
                "    DITP_ADD_DEVICE(\"DITP_ADD_DEVICE\", 0x00000101, \"添加设备\"),\n" +
                "    DITP_ADD_DEVICE_RESP(\"DITP_ADD_DEVICE_RESP\", 0x80000101, \"添加设备回复\"),\n" +
                "    DITP_REMOVE_DEVICE(\"DITP_REMOVE_DEVICE\", 0x00000102, \"删除设备\"),\n" +
                "    DITP_REMOVE_DEVICE_RESP(\"DITP_REMOVE_DEVICE_RESP\", 0x80000102, \"删除设备回复\"),\n" +
                "    DITP_LIST_DEVICE(\"DITP_LIST_DEVICE\", 0x00000103, \"设备列表\"),\n" +
                "    DITP_LIST_DEVICE_RESP(\"DITP_LIST_DEVICE_RESP\", 0x80000103, \"设备列表回复\"),\n" +
                "    DITP_DEVREG(\"DITP_DEVREG\", 0x00000201, \"设备注册\"),\n" +
                "    DITP_DEVREG_RESP(\"DITP_DEVREG_RESP\", 0x80000201, \"设备注册回复\"),\n" +
                "    DITP_DEVAUTH(\"DITP_DEVAUTH\", 0x00000202, \"设备鉴权\"),\n" +
                "    DITP_DEVAUTH_RESP(\"DITP_DEVAUTH_RESP\", 0x80000202, \"设备鉴权回复\"),\n" +
                "    DITP_DESTROY_DATA(\"DITP_DESTROY_DATA\", 0x00000203, \"销毁指定设备数据\"),\n" +
                "    DITP_DESTROY_DATA_RESP(\"DITP_DESTROY_DATA_RESP\", 0x80000203, \"销毁指定设备数据回复\"),\n" +
                "    DITP_RSA_KEYGEN(\"DITP_RSA_KEYGEN\", 0x00000301, \"生成RSA密钥\"),\n" +
                "    DITP_RSA_KEYGEN_RESP(\"DITP_RSA_KEYGEN_RESP\", 0x80000301, \"生成RSA密钥回复\"),\n" +
                "    DITP_RANDGEN(\"DITP_RANDGEN\", 0x00000302, \"生成随机数\"),\n" +
                "    DITP_RANDGEN_RESP(\"DITP_RANDGEN_RESP\", 0x80000302, \"生成随机数回复\")";
        StringBuilder header=new StringBuilder();
        header.append("/*Command def*/");
        System.out.println(header.toString());
        // Splitting on four spaces yields an empty first piece, since the text starts with four
        // spaces, and the check below skips it; each other piece holds one constant.
        for (String st : str.split("    ")) {
            StringBuilder sb = new StringBuilder();
            if (st != null && !st.equals("")) {

                // The name is the text before the first parenthesis and the code is the trimmed
                // text between the first and second comma, so DITP_CONNECT("DITP_CONNECT",
                // 0x00000001, ...) gives DITP_CONNECT = 0x00000001; a piece with no parenthesis or
                // fewer than two commas throws StringIndexOutOfBoundsException.
                String cmd = st.substring(0, st.indexOf("(")) + " = " + st.substring(st.indexOf(",") + 1).trim().substring(0, st.substring(st.indexOf(",") + 1).trim().indexOf(","));
                sb.append("public static final int " + cmd + ";");
                // The third comma-separated field becomes the trailing comment, with its double
                // quotes and closing parenthesis removed.
                String[] columns = st.split(",");
                // Example: the first piece gives columns[2] as "请求连接") and its printed line ends
                // //请求连接; the last piece has no trailing comma but still splits into three fields.
                sb.append("//").append(columns[2].trim().replaceAll("\\\"","").replaceAll("\\)$",""));
                System.out.println(sb.toString());

            }
        }

    }


}
