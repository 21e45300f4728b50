/*
 * Stand-in for gxlu.afx.framework.admin.client.MainFrame, the admin console of the gxlu "afx"
 * application server (not available). Its caller (ext/ui/UIServerController) hides itself, opens
 * it with (owner, domain, user, password) and expects it to show itself. This console lists what
 * the admin server has bound in its naming service; closing it shows the owner again. The stand-in
 * server has no accounts, so user and password are only shown in the title.
 */
package gxlu.afx.framework.admin.client;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NameClassPair;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class MainFrame extends JFrame {

    public MainFrame(final JFrame owner, String domain, String user, String password) {
        super(domain + " - " + user);
        JTextArea text = new JTextArea();
        text.setEditable(false);
        StringBuilder sb = new StringBuilder();
        try {
            list(new InitialContext(), "", sb);
        } catch (NamingException e) {
            sb.append(e.toString());
        }
        text.setText(sb.toString());
        getContentPane().add(new JScrollPane(text));
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        addWindowListener(new WindowAdapter() {
            public void windowClosed(WindowEvent e) {
                if (owner != null)
                    owner.setVisible(true);
            }
        });
        setSize(500, 400);
        setLocationRelativeTo(owner);
        setVisible(true);
    }

    private static void list(Context context, String path, StringBuilder sb) throws NamingException {
        NamingEnumeration<NameClassPair> names = context.list(path);
        while (names.hasMore()) {
            NameClassPair ncp = names.next();
            String name = path.length() == 0 ? ncp.getName() : path + "/" + ncp.getName();
            sb.append(name).append("    ").append(ncp.getClassName()).append('\n');
            if (ncp.getClassName().equals(Context.class.getName()))
                list(context, name, sb);
        }
    }
}
