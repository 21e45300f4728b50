/*
 * Plain holder that pairs a numeric id with a name string for the room, the rack and two ports at
 * each of the A and Z ends. It has no methods.
 */
package com.taldatia.nms.test;

public class DCIM_ROUTE {
    long id;
    long rooma_id;
    long roomz_id;
    long porta1_id;
    long porta2_id;
    long portz1_id;
    long portz2_id;
    long racka_id;
    long rackz_id;

    String porta1;
    String porta2;
    String portz1;
    String portz2;
    String rooma;
    String roomz;
    String racka;
    String rackz;

    
}
