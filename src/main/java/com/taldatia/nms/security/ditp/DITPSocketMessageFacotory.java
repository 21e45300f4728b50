/*
 * Builds DITP messages for decoding: the message comes from DITPSocketMessage.prepareDecoding, and
 * its body is a new instance of the class registered for the message's command code, linked in
 * both directions.
 */
package com.taldatia.nms.security.ditp;

import com.taldatia.nms.util.log.LogUtil;

public class DITPSocketMessageFacotory extends SocketMessageFactory {
    @Override
    public Object createMessageBodyForDecoding(SocketMessage message) {
        // The cast sits outside the try block, so passing any SocketMessage that is not a
        // DITPSocketMessage throws ClassCastException to the caller.
        int commmand = ((DITPSocketMessage) message).getCmd();
        Class cls = Bodys.commands.get(commmand);
        try {
            // An unregistered command yields null and leaves the message body unset.
            if(cls == null)
                return null;
            // newInstance needs an accessible no-argument constructor; any failure is logged and
            // the method returns null.
            Object um = cls.newInstance();
            message.setMessageBody(um);
            // Only bodies that extend SocketMessageBody get a back-reference to their message.
            if(um instanceof SocketMessageBody)
                ((SocketMessageBody)um).setSocketMessage(message);
            return um;
        } catch (Exception e) {
            LogUtil.error(this.getClass(),e,e);
        }

        return null;
    }

    @Override
    public SocketMessage createMessageForDecoding() {
        return DITPSocketMessage.prepareDecoding(this);
    }
}
