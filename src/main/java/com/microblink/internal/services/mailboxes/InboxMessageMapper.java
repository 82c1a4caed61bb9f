/*
 * Flattens a list of InboxMessage objects into one ordered map of form fields with keys of the
 * form ereceipt[i][name], for a form-encoded POST. Options shared by every message come from the
 * constructor: store becomes save_ereceipt and countryCode is copied into each message's entries.
 */
package com.microblink.internal.services.mailboxes;

import androidx.annotation.NonNull;

import com.microblink.Mapper;
import com.microblink.core.internal.CollectionUtils;
import com.microblink.core.internal.DateUtils;
import com.microblink.core.internal.StringUtils;

import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class InboxMessageMapper implements Mapper<Map<String, String>, List<InboxMessage>> {

    public boolean store;
    @NonNull
    public String countryCode;

    public InboxMessageMapper(boolean store, @NonNull String countryCode) {
        this.store = store;
        this.countryCode = countryCode;
    }

    @NonNull
    @Override
    public Map<String, String> transform(@NonNull List<InboxMessage> messages) {
        // LinkedHashMap keeps insertion order, so the fields are sent in the order they are added:
        // save_ereceipt first, then each message in list order.
        final Map<String, String> mapped = new LinkedHashMap<>();
        // Added before the list is checked, so a null or empty list still yields a map with this
        // single entry.
        mapped.put("save_ereceipt", Boolean.toString(store));

        if (!CollectionUtils.isNullOrEmpty(messages)) {
            for (int i = 0; i < messages.size(); i++) {
                InboxMessage message = messages.get(i);
                // Null entries are skipped but i still advances, so indices can have gaps: [a,
                // null, b] gives ereceipt[0] and ereceipt[2].
                if (message != null) {
                    // Locale.US keeps %d as ASCII digits whatever the device's default locale is.
                    final String encoded = String.format(Locale.US, "ereceipt[%d]", i);
                    {
                        mapped.put(encoded + "[sender]", message.sender());
                        mapped.put(encoded + "[html_body]", message.htmlBody());
                        mapped.put(encoded + "[blink_receipt_id]", message.blinkReceiptId());
                        mapped.put(encoded + "[email_id]", message.messageId());
                        mapped.put(encoded + "[email_provider]", message.provider());
                        mapped.put(encoded + "[country_code]", this.countryCode);
                        String raw = message.raw();
                        if (!StringUtils.isNullOrEmpty(raw)) {
                            mapped.put(encoded + "[eml]", raw);
                        }
                    }

                    Date date = message.date();
                    if (date != null) {
                        // Date
                        final String dateStr = DateUtils.dateToString("MMM dd, yyyy", date);
                        if (!StringUtils.isNullOrEmpty(dateStr)) {
                            mapped.put(encoded + "[email_date]", dateStr);
                        }

                        // Time
                        final String timeStr = DateUtils.dateToString("hh:mm:ss a", date);
                        if (!StringUtils.isNullOrEmpty(timeStr)) {
                            mapped.put(encoded + "[email_time]", timeStr);
                        }
                    }
                }
            }
        }

        return mapped;
    }
}
