/*
 * Drives an SMS gateway through its native Windows SDK, loaded with JNA. A packed JFrame supplies
 * a native window handle; init replaces that window's procedure with a callback and registers the
 * window with the SDK, so gateway events arrive as window messages. connect starts the server
 * connection, and the callback then chains the handshake. A connect event requests authentication,
 * an auth event checks the result and requests line status, and a line-status event appends each
 * usable line to lines. sendMessage takes lines round-robin through getLine, and disconnect
 * empties them. The shared instance from getInstance runs init during construction, before any
 * connect.
 */
package com.taldatia.nms.util.protocol.jni;

import com.sun.jna.Callback;
import com.sun.jna.Library;
import com.sun.jna.Native;
import com.sun.jna.NativeLong;
import com.sun.jna.Platform;
import com.sun.jna.Structure;
import com.sun.jna.examples.win32.User32;
import com.sun.jna.examples.win32.W32API;
import com.sun.jna.win32.StdCallLibrary;

import gxlu.afx.publics.util.RuntimeLog;

import java.util.List;
import java.util.Vector;

import javax.swing.JFrame;

public class SMS_ZED3GS8 extends SMSAgent{
    RuntimeLog log = new RuntimeLog();
    public static final int WM_USER = 0x0400;
    /**
     * Custom message id the SDK posts to the registered window. WM_USER is the Windows base for
     * private messages, so this is 0x0400 + 200 = 0x04C8.
     */
    public static final int WM_GTXT_MESSAGE = WM_USER+200;
    public static final int GTXT_STRLEN = 32;
    //接收短信的最大长度
    public static final int GTXT_SMS_STRLEN = 1024;

    //连接后第一个返回的消息GTXT_RequestClientAuth
    public static final int GTXT_EVENT_CLIENT_AUTH = 17;
    public static final int GTXT_EVENT_LINE_STATUS = 18;
    public static final int GTXT_EVENT_SEND_SMS = 19;    //单个短信发送成功
    public static final int GTXT_EVENT_UPDATE_SMS = 20;
    public static final int GTXT_EVENT_DELETE_SMS = 21;    //短信删除通知
    public static final int GTXT_EVENT_REFUSE_UPDATE = 22;//短信发送状态改变是错误
    //连接成功是第一个通知消息
    public static final int GTXT_EVENT_CONNECT_SERVER = 255;
    //系统自动发送授权请求
    public static final int GTXT_NOTIFY_CLIENT_AUTH = 33;
    //新信息通知
    public static final int GTXT_NOTIFY_NEW_SMS = 34;

    //执行结果
    public static final int RESPONSE_SUCCESSED = 0;
    public static final int RESPONSE_FAILED = 1;
    public static final int RESPONSE_TIMEOUT = 2;

    //操作执行错误代码
    public static final int GTXT_ERROR_OK = 0;
    public static final int GTXT_ERROR_NOTCONN = 1;
    public static final int GTXT_ERROR_NOTAUTH = 2;
    public static final int GTXT_ERROR_NOTDATA = 3;
    public static final int GTXT_ERROR_PENDING = 4;
    public static final int GTXT_ERROR_SMS_LENGTH = 5;
    public static final int GTXT_ERROR_SMS_ERROR_FORMAT = 6;

    //连接后授权结果
    public static final int GTXT_AUTH_OK = 0;
    public static final int GTXT_AUTH_FAILED = 1;
    public static final int GTXT_AUTH_ALREADYLOGIN = 2;

    //短信内容编码
    public static final int SMS_TYPE_MBCS = 0;
    public static final int SMS_TYPE_UNICODE = 1;
    //UTF8编码，长度应该为1024，此时支持发送韩语等小语种
    public static final int SMS_TYPE_UTF8 = 2;

    //发送状态宏
    public static final int GTXT_SENDRESULT_SUCCESSED = 1;
    public static final int GTXT_SENDRESULT_FAILED = 0;

    /**
     * FieldOrder fixes the native struct layout JNA uses, so the order must match the SDK's
     * struct.
     */
    @Structure.FieldOrder({"wDest", "wResult"})
    public static class SendResult extends Structure {
        public char wDest;
        public char wResult;
    }

