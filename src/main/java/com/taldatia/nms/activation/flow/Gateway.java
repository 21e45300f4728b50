package com.taldatia.nms.activation.flow;

import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * 选择流程，或选择子流程合并
 */
@Entity
@Table(name = "T_GATEWAY")
public class Gateway extends FlowNode {


}
