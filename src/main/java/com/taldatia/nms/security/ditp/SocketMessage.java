package com.taldatia.nms.security.ditp;

import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * A message read from a socket: its @MessageField fields, then the body that its factory creates
 * for it (SocketMessageFactory.createMessageBodyForDecoding) with that body's @MessageField fields.
 * A field of byteSize 4 is read as an int, 8 as a long, any other size as that many bytes.
 */
public abstract class SocketMessage {

    private final SocketMessageFactory factory;

    private Object messageBody;

    protected SocketMessage(SocketMessageFactory factory) {
        this.factory = factory;
    }

    public Object getMessageBody() {
        return messageBody;
    }

    public void setMessageBody(Object messageBody) {
        this.messageBody = messageBody;
    }

    public void decode(ByteBuffer in) throws Exception {
        readFields(this, in);
        Object body = factory.createMessageBodyForDecoding(this);
        if (body != null)
            readFields(body, in);
    }

    private static void readFields(Object target, ByteBuffer in) throws Exception {
        List<Field> fields = new ArrayList<Field>();
        for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (f.isAnnotationPresent(MessageField.class))
                    fields.add(f);
            }
        }
        fields.sort(Comparator.comparingInt(f -> f.getAnnotation(MessageField.class).index()));
        for (Field f : fields) {
            int size = f.getAnnotation(MessageField.class).byteSize();
            f.setAccessible(true);
            if (size == 4) {
                f.setInt(target, in.getInt());
            } else if (size == 8) {
                f.setLong(target, in.getLong());
            } else {
                byte[] bytes = new byte[size];
                in.get(bytes);
                f.set(target, bytes);
            }
        }
    }
}
