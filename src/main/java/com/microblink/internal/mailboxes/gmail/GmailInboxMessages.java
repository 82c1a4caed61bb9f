/*
 * Holds the result of one mailbox fetch: the fetched messages plus, when sign-in needs user
 * action, the recoverable auth exception raised during the fetch. Callers can read the list as is,
 * filter it to roughly the last 24 hours, or sort it by message date. Both fields are public and
 * mutable, and sortedMessages reorders the same list that the other methods read.
 */
package com.microblink.internal.mailboxes.gmail;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.api.client.googleapis.extensions.android.gms.auth.UserRecoverableAuthIOException;
import com.microblink.core.internal.CollectionUtils;
import com.microblink.core.internal.DateUtils;

import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public final class GmailInboxMessages {

    /**
     * Set only when the fetch stopped on an auth error the user can resolve; the messages list
     * then holds whatever was gathered before that error.
     */
    @Nullable
    public UserRecoverableAuthIOException recoverable;

    @NonNull
    public List<GmailInboxMessage> messages = CollectionUtils.newArrayList(new GmailInboxMessage[]{});

    public GmailInboxMessages(@NonNull List<GmailInboxMessage> inboxMessages) {
        this(inboxMessages, null);
    }

    public GmailInboxMessages(@NonNull List<GmailInboxMessage> inboxMessages, @Nullable UserRecoverableAuthIOException recoverableAuthIOException) {
        messages = inboxMessages;
        recoverable = recoverableAuthIOException;
    }

    @NonNull
    public List<GmailInboxMessage> messages() {
        return messages;
    }

    /**
     * Builds a new list and leaves messages untouched. A message counts if its date lies within
     * 86,400,000 ms (24 hours) of now in either direction: one dated 23 hours ahead is kept, one
     * 25 hours old is dropped, and undated messages are always dropped.
     */
    @NonNull
    public List<GmailInboxMessage> messagesInPastDay() {
        final List<GmailInboxMessage> result = CollectionUtils.newArrayList(new GmailInboxMessage[]{});
        if (!CollectionUtils.isNullOrEmpty(messages)) {
            for (GmailInboxMessage message : messages) {
                Date date = message.date();
                if (date != null && Math.abs(DateUtils.nowInMilliseconds() - date.getTime()) < 86400000L) {
                    result.add(message);
                }
            }
        }
        return result;
    }

    @Nullable
    public UserRecoverableAuthIOException recoverable() {
        return recoverable;
    }

    @NonNull
    public List<GmailInboxMessage> sortedMessages() {
        // Sorts oldest first, in place, and returns the same list. Messages with no date sort
        // after all dated ones.
        Collections.sort(messages, new Comparator<GmailInboxMessage>() {
            @Override
            public int compare(GmailInboxMessage m1, GmailInboxMessage m2) {
                Date date1 = m1.date();
                Date date2 = m2.date();
                return date1 != null && date2 != null ? date1.compareTo(date2)
                        : date1 == date2 ? 0 : date1 == null ? 1 : -1;
            }
        });
        return messages;
    }

    @Override
    public String toString() {
        return "GmailInboxMessages{" +
                "messages=" + messages +
                ", recoverable=" + recoverable +
                '}';
    }

}
