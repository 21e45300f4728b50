/*
 * Holds a Spring TransactionTemplate set through its setter, and main passes a callback to the
 * template's execute.
 */
package com.taldatia.nms.compiler;

import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.support.TransactionCallback;
import org.springframework.transaction.support.TransactionTemplate;

public class TransactionSpring {
    TransactionTemplate template = null;

    public TransactionTemplate getTemplate() {
        return template;
    }

    public void setTemplate(TransactionTemplate template) {
        this.template = template;
    }


    public static void main(String[] args) {
        TransactionSpring springTranaction = new TransactionSpring();
        springTranaction.template.execute(new TransactionCallback() {
            // Returning null without throwing lets the template commit, and execute returns that
            // null.
            public Object doInTransaction(TransactionStatus status) {
                return null;
            }
        });
    }
}