    @Structure.FieldOrder({"nLine", "szLine"})
    public static class LineData extends Structure {
        public int nLine = 1;
        // A byte array in a Structure is an inline fixed-size buffer, so this adds 32 bytes to the
        // native layout.
        public byte[] szLine = new byte[GTXT_STRLEN];

        @SuppressWarnings("unused")
        private
        int getLineID() {
            return nLine;
        }

        public void setLineID(int lineID) {
            this.nLine = lineID;
        }


    }

    @Structure.FieldOrder({"dwSMSID", "szSender", "nLine", "szLine", "dwTime", "szContent"})
    public static class RecvSms extends Structure {
        public NativeLong dwSMSID;
        public byte[] szSender = new byte[GTXT_STRLEN];
        public int nLine;
        public byte[] szLine = new byte[GTXT_STRLEN];
        public int dwTime;
        public byte[] szContent = new byte[GTXT_SMS_STRLEN];
    }

    public interface GTXTLibrary extends Library {

        /**
         * Loaded when the interface is first initialized; Windows binds GTXTSDK and other
         * platforms bind the C library.
         */
        GTXTLibrary INSTANCE = Native.loadLibrary((Platform.isWindows() ? "GTXTSDK" : "c"),
                GTXTLibrary.class);

        //连接对应的短信中心
        public boolean GTXT_ConnectServer(String lpszHostName, int nPort);

        //取得是否已经完成短信服务器的连接
        public boolean GTXT_IsConnective();

        //主动断开与短信中心的连接
        public boolean GTXT_DisconnectServer();

        //取得是否当前连接已经完成了接口连接
        public boolean GTXT_IsAuthentic();

        //设置程序消息窗体，用以接收短信通知信息。
        //这是必须执行的函数，否则短信处理将无法进行发送与接收。
        public void GTXT_SetMessageWnd(W32API.HWND wnd);

        // 请求身份确认，系统收到确认请求信息后，将立即把所[允许]的接收者线路号
        // 码以发送 GTXT_RequestLineStatus 消息的形式通知应用程序
        public int GTXT_RequestClientAuth(String lpszUserName, String lpszPassword);

        //请求列出所有用户可以使用的短信进销线号码
        public int GTXT_RequestLineStatus();

        //获取用户 身份确认 的结果
        public int GTXT_ResponseClientAuth(int[] pbPermission);

        //获得用户可以使用的每个短信线号码
        public int GTXT_ResponseLineStatus(LineData pLineData);

        /**
         * Returns 0 when the request is accepted; sendMessage treats any other value as failure.
         */
        public int GTXT_RequestSendSMS(int nDataType,
                                       // [IN] 指定发送数据类型。SMS_TYPE_MBCS表示是消息内容是MBCS字符
                                       short[] szReceiver,    // [IN] 指定接收者,结束字符为0
                                       String lpszReceiver,    // [IN] 指定接收者,结束字符为0
                                       String lpszContent,    // [IN] 指要发送的短信内容,结束字符为0
                                       int nLine,                // [IN] 指定使用的线路
                                       long dwFlag                //消息标示，返回时不变
        );
    }

    public interface Win32API extends User32 {
        Win32API INSTANCE = Native.loadLibrary("user32", Win32API.class, DEFAULT_OPTIONS);


        // WINUSERAPI LONG WINAPI SetWindowLong(HWND hWnd, int nIndex, LONG dwNewLong);
        int SetWindowLong(W32API.HWND hWnd, int nIndex, Callback listener);

    }


    /**
     * Filled by init with the frame's native window pointer. The same handle is hooked and also
     * given to the SDK.
     */
    protected final W32API.HWND hwnd = new W32API.HWND();
    /**
     * Not made visible by this class; it only owns a native window that can receive SDK messages.
     */
    protected final JFrame frame = new JFrame("Sms Test Window");

    protected String user = "";
    protected String passwd = "";

    /**
     * Line numbers reported by the gateway. The window callback appends to the list, and getLine
     * and disconnect read or clear it under a lock on the list itself.
     */
    protected List<Integer> lines = new Vector<Integer>();
    /**
     * Next index into lines for round-robin selection; reset to 0 by disconnect and when it wraps.
     */
    protected int currentLine = 0;

