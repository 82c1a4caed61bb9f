/*
 * Fetches the Gmail messages that each merchant address sent after a given day and turns each one
 * into a GmailInboxMessage. call builds one search query per merchant and hands it to execute.
 * execute lists one page of matching message ids, downloads each message twice in parallel (parsed
 * and raw), reads its Date header and first HTML part, and appends the result to the shared
 * allMessages list before paging on. That list is never cleared, so calling an instance a second
 * time returns the first run's messages again. An auth error the user can fix is returned together
 * with the partial list.
 */
package com.microblink.internal.mailboxes.gmail;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.api.client.googleapis.extensions.android.gms.auth.UserRecoverableAuthIOException;
import com.google.api.client.util.Base64;
import com.google.api.services.gmail.Gmail;
import com.google.api.services.gmail.model.ListMessagesResponse;
import com.google.api.services.gmail.model.Message;
import com.google.api.services.gmail.model.MessagePart;
import com.google.api.services.gmail.model.MessagePartBody;
import com.google.api.services.gmail.model.MessagePartHeader;
import com.microblink.Receipt;
import com.microblink.core.Retailer;
import com.microblink.core.internal.CollectionUtils;
import com.microblink.core.internal.ExecutorSupplier;
import com.microblink.core.internal.StringUtils;
import com.microblink.core.internal.Timberland;
import com.microblink.internal.services.mailboxes.InboxMerchant;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

public final class GmailInboxMessagesCallable implements Callable<GmailInboxMessages> {

    /**
     * Gmail API user id that refers to the signed-in account.
     */
    public static final String ME = "me";
    /**
     * Caps paging per query: execute returns once depth reaches 10, so at most 10 list pages
     * (depths 0 through 9) are read per merchant.
     */
    public static final int MAX_DEPTH = 10;

    @NonNull
    public Set<InboxMerchant> merchants;

    @NonNull
    public Date after;

    @NonNull
    public Gmail service;

    /**
     * Accumulates results across every merchant and page of one call. Only the thread running
     * execute appends to it, because the parallel downloads finish before add runs.
     */
    public List<GmailInboxMessage> allMessages = CollectionUtils.newArrayList(new GmailInboxMessage[]{});

    public GmailInboxMessagesCallable(@NonNull Gmail service, @NonNull Set<InboxMerchant> merchants, @NonNull Date after) {
        this.service = service;
        this.merchants = merchants;
        this.after = after;
    }

    /**
     * Walks the MIME tree depth-first and returns the first non-empty text/html body, decoded from
     * base64 with the platform default charset. A part that is not HTML recurses into its children
     * in order: for text/plain followed by text/html, the plain part yields null and the HTML one
     * is returned. An HTML part with empty data returns null without looking at its children. An
     * exception is logged, and that part yields null.
     */
    @Nullable
    private String body(@Nullable MessagePart part) {
        if (part != null) {
            try {
                List<MessagePart> parts = part.getParts();
                if ("text/html".equalsIgnoreCase(part.getMimeType())) {
                    MessagePartBody body = part.getBody();
                    if (body != null) {
                        final String data = body.getData();
                        if (!StringUtils.isNullOrEmpty(data)) {
                            return new String(Base64.decodeBase64(data));
                        }
                    }
                } else if (parts != null && !CollectionUtils.isNullOrEmpty(parts)) {
                    for (MessagePart p : parts) {
                        String body = body(p);
                        if (!StringUtils.isNullOrEmpty(body)) return body;
                    }
                }
            } catch (Exception e) {
                Timberland.e(e);
            }
        }
        return null;
    }

