/*
 * Wrapper holding one Detail, received as the SheetStateSync request parameter.
 */
package com.taldatia.nms.util.ws;

public class OpDetail {
    private Detail opDetail;

    public Detail getOpDetail() {
        return opDetail;
    }

    public void setOpDetail(Detail opDetail) {
        this.opDetail = opDetail;
    }
}