    protected static SMS_ZED3GS8 instance = null;

    /**
     * Installed window procedure; held here so it stays reachable while the window exists.
     */
    private SmsListener listener;

    protected SMS_ZED3GS8() {
        log.Open("gs8.log");
        log.On();
        init();
    }

    public static SMS_ZED3GS8 getInstance() {
        if (instance == null)
            instance = new SMS_ZED3GS8();
        return instance;
    }

    protected void init() {
        // pack makes the frame displayable, which creates the native window whose pointer is read
        // next.
        frame.pack();
        hwnd.setPointer(Native.getWindowPointer(frame));

        listener = new SmsListener() {

            @Override
            public W32API.LRESULT callback(W32API.HWND hWnd, int uMsg, W32API.WPARAM uParam, W32API.LPARAM lParam) {
                log.error("uMsg:"+uMsg);
                if (uMsg != WM_GTXT_MESSAGE)
                    return new W32API.LRESULT(0L);

                // The event type is read from the low byte of wParam and the result code from its
                // high 16 bits. For example, 0x000100FF gives event 255 (connect) with result 1
                // (failed).
                int wparam = uParam.intValue();
                int resultCode = getHighOrder(wparam);
                int msgType = getLowOrder(wparam);
                log.error("msgType:"+msgType);
                switch (msgType) {
                    case GTXT_EVENT_CONNECT_SERVER:
                        log.error("1 "+resultCode);
                        if (resultCode == RESPONSE_SUCCESSED) {
                            // Uses the credentials saved by connect. The auth result arrives later
                            // as GTXT_EVENT_CLIENT_AUTH.
                            GTXTLibrary.INSTANCE.GTXT_RequestClientAuth(user, passwd);
                        }
                        break;

                    case GTXT_EVENT_CLIENT_AUTH:
                        log.error("2 "+resultCode);
                        if (resultCode == RESPONSE_SUCCESSED) {
                            int[] authCode = new int[1];
                            // Preset to failed so that a call which leaves the array untouched is
                            // not read as success.
                            authCode[0] = GTXT_AUTH_FAILED;
                            GTXTLibrary.INSTANCE.GTXT_ResponseClientAuth(authCode);
                            // An already-logged-in session is accepted the same as a fresh login.
                            if (authCode[0] == GTXT_AUTH_OK || authCode[0] == GTXT_AUTH_ALREADYLOGIN)
                                GTXTLibrary.INSTANCE.GTXT_RequestLineStatus();
                        }
                        break;

                    case GTXT_EVENT_LINE_STATUS:
                        log.error("3 "+resultCode);
                        if (resultCode == RESPONSE_SUCCESSED) {
                            // One structure is reused for every line, and each call refills it.
                            LineData ld = new LineData();
                            // Each call that returns 0 yields one more line, so the loop drains
                            // all lines the gateway reports. A repeated status event appends the
                            // same numbers again.
                            while (GTXTLibrary.INSTANCE.GTXT_ResponseLineStatus(ld) == 0) {
                                lines.add(ld.nLine);
                                System.out.println("nLine : " + ld.nLine + " , szLine : " + new String(ld.szLine));
                                log.error("nLine : " + ld.nLine + " , szLine : " + new String(ld.szLine));
                            }
                        }
                        break;
                }
                return new W32API.LRESULT(0L);
            }
        };

        // -4 is GWL_WNDPROC: replace the window procedure with the listener
        Win32API.INSTANCE.SetWindowLong(hwnd, -4, listener);

        // Done after the window procedure is replaced, so the first SDK message posted to the
        // window reaches the listener.
        GTXTLibrary.INSTANCE.GTXT_SetMessageWnd(hwnd);
        log.error("GTXT_SetMessageWnd");
    }

    protected int getHighOrder(int param) {
        // The unsigned shift keeps the top 16 bits as a non-negative value; for example,
        // 0x00020013 gives 2 (timeout).
        return param >>> 16;
    }

    protected int getLowOrder(int param) {
        // Only the low 8 bits are kept, so 0x00020013 gives 19 and bits 8 to 15 are discarded.
        return param & 0xff;
    }

