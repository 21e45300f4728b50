package com.taldatia.nms.util.mail;

import static org.junit.Assert.assertEquals;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;

import java.net.ServerSocket;

import javax.mail.internet.MimeMessage;

import org.junit.Test;

/**
 * The warning mail of NMSSystemMonitor: one mail per address of its list, with the Chinese text
 * as subject and body, through the SMTP server of mail.smtp.host/port.
 */
public class MailUtilTest {

    @Test
    public void mailsTheWarningToEachAddress() throws Exception {
        ServerSocket socket = new ServerSocket(0);
        int port = socket.getLocalPort();
        socket.close();
        GreenMail mail = new GreenMail(new ServerSetup(port, "127.0.0.1", "smtp"));
        mail.start();
        try {
            System.setProperty("mail.smtp.port", String.valueOf(port));
            MailUtil.sendDirectMail("严重！ 服务器连接失败！", "严重！ 服务器连接失败！",
                    "ops.one@mail.example;ops.two@mail.example".split(";"));
            MimeMessage[] received = mail.getReceivedMessages();
            assertEquals(2, received.length);
            assertEquals("严重！ 服务器连接失败！", received[0].getSubject());
            assertEquals("严重！ 服务器连接失败！", ((String) received[0].getContent()).trim());
        } finally {
            mail.stop();
        }
    }
}
