/*
 * A Properties map also marked Serializable, with a private serialId; its main only prints one
 * random UUID.
 */
package com.taldatia.nms.activation.flow;

import java.io.Serializable;
import java.util.Properties;
import java.util.UUID;

/**
 * 消息传输单元
 */
public class Message extends Properties implements Serializable{

    private String serialId = null;
    public static void main(String args[]){
        System.out.println(UUID.randomUUID());
    }
}
