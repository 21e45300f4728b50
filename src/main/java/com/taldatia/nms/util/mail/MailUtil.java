/*
 * Runs the SMTP exchange step by step with Commons Net: connect, greet, sender, recipients, data,
 * confirm, quit. Any refused step throws an exception, and the single catch logs it.
 */
package com.taldatia.nms.util.mail;

import com.taldatia.nms.util.SysProperty;

import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.commons.net.smtp.SMTPClient;
import org.apache.commons.net.smtp.SMTPReply;

/**
 * Sends a plain text mail (UTF-8) through the SMTP server of the settings mail.smtp.host and
 * mail.smtp.port (default 127.0.0.1:25), from mail.from. Failures are logged, not thrown.
 */
public class MailUtil {

    private static Log logger = LogFactory.getLog(MailUtil.class);

    public static void sendDirectMail(String subject, String body, String[] toAddrs) {
        String host = SysProperty.getString("mail.smtp.host", "127.0.0.1");
        // This runs before the try, so a non-numeric port setting throws NumberFormatException to
        // the caller instead of being logged.
        int port = Integer.parseInt(SysProperty.getString("mail.smtp.port", "25"));
        String from = SysProperty.getString("mail.from", "nms@localhost");
        List<String> to = new ArrayList<String>();
        // Entries are trimmed and blank ones dropped, so {" a@x ", ""} becomes [a@x].
        for (String addr : toAddrs) {
            if (addr.trim().length() > 0)
                to.add(addr.trim());
        }
        SMTPClient client = new SMTPClient("UTF-8");
        try {
            client.connect(host, port);
            // Checks the server greeting first; login sends HELO and setSender sends MAIL FROM,
            // and each returns false on refusal.
            if (!SMTPReply.isPositiveCompletion(client.getReplyCode()) || !client.login()
                    || !client.setSender(from))
                throw new Exception("SMTP refused: " + client.getReplyString());
            for (String addr : to) {
                // A single refused recipient aborts the whole mail.
                if (!client.addRecipient(addr))
                    throw new Exception("SMTP refused " + addr + ": " + client.getReplyString());
            }
            // Null means the server refused the DATA command.
            Writer writer = client.sendMessageData();
            if (writer == null)
                throw new Exception("SMTP refused data: " + client.getReplyString());
            // The subject goes out as a Base64 encoded-word so non-ASCII text survives, e.g. "Hi"
            // becomes =?UTF-8?B?SGk=?=. The body is sent unencoded as 8bit.
            writer.write("From: " + from + "\r\n"
                    + "To: " + String.join(", ", to) + "\r\n"
                    + "Subject: =?UTF-8?B?" + Base64.getEncoder().encodeToString(subject.getBytes(StandardCharsets.UTF_8)) + "?=\r\n"
                    + "MIME-Version: 1.0\r\n"
                    + "Content-Type: text/plain; charset=UTF-8\r\n"
                    + "Content-Transfer-Encoding: 8bit\r\n\r\n"
                    + body + "\r\n");
            // Closing the writer ends the data, and completePendingCommand then reads the server's
            // verdict on the mail.
            writer.close();
            if (!client.completePendingCommand())
                throw new Exception("SMTP refused the mail: " + client.getReplyString());
            client.logout();
        } catch (Exception e) {
            logger.error("mail \"" + subject + "\" not sent", e);
        } finally {
            // Errors while disconnecting are swallowed so they cannot replace the failure already
            // logged.
            try {
                if (client.isConnected())
                    client.disconnect();
            } catch (Exception e) {
            }
        }
    }
}
