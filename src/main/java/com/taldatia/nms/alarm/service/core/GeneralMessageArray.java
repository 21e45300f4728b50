package com.taldatia.nms.alarm.service.core;

import com.taldatia.nms.common.message.GeneralMessage;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * The latest current-alarm changes, numbered 1, 2, 3, ... in the order they happened (the last
 * 10000 are kept). A client polls with the number of the last message it has seen (0 at first)
 * and adds the size of the result to it.
 */
public class GeneralMessageArray {
    private static final int CAPACITY = 10000;

    private static GeneralMessageArray instance = new GeneralMessageArray();

    private LinkedList<GeneralMessage> messages = new LinkedList<GeneralMessage>();
    private long last = 0;

    public static GeneralMessageArray getInstance() {
        return instance;
    }

    synchronized void add(GeneralMessage message) {
        messages.add(message);
        last++;
        if (messages.size() > CAPACITY)
            messages.removeFirst();
    }

    /**
     * The messages numbered above serial that are still kept.
     */
    public synchronized List<GeneralMessage> read(long serial) {
        long first = last - messages.size() + 1;
        int from = (int) Math.max(0, serial + 1 - first);
        if (from >= messages.size())
            return new ArrayList<GeneralMessage>();
        return new ArrayList<GeneralMessage>(messages.subList(from, messages.size()));
    }
}
