package com.microblink.internal.services.mailboxes;

import androidx.annotation.NonNull;

import com.microblink.OnCompleteListener;
import com.microblink.core.internal.CollectionUtils;

import java.util.List;

public interface InboxService {

    /**
     * Constant list; as an interface field it is implicitly public static final. Entries are told
     * apart by email only, so the two Walmart names do not collide.
     */
    List<InboxMerchant> INBOX_MERCHANTS = CollectionUtils.newArrayList(
            new InboxMerchant("Instacart", "orders@instacart.com"),
            new InboxMerchant("Walmart", "help@walmart.com"),
            new InboxMerchant("Sam's Club", "transaction@samsclub.com"),
            new InboxMerchant("Peapod", "yourfriends@peapod.com"),
            new InboxMerchant("Jet", "orders@jet.com"),
            new InboxMerchant("Costco", "orderstatus@costco.com"),
            new InboxMerchant("Target", "orders@oe.target.com"),
            new InboxMerchant("Walmart Grocery", "grocery-wmt@walmart.com")
    );

    /**
     * Returns the e-receipt merchants supported by the service.
     *
     * @return a non-null list of supported e-receipt merchants.
     */
    @NonNull
    List<InboxMerchant> merchants();

    /**
     * Delivers the e-receipt merchants supported by the service to the listener.
     *
     * @param listener the non-null listener that should be notified.
     * @see List
     * @see InboxMerchant
     * @see OnCompleteListener
     */
    void merchants(@NonNull OnCompleteListener<List<InboxMerchant>> listener);

    /**
     * Blocking call that posts all messages in one request. The country code goes with each
     * message, and store is sent as save_ereceipt.
     */
    @NonNull
    List<Inbox> scrape(@NonNull String countryCode, @NonNull List<InboxMessage> messages, boolean store);
}
