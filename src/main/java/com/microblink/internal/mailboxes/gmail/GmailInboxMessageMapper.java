/*
 * Converts a fetched Gmail message into the general InboxMessage by passing all seven fields
 * through in the same order, so a result is always built and nothing is filtered or changed.
 */
package com.microblink.internal.mailboxes.gmail;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.microblink.Mapper;
import com.microblink.internal.services.mailboxes.InboxMessage;

public class GmailInboxMessageMapper implements Mapper<InboxMessage, GmailInboxMessage> {

    @Nullable
    @Override
    public InboxMessage transform(@NonNull GmailInboxMessage message) {
        return new InboxMessage(message.blinkReceiptId(), message.sender(), message.htmlBody(), message.messageId(), message.provider(), message.date(), message.raw());
    }

}
