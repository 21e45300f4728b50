package com.taldatia.nms.activation.flow;

import com.taldatia.nms.valueobject.BObject;

import javax.persistence.MappedSuperclass;

/**
 * 流程组件：流程节点与关联的公共基类，持有实体的 id 和 dn
 */
@MappedSuperclass
public class FlowComponent extends BObject {
}