    /**
     * Reads one page of search results for query and processes each listed message; nextToken
     * selects the page and depth counts the pages already read. Exceptions from the first list
     * request propagate to call. Per-message failures, and everything raised inside the recursive
     * call for later pages, are caught and logged inside the loop.
     */
    private void execute(@NonNull String email, @NonNull String query, @Nullable String nextToken, int depth) throws IOException {
        if (depth >= MAX_DEPTH) return;

        Gmail.Users.Messages.List method = service.users().messages().list(ME).setQ(query);
        if (!StringUtils.isNullOrEmpty(nextToken)) {
            method.setPageToken(nextToken);
        }

        // A null response ends this query without paging further.
        final ListMessagesResponse response = method.execute();
        if (response != null) {
            final List<Message> messages = response.getMessages();
            final String next = response.getNextPageToken();
            if (!CollectionUtils.isNullOrEmpty(messages)) {
                final int total = messages.size();
                int i = 0;

                // The downloads run on the shared io executor while this thread blocks waiting for
                // them.
                final Executor executor = ExecutorSupplier.getInstance().io();

                for (Message message : messages) {
                    try {
                        final String id = message.getId();
                        List<Task<?>> tasks;
                        try {
                            // Waits at most 10 seconds for both downloads. whenAllComplete
                            // finishes even when a download fails, and each callable turns its own
                            // errors into a null body, so the list normally holds two finished
                            // tasks. On a timeout or interruption, await throws, tasks becomes
                            // null and the message is skipped.
                            tasks = Tasks.await(
                                    Tasks.whenAllComplete(
                                            CollectionUtils.newArrayList(
                                                    Tasks.call(executor, new Callable<MessageBody>() {
                                                        @Override
                                                        public MessageBody call() {
                                                            try {
                                                                // Full-format fetch: returns the parsed payload with
                                                                // its headers and MIME parts.
                                                                return new MessageBody(MessageType.STANDARD, service.users().messages().get(ME, id).execute());
                                                            } catch (final Throwable throwable) {
                                                                Timberland.e(throwable);
                                                                return null;
                                                            }
                                                        }
                                                    }),
                                                    Tasks.call(executor, new Callable<MessageBody>() {
                                                        @Override
                                                        public MessageBody call() {
                                                            try {
                                                                // Raw-format fetch: returns the whole message as one
                                                                // encoded string in the raw field.
                                                                return new MessageBody(MessageType.EML, service.users().messages().get(ME, id).setFormat("raw").execute());
                                                            } catch (final Throwable throwable) {
                                                                Timberland.e(throwable);
                                                                return null;
                                                            }
                                                        }
                                                    })
                                            )
                                    ), 10, TimeUnit.SECONDS);

                        } catch (Throwable throwable) {
                            tasks = null;
                            Timberland.e(throwable);
                        }
                        MessagePart part = null;
                        String raw = null;
                        // Each result is picked by its type tag rather than its position, so the
                        // order of the two tasks does not matter.
                        if (!CollectionUtils.isNullOrEmpty(tasks)) {
                            for (Task<?> result : tasks) {
                                try {
                                    MessageBody body = (MessageBody) result.getResult();
                                    if (body != null) {
                                        switch (body.type) {
                                            case STANDARD:
                                                part = body.message.getPayload();
                                                break;
                                            case EML:
                                                raw = body.raw();
                                                break;
                                        }
                                    }
                                } catch (Exception e) {
                                    Timberland.e(e);
                                }
                            }
                        }

                        // A message is kept only when the parsed payload arrived. If only the raw
                        // copy is missing, the message is still kept with raw set to null.
                        if (part != null) {
                            Date date = null;
                            final List<MessagePartHeader> headers = part.getHeaders();
                            if (!CollectionUtils.isNullOrEmpty(headers)) {
                                // Every header named Date, in any case, is tried. A failed parse
                                // is logged and leaves the earlier value, so the last parsable
                                // Date header wins, and the date stays null when none parses.
                                for (MessagePartHeader header : headers) {
                                    final String name = header.getName();
                                    SimpleDateFormat format;
                                    if ("Date".equalsIgnoreCase(name)) {
                                        if (name.contains("(")) {
                                            format = new SimpleDateFormat("E, dd MMM yyyy HH:mm:ss Z (zzz)", Locale.US);
                                        } else {
                                            format = new SimpleDateFormat("E, dd MMM yyyy HH:mm:ss Z", Locale.US);
                                        }
                                        try {
                                            date = format.parse(header.getValue());
                                        } catch (Exception e) {
                                            Timberland.e(e);
                                        }
                                    }
                                }
                            }
                            final String body = body(part);
                            // Each stored message gets a fresh id from a new unknown-retailer
                            // Receipt. The sender recorded is the merchant address being searched,
                            // not the From header. The body is an empty string when no HTML part
                            // was found, and the provider is tagged as gmail.
                            allMessages.add(
                                    new GmailInboxMessage(
                                            new Receipt(Retailer.UNKNOWN).blinkReceiptId(),
                                            email,
                                            StringUtils.isNullOrEmpty(body) ? "" : body,
                                            id,
                                            "gmail",
                                            date,
                                            raw
                                    )
                            );
                        }
                        // The next page is requested once the last message of this page has been
                        // handled, added or skipped. A missing page token ends paging.
                        i = i + 1;
                        if (i == total) {
                            if (StringUtils.isNullOrEmpty(next)) return;
                            execute(email, query, next, depth + 1);
                        }
                    } catch (Exception e) {
                        Timberland.e(e);
                    }
                }
            }
        }
    }

    @Override
    public GmailInboxMessages call() {
        try {
            final SimpleDateFormat format = new SimpleDateFormat("yyyy/M/d", Locale.US);
            if (!CollectionUtils.isNullOrEmpty(merchants)) {
                for (InboxMerchant merchant : merchants) {
                    final String email = merchant.email();
                    execute(
                            email,
                            TextUtils.join(" ", CollectionUtils.newArrayList(String.format(Locale.US, "from:%s", email), String.format(Locale.US, "after:%s", format.format(after)))),
                            null,
                            0
                    );
                }
                // Returned once every merchant has been searched; an empty or null merchant set
                // skips this and falls through to the empty result below.
                return new GmailInboxMessages(allMessages);
            }
        } catch (UserRecoverableAuthIOException e) {
            Timberland.e(e);
            // Keeps the messages fetched before the auth failure, so the caller can use them and
            // still prompt the user.
            return new GmailInboxMessages(allMessages, e);
        } catch (Exception e) {
            Timberland.e(e);
        }
        // Reached on an empty merchant set or on any other exception; in that case the messages
        // already gathered are discarded.
        return new GmailInboxMessages(CollectionUtils.newArrayList(new GmailInboxMessage[]{}));
    }

    /**
     * Pairs a fetched message with the format it was requested in, so the results of the two
     * parallel downloads can be told apart.
     */
    public static final class MessageBody {

        public MessageBody(@NonNull MessageType type, @NonNull Message message) {
            this.type = type;
            this.message = message;
        }

        @NonNull
        public final MessageType type;

        @NonNull
        public final Message message;

        /**
         * Decodes the raw field into text with the platform default charset; returns null when the
         * field is empty or decoding fails.
         */
        @Nullable
        public String raw() {
            try {
                final String raw = message.getRaw();
                if (!StringUtils.isNullOrEmpty(raw)) {
                    return new String(Base64.decodeBase64(raw));
                }
            } catch (Throwable throwable) {
                Timberland.e(throwable);
            }
            return null;
        }

    }

    /**
     * EML marks the raw-format download, STANDARD the parsed one.
     */
    public enum MessageType {
        EML, STANDARD
    }

}
