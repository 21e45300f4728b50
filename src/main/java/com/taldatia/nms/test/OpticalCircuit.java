/*
 * Plain data holder for an optical circuit between an A end and a Z end, with customer, order,
 * fiber and date details in package-visible fields. toString prints only the two ends: rooms,
 * racks, ports, terminals and their ids.
 */
package com.taldatia.nms.test;

import java.util.Date;

public class OpticalCircuit {
    /**
     * Each location name below is paired with a long id field of the same prefix, such as rooma
     * with rooma_id.
     */
    long id;
    //客户
    String customer;
    //客户号码
    long customerid;

    //A端局站名
    String rooma;
    long rooma_id;

    //A 端子 1
    String porta1;
    //A 端子 2
    String porta2;
    /**
     * Ids of the two A-side ports, matching porta1 and porta2 in order.
     */
    long porta1_id;
    long porta2_id;

    /**
     * Rack name and id at the A end; rackz below holds the Z end.
     */
    String racka;
    long racka_id;

    String rackz;
    long rackz_id;

    //z端局站名
    String roomz;
    long roomz_id;

    //Z端端子1
    String portz1;
    //Z端端子2
    String portz2;
    long portz1_id;
    long portz2_id;

    //z 设备
    String terminalz;
    //a设备
    String terminala;

    //最后修改日期
    Date lastmodifydate;

    //订单号
    long orderid;

    String TYPE;

    //Z端设备类型
     String TERMINALZTYPE;

    //      帶寬
     String BANDWITH;
    //      客户光纤局内段编号
    String CUSTOMERSFIBERNO;
    //     局内光纤
    String FIBERNO;
    //      光纤纤芯数
    int FIBERNUM;
    //      纤芯总数
    int FIBERNUM_CORE;
    //      要求完工日期
    Date REQUIREDFINISHDATE;

    //      网优完工日期
    Date FINISHDATE;

    //      备注
    String REMARK;

    /**
     * Customer, order, type, bandwidth, fiber, date and remark fields are left out; null strings
     * print as null and unset ids as 0.
     */
    @Override
    public String toString() {
        return "OpticalCircuit{" +
                "rooma='" + rooma + '\'' +
                ", rooma_id=" + rooma_id +
                ", porta1='" + porta1 + '\'' +
                ", porta2='" + porta2 + '\'' +
                ", porta1_id=" + porta1_id +
                ", porta2_id=" + porta2_id +
                ", racka='" + racka + '\'' +
                ", racka_id=" + racka_id +
                ", rackz='" + rackz + '\'' +
                ", rackz_id=" + rackz_id +
                ", roomz='" + roomz + '\'' +
                ", roomz_id=" + roomz_id +
                ", portz1='" + portz1 + '\'' +
                ", portz2='" + portz2 + '\'' +
                ", portz1_id=" + portz1_id +
                ", portz2_id=" + portz2_id +
                ", terminalz='" + terminalz + '\'' +
                ", terminala='" + terminala + '\'' +
                '}';
    }
}
