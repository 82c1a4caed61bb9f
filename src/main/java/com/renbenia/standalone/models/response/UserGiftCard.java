/*
 * Gift card the user owns, read from JSON, with a converter to the local UserGiftCardEntity. Both
 * the six-argument constructor and toNewEntity cover only number, title, amount, pin, imageUrl and
 * id. The other fields, such as sku, expirationDate or barcodeImageUrl, exist only on this model
 * and are not written to the entity.
 */
package com.renbenia.standalone.models.response;

import com.renbenia.standalone.features.entities.UserGiftCardEntity;

public class UserGiftCard {

    public String number = null;
    public String title = null;
    public float amount = 0.0f;
    public String pin = null;
    /**
     * The only field with no initializer; as a long it defaults to 0 when not set.
     */
    public long createddate;
    public String termsAndConditions = null;
    public String usageInstructions = null;
    public String expirationDate = null;
    public String imageUrl = null;
    public String id = null;
    public String sku = null;
    public String auxiliary = null;
    public String uri = null;
    public String barcodeImageUrl = null;
    public String certificateLink = null;

    public UserGiftCard() {}

    public UserGiftCard(String number, String title, float amount, String pin, String imageUrl, String id) {
        this.number = number;
        this.title = title;
        this.amount = amount;
        this.pin = pin;
        this.imageUrl = imageUrl;
        this.id = id;
    }

    /**
     * Builds a fresh entity on every call and copies only the six core fields through its setters;
     * for example, an expirationDate read from JSON is not carried over.
     */
    public UserGiftCardEntity toNewEntity() {
        UserGiftCardEntity userGiftCardEntity = new UserGiftCardEntity();
        userGiftCardEntity.setNumber(this.number);
        userGiftCardEntity.setTitle(this.title);
        userGiftCardEntity.setAmount(this.amount);
        userGiftCardEntity.setPin(this.pin);
        userGiftCardEntity.setImageUrl(this.imageUrl);
        userGiftCardEntity.setId(this.id);

        return userGiftCardEntity;
    }
}
