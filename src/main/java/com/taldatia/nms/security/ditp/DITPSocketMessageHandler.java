/*
 * Handlers map an incoming DITPSocketMessage to a returned one; afterReponse is an empty hook that
 * subclasses may override.
 */
package com.taldatia.nms.security.ditp;

public abstract class DITPSocketMessageHandler {
    public abstract DITPSocketMessage handleSocketMessage(DITPSocketMessage message);
    public  void afterReponse(){};
}
