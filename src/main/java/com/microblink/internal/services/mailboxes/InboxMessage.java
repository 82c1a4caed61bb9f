/*
 * Carries one email that is to be sent for scraping, fixed at construction because every field is
 * final. InboxMessageMapper reads it through the accessors and turns each field into one form
 * entry. A null date or a null or empty raw makes the mapper leave out the matching entries.
 */
package com.microblink.internal.services.mailboxes;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Date;

public class InboxMessage {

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
    /**
     * The reference is final, but the Date is stored exactly as passed, so a caller that later
     * mutates that Date changes what this message reports.
     */
    @Nullable
    public final Date date;
    @Nullable
    public final String raw;

    public InboxMessage(@NonNull String blinkReceiptId, @NonNull String sender,
                        @NonNull String htmlBody, @NonNull String messageId,
                        @NonNull String provider, @Nullable Date date, @Nullable String raw) {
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

    @NonNull
    @Override
    public String toString() {
        return "InboxMessage{" +
                "blinkReceiptId='" + blinkReceiptId + '\'' +
                ", sender='" + sender + '\'' +
                ", htmlBody='" + htmlBody + '\'' +
                ", messageId='" + messageId + '\'' +
                ", provider='" + provider + '\'' +
                ", date=" + date +
                ", raw='" + raw + '\'' +
                '}';
    }
}
