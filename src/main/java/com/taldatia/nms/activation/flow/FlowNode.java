package com.taldatia.nms.activation.flow;

import javax.persistence.MappedSuperclass;

/**
 * 流程节点（活动、网关、事件）
 */
@MappedSuperclass
public class FlowNode extends FlowComponent {
}
