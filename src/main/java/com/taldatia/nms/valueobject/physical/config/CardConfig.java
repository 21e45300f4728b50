/*
 * Maps one P_CARDCONFIG row that stores only name and the cardTypeDn string. Three transient
 * fields carry a resolved CardType and an x, y position, and none of them is ever saved.
 */
package com.taldatia.nms.valueobject.physical.config;

import com.taldatia.nms.valueobject.BObject;

import javax.persistence.Entity;
import javax.persistence.Table;
import javax.persistence.Transient;

/**
 * Card configuration; position and type entity are filled in by ConfigService.
 */
@Entity
@Table(name = "P_CARDCONFIG")
public class CardConfig extends BObject {
    private String name;

    private String cardTypeDn;

    /**
     * cardTypeEntity is not kept in step with cardTypeDn; changing the string leaves any CardType
     * already set in place.
     */
    @Transient
    private CardType cardTypeEntity;

    /**
     * selfX and selfY are nullable and are null after every load until they are set.
     */
    @Transient
    private Integer selfX;

    @Transient
    private Integer selfY;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCardTypeDn() {
        return cardTypeDn;
    }

    public void setCardTypeDn(String cardTypeDn) {
        this.cardTypeDn = cardTypeDn;
    }

    public CardType getCardTypeEntity() {
        return cardTypeEntity;
    }

    public void setCardTypeEntity(CardType cardTypeEntity) {
        this.cardTypeEntity = cardTypeEntity;
    }

    public Integer getSelfX() {
        return selfX;
    }

    public void setSelfX(Integer selfX) {
        this.selfX = selfX;
    }

    public Integer getSelfY() {
        return selfY;
    }

    public void setSelfY(Integer selfY) {
        this.selfY = selfY;
    }
}
