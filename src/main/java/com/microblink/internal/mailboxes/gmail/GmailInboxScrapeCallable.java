/*
 * Scrapes a list of Gmail messages into Inbox results, producing one result per message. The
 * constructor stores the scan options and the message list, and builds an InboxServiceImpl from
 * the application context. For each message, call() maps it to an InboxMessage, scrapes it on its
 * own through the service using the options' country code, and then fills in the message's HTML
 * body. It also fills in the message's receipt ID when the scraped one is blank. An exception
 * stops the loop and is logged, and whatever inboxes were collected up to that point are returned.
 */
package com.microblink.internal.mailboxes.gmail;

import android.content.Context;

import androidx.annotation.NonNull;

import com.microblink.ScanOptions;
import com.microblink.core.internal.CollectionUtils;
import com.microblink.core.internal.StringUtils;
import com.microblink.core.internal.Timberland;
import com.microblink.internal.services.mailboxes.Inbox;
import com.microblink.internal.services.mailboxes.InboxMessage;
import com.microblink.internal.services.mailboxes.InboxService;
import com.microblink.internal.services.mailboxes.InboxServiceImpl;

import java.util.List;
import java.util.Objects;
import java.util.concurrent.Callable;

public final class GmailInboxScrapeCallable implements Callable<List<Inbox>> {

	@NonNull
	public ScanOptions options;

	@NonNull
	public InboxService service;

	@NonNull
	public List<GmailInboxMessage> messages;

	public GmailInboxScrapeCallable(@NonNull Context context, 
	                                @NonNull ScanOptions options,
	                                @NonNull List<GmailInboxMessage> messages) {
		this.options = Objects.requireNonNull(options);
		this.messages = Objects.requireNonNull(messages);
		// Only the application context is handed to the service, not the context the caller passed
		// in.
		this.service = new InboxServiceImpl(Objects.requireNonNull(context)
				.getApplicationContext());
	}

	/**
	 * Scrapes every Gmail message and returns the resulting inboxes.
	 *
	 * @return scraped inboxes, empty if none could be scraped
	 */
	@Override
	public List<Inbox> call() {
		List<Inbox> inboxes = CollectionUtils.newArrayList();
		try {
			// A null or empty message list returns an empty list without creating a mapper or
			// calling the service.
			if (!CollectionUtils.isNullOrEmpty(messages)) {
				GmailInboxMessageMapper mapper = new GmailInboxMessageMapper();
				for (GmailInboxMessage message : messages) {
					InboxMessage inboxMessage = mapper.transform(message);
					// Each message is scraped as a single-element list with the third argument
					// false. A new Inbox is passed as the getFirst default. html(...) returns the
					// Inbox that is then stored.
					Inbox inbox = CollectionUtils.getFirst(service.scrape(options.countryCode(), CollectionUtils
									.<InboxMessage>newArrayList(inboxMessage), false),
							new Inbox()).html(message.htmlBody());

					// If inbox receipt ID is null or empty, then use the one provided with the Gmail message
					if (StringUtils.isNullOrEmpty(inbox.blinkReceiptId())) {
						inbox.blinkReceiptId(message.blinkReceiptId());
					}
					inboxes.add(inbox);
				}
			}
		} catch (Exception e) {
			// A failure on any message ends the whole loop, but messages already added stay in the
			// returned list.
			Timberland.e(e);
		}
		return inboxes;
	}
}
