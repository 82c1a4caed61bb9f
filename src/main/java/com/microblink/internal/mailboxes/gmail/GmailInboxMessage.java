/*
 * Immutable value holder for one fetched mailbox message: the constructor stores the seven values
 * as given, and each accessor returns its field unchanged, so an instance can be passed between
 * threads once built. The date and raw fields are the nullable ones; they mark the parts a fetch
 * may fail to produce, while the other five are expected to be set.
 */
package com.microblink.internal.mailboxes.gmail;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Date;

public final class GmailInboxMessage {

    @NonNull
    public final String blinkReceiptId;

    @NonNull
    public final String sender;

    @NonNull
    public final String htmlBody;

    @NonNull
    public final String messageId;

    @NonNull
    public final String provider;

    @Nullable
    public final Date date;

    @Nullable
    public final String raw;

    public GmailInboxMessage(@NonNull String blinkReceiptId, @NonNull String sender, @NonNull String htmlBody, @NonNull String messageId, @NonNull String provider, @Nullable Date date, @Nullable String raw) {
        this.blinkReceiptId = blinkReceiptId;
        this.sender = sender;
        this.htmlBody = htmlBody;
        this.messageId = messageId;
        this.provider = provider;
        this.date = date;
        this.raw = raw;
    }

    @NonNull
    public String blinkReceiptId() {
        return blinkReceiptId;
    }

    @Nullable
    public Date date() {
        return date;
    }

    @NonNull
    public String htmlBody() {
        return htmlBody;
    }

    @NonNull
    public String messageId() {
        return messageId;
    }

    @NonNull
    public String provider() {
        return provider;
    }

    @Nullable
    public String raw() {
        return raw;
    }

    @NonNull
    public String sender() {
        return sender;
    }

    /**
     * The output includes the full HTML body and the raw message text, so the string can be very
     * long and contains the whole mail content.
     */
    @Override
    public String toString() {
        return "GmailInboxMessage{" +
                "blinkReceiptId='" + blinkReceiptId + '\'' +
                ", sender='" + sender + '\'' +
                ", htmlBody='" + htmlBody + '\'' +
                ", messageId='" + messageId + '\'' +
                ", provider='" + provider + '\'' +
                ", date=" + date +
                ", raw=" + raw +
                '}';
    }

}
