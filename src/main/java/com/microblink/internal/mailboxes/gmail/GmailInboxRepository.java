/*
 * Drives the Gmail receipt flow. It starts background tasks that search merchant mail, scrape the
 * chosen messages and turn the scraped inboxes into scan results. It also keeps the time of the
 * last mailbox check through GmailInboxServiceImpl. limit uses that stored time to decide how far
 * back the next search reaches, and merchants loads the sender list the search needs.
 */
package com.microblink.internal.mailboxes.gmail;

import android.content.Context;

import androidx.annotation.NonNull;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.api.services.gmail.Gmail;
import com.microblink.ScanOptions;
import com.microblink.core.ScanResults;
import com.microblink.core.internal.DateUtils;
import com.microblink.core.internal.ExecutorSupplier;
import com.microblink.internal.AndroidRepository;
import com.microblink.internal.mailboxes.InboxMerchantsReadCallable;
import com.microblink.internal.services.mailboxes.InboxMerchant;

import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.Set;

public final class GmailInboxRepository extends AndroidRepository {

    public static final String TASKS_CLASS_NAME = "com.google.android.gms.tasks.Tasks";
    public static final String ANDROID_HTTP_CLIENT = "com.google.api.client.extensions.android.http.AndroidHttp";
    public static final String GMAIL_CLASS_NAME = "com.google.api.services.gmail.Gmail";
    public static final String API_CLIENT_GSON = "com.google.api.client.json.gson.GsonFactory";
    public static final String PLAY_SERVICES_AUTH = "com.google.android.gms.auth.api.signin.GoogleSignIn";
    public static final String PROVIDER = "gmail";

    @NonNull
    public final Context context;

    @NonNull
    public final GmailInboxService service;

    public GmailInboxRepository(@NonNull Context context) {
        super(context);
        // Keeps the application context, so the repository does not hold on to an Activity.
        this.context = Objects.requireNonNull(context).getApplicationContext();
        this.service = new GmailInboxServiceImpl(this.context);
    }

    @NonNull
    public Task<List<ScanResults>> results(@NonNull GoogleSignInAccount signInAccount, @NonNull ScanOptions options, @NonNull List<GmailInboxMessage> messages) {
        // Scraping runs on the io executor. continueWith is given no executor here, so under the
        // Tasks API the conversion to scan results runs on the main thread.
        return Tasks.call(ExecutorSupplier.getInstance().io(), new GmailInboxScrapeCallable(context, options, messages)).continueWith(new GmailInboxScanResultsCallable(context, options, signInAccount));
    }

    @NonNull
    public Task<GmailInboxMessages> messages(@NonNull final Gmail service, @NonNull final Set<InboxMerchant> merchants, @NonNull final Date lastCheckedDate) {
        // Each call creates a new callable, which matters because a callable accumulates messages
        // in its own list.
        return Tasks.call(ExecutorSupplier.getInstance().io(), new GmailInboxMessagesCallable(service, merchants, lastCheckedDate));
    }

    public void applyToken() {

    }

    public long lastCheckedTime() {
        return service.lastCheckedTime();
    }

    public void lastCheckedTime(long lastCheckedTime) {
        service.lastCheckedTime(lastCheckedTime)
                .addOnSuccessListener(new OnSuccessListener<Boolean>() {
                    @Override
                    public void onSuccess(Boolean aBoolean) {

                    }
                });
    }

    /**
     * Returns the start of the next search window. With no stored check, or one at least offset
     * days away from now, the window goes back offset days from now; otherwise it starts one day
     * before the last check. With offset 14, a check 3 days ago gives 4 days ago, and a check 20
     * days ago gives 14 days ago.
     */
    @NonNull
    public Date limit(int offset) {
        final long time = service.lastCheckedTime();
        // -1 means the inbox has never been checked
        if (time == -1L || (Math.abs(time - DateUtils.nowInMilliseconds()) >= offset * 86400000L)) {
            return new Date(DateUtils.nowInMilliseconds() - offset * 86400000L);
        }
        return new Date(time - 86400000L);
    }

    @NonNull
    public Task<Boolean> removeLastCheckedTime() {
        return service.removeLastCheckedTime();
    }

    @NonNull
    public Task<List<InboxMerchant>> merchants() {
        return Tasks.call(ExecutorSupplier.getInstance().io(), new InboxMerchantsReadCallable(context()));
    }

}
