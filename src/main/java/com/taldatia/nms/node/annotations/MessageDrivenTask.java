/*
 * Declares a memberless marker annotation with the default class-file retention.
 */
package com.taldatia.nms.node.annotations;

public @interface MessageDrivenTask {
}
