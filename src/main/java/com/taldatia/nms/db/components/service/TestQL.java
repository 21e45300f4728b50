/*
 * A Swing dialog for running ad-hoc JPQL against any EntityManagerFactory bean in the Spring
 * context. The first combo box lists the bean names whose instances implement
 * EntityManagerFactoryInfo, the text area holds the statement, and the button runs it through a
 * JPASupportSpringImpl made for the selected bean name. In SELECT mode the size of the result list
 * is reported; in the other mode the statement is executed instead. Each click creates its own
 * support, begins and ends it, rolls it back if an exception occurs, and always releases it.
 */
package com.taldatia.nms.db.components.service;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextArea;

import org.springframework.context.ApplicationContext;
import org.springframework.context.support.ClassPathXmlApplicationContext;
import org.springframework.orm.jpa.EntityManagerFactoryInfo;

public class TestQL extends JDialog {

    public TestQL(){
        init();
    }
    private void init() {
        String[] location = new String[] {
                "appserver-spring.xml"
        };

        final ApplicationContext ctx = new ClassPathXmlApplicationContext(location);
        final JTextArea area = new JTextArea(10,30);

        final JButton button = new JButton("EXECUTE!");
        final JComboBox box = new JComboBox();
        final JComboBox type = new JComboBox();
        type.addItem("SELECT");
        type.addItem("NO SELECT");
        // getBean is called for every bean definition, so building this dialog creates or fetches
        // every bean in the context just to find the EntityManagerFactory ones.
        String[] names = ctx.getBeanDefinitionNames();
        for (String name : names) {
            Object o = ctx.getBean(name);
            if (o instanceof EntityManagerFactoryInfo){
                box.addItem(name);
            }
        }
        getContentPane().setLayout(new BorderLayout());
        JPanel panel = new JPanel();
        panel.add(box);
        panel.add(type);
        getContentPane().add(area,BorderLayout.CENTER);
        getContentPane().add(panel,BorderLayout.NORTH);
        getContentPane().add(button, BorderLayout.SOUTH);
        button.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                String sql = area.getText();
                // If the context holds no EntityManagerFactoryInfo bean the combo box is empty,
                // and the click stops here before any support is created.
                if (box.getSelectedItem() == null) {
                    JOptionPane.showMessageDialog(TestQL.this, "ERROR: no EntityManagerFactory bean found");
                    return;
                }
                JPASupport support = new JPASupportSpringImpl(box.getSelectedItem().toString());
                List l = null;
                try {
                    support.begin();
                    // In NO SELECT mode l stays null, so the success message ends with "OK size =
                    // " and no number.
                    if (type.getSelectedItem().equals("SELECT")){
                        l = JPAUtil.getInstance().findObjects(support, sql);

                    } else {
                        JPAUtil.getInstance().executeQL(support,sql);
                    }
                    support.end();
                    JOptionPane.showMessageDialog(TestQL.this,"OK size = " + (l == null?"":l.size()));
                } catch (Exception e1) {
                    e1.printStackTrace();
                    JOptionPane.showMessageDialog(TestQL.this,"ERROR:" + e1);
                    // The rollback is in the catch, so it runs only when begin, the query or end
                    // has thrown; the finally releases the support on both paths.
                    support.rollback();
                }finally {
                    support.release();
                }
            }
        });

    }


    public static void main(String[] args){
        TestQL ql = new TestQL();
        ql.setSize(500,300);
        ql.pack();
        ql.setVisible(true);

    }
}