    /**
     * Connection and authentication complete asynchronously through the window callback; this
     * method only starts them.
     */
    public void connect(String host, int port, String user, String passwd) {
        this.user = user;
        this.passwd = passwd;

        // There are three cases. If not connected, it starts a connection and the connect event
        // triggers authentication. If connected but not authenticated, it requests authentication
        // directly. If already authenticated, it does nothing.
        if (!GTXTLibrary.INSTANCE.GTXT_IsConnective()) {
            System.out.println("connect server!");
            GTXTLibrary.INSTANCE.GTXT_ConnectServer(host, port);
        } else if (!GTXTLibrary.INSTANCE.GTXT_IsAuthentic()) {
            GTXTLibrary.INSTANCE.GTXT_RequestClientAuth(user, passwd);
        }
    }

    @Override
    public void connectSMSGate(){
        try {
            // Uses the shared instance and the loaded config. If sms.conf could not be read, the
            // host is null and the port is 0.
            getInstance().connect(SMSConfig.getInstance().getZed3gs8_host(),SMSConfig.getInstance().getZed3gs8_port(),SMSConfig.getInstance().getZed3gs8_userName(),SMSConfig.getInstance().getZed3gs8_password());
        }
        catch (Exception e) {
            e.printStackTrace();
            // Clearing the lines after a failure makes later sends return false until a new line
            // status arrives.
            getInstance().disconnect();
        }
    }

    /**
     * Sends a message over the next available line.
     *
     * @param nSMSType
     * @param szReceiver
     * @param dest
     * @param message
     * @param dwFlag
     *
     * @return  true if the send request was accepted, false if no line is available or the request failed.
     */
    public synchronized boolean sendMessage(int nSMSType,short[] szReceiver,String dest,String message,long dwFlag) {
        // The line is chosen before the native call, and with no reported lines nothing is sent.
        Integer line = getLine();
        if(null == line) return false;
        int result =GTXTLibrary.INSTANCE.GTXT_RequestSendSMS(nSMSType,szReceiver,dest,message,line , dwFlag);
        if(result==0)return true;
        else return false;
    }

    //断开与服务器的连接。
    public void disconnect() {
        GTXTLibrary.INSTANCE.GTXT_DisconnectServer();
        // Locked on the list so that getLine cannot read a stale index while the list is being
        // reset.
        synchronized (lines) {
            this.lines.clear();
            this.currentLine = 0;
        }
    }

    /**
     * Selects round-robin over the reported lines, then maps each line by parity: even numbers
     * become 1 and odd numbers become 3. With lines [4, 7], successive calls return 1, 3, 1, and
     * the index wraps after the last entry.
     */
    protected Integer getLine() {
        synchronized (lines) {
            if (lines.size() <= 0)
                return null;

            Integer result = lines.get(currentLine++);
            if (currentLine >= lines.size())
                currentLine = 0;
            int i = result %2;
            result = 1+i*2;

            return result;
        }
    }


    public static void main(String[] args) {
        try{
            // The handshake runs on window messages, so the sleeps below give it time to report
            // lines before sending.
            getInstance().connect("10.1.88.41", 8010, "smsuser", "changeme");
            short[] id = new short[]{1};
            try {
                Thread.sleep(5000);
                // This check also advances the round-robin index, so the send below uses the
                // following line.
                if (instance.getLine() == null) {
                    System.out.println("no Line!");
                    Thread.sleep(5000);
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            boolean b= getInstance().sendMessage(SMS_TYPE_UTF8, id, "5550100", "hello,test", 100210L);
            System.out.println(b);
            try {
                Thread.sleep(5000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            getInstance().disconnect();
        }
        finally{
            getInstance().disconnect();
        }
    }

    @Override
    public boolean sendMessage(String textMessage, String destination) {
        // Sends as UTF-8 with a one-element receiver array and a fixed flag. It goes through the
        // shared instance rather than this object.
        short[] id = new short[]{1};
        return getInstance().sendMessage(SMS_ZED3GS8.SMS_TYPE_UTF8, id, destination, textMessage, 100210L);

    }

    interface SmsListener extends StdCallLibrary.StdCallCallback {
        W32API.LRESULT callback(W32API.HWND hWnd, int uMsg, W32API.WPARAM uParam, W32API.LPARAM lParam);
    }


}
