package com.taldatia.nms.security.ditp;

import java.util.HashMap;
import java.util.Map;

/**
 * The body class of each DITP command code (DITPSocketMessageFacotory creates one per message);
 * a command without an entry has no body.
 */
public class Bodys {

    public static Map<Integer, Class> commands = new HashMap<Integer, Class>();
}
