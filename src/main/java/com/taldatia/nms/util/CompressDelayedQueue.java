/*
 * A DelayQueue whose offer always calls fireObjectAdd afterwards, even when the superclass offer
 * throws, because the call sits in a finally block.
 */
package com.taldatia.nms.util;

import java.util.concurrent.DelayQueue;
import java.util.concurrent.Delayed;

public class CompressDelayedQueue<E extends Delayed> extends DelayQueue<E> {



    @Override
    public boolean offer(E e) {
        try{
            return super.offer(e);
        }finally {
            fireObjectAdd(e);
        }
    }

    private void doCompress(){

    }

    private void fireObjectAdd(E e) {

    }
}
