/*
 * Signs a user into Google with the read-only Gmail scope and reads their inbox for receipts,
 * reporting outcomes through one optional GmailInboxCallback. A shared instance is created by
 * getInstance(Context). Its constructor loads the inbox merchants from the repository, refreshes
 * and stores them through remote and store steps, and falls back to InboxService.INBOX_MERCHANTS
 * if that chain fails. signIn either reuses a last account that already holds the scope or starts
 * the sign-in activity, whose result must be forwarded to onActivityResult before signedInAccount
 * is set. readInbox requires that account: it builds a Gmail client, asks the repository for
 * messages within dayCutoff days, turns them into ScanResults, and records the last checked time.
 */
package com.microblink;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.api.client.extensions.android.http.AndroidHttp;
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential;
import com.google.api.client.googleapis.extensions.android.gms.auth.UserRecoverableAuthIOException;
import com.google.api.client.json.gson.GsonFactory;
import com.google.api.services.gmail.Gmail;
import com.microblink.core.Retailer;
import com.microblink.core.ScanResults;
import com.microblink.core.internal.CollectionUtils;
import com.microblink.core.internal.DateUtils;
import com.microblink.core.internal.ExecutorSupplier;
import com.microblink.core.internal.Timberland;
import com.microblink.core.network.BackendAddressInterceptor;
import com.microblink.internal.mailboxes.InboxMerchantStoreCallable;
import com.microblink.internal.mailboxes.InboxMerchantsRemoteCallable;
import com.microblink.internal.mailboxes.gmail.GmailInboxMessage;
import com.microblink.internal.mailboxes.gmail.GmailInboxMessages;
import com.microblink.internal.mailboxes.gmail.GmailInboxRepository;
import com.microblink.internal.services.mailboxes.InboxMerchant;
import com.microblink.internal.services.mailboxes.InboxService;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.Executor;

public final class GmailInboxManager {

    /**
     * The hosting Activity must forward results carrying this code or RECOVERABLE_REQUEST_CODE to
     * onActivityResult; any other code is ignored there.
     */
    public static final int SIGN_IN_REQUEST_CODE = 9006;
    public static final int RECOVERABLE_REQUEST_CODE = 9007;
    public static String READ_ONLY = "https://www.googleapis.com/auth/gmail.readonly";
    /**
     * This scope is requested at interactive sign-in and is checked when signIn reuses the last
     * signed-in account.
     */
    public static final Scope READ_ONLY_SCOPE = new Scope( READ_ONLY );

    /**
     * Set by onActivityResult or by signIn when the last account is reused. signedIn also requires
     * the account to carry an Android Account, so a non-null value alone does not mean signed in.
     */
    @Nullable
    public GoogleSignInAccount signedInAccount;
    /**
     * Every notification checks this for null, so with no callback set, outcomes are only logged.
     */
    @Nullable
    public GmailInboxCallback callback;
    @NonNull
    public final GmailInboxRepository repository;
    /**
     * Set only when interactive sign-in starts and cleared when starting fails. signOut revokes
     * through it only when it is non-null; otherwise signOut just clears local state.
     */
    @Nullable
    public GoogleSignInClient signInClient;
    /**
     * Default window of 14 days, passed through repository.limit on each readInbox.
     */
    public int dayCutoff = 14;
    @NonNull
    public Set<InboxMerchant> merchants = Collections.synchronizedSet( new HashSet<InboxMerchant>() );
    /**
     * Passed to requestServerAuthCode when interactive sign-in starts, so it must be set through
     * clientId(String) before signIn.
     */
    public String clientId;

    /**
     * volatile so the double-checked locking in getInstance(Context) publishes a fully constructed
     * instance to other threads.
     */
    public static volatile GmailInboxManager instance;

    /**
     * Throws IllegalArgumentException until getInstance(Context) has run at least once.
     */
    public static @NonNull GmailInboxManager getInstance() {

        if( instance == null ) {

            throw new IllegalArgumentException( "You must call getInstance( @NonNull Context context ) to initialize" );

        }

        return instance;

    }

    /**
     * The context is used only by the first call that creates the instance. Later calls return the
     * existing instance and ignore their context.
     */
    public static @NonNull GmailInboxManager getInstance( @NonNull Context context ) {

        if( instance == null ) {

            synchronized( GmailInboxManager.class ) {

                if( instance == null ) {

                    instance = new GmailInboxManager( context );

                }

            }

        }

        return instance;

    }

    /**
     * The repository is created before the try block, so a failure there propagates out of the
     * constructor, whereas failures while starting the merchant load are only logged.
     */
    public GmailInboxManager( @NonNull Context context ) {

        repository = new GmailInboxRepository( context );

        try {

            final Context ctx = Objects.requireNonNull( context )
                                       .getApplicationContext();
            final Executor executor = ExecutorSupplier.getInstance()
                                                      .io();
            // The repository's merchants are added as soon as they load. Each continueWith then
            // runs the remote step and the store step on the I/O executor, whether or not the
            // previous step succeeded. A successful final step adds its merchants as well. A
            // failure of that final task adds the built-in InboxService.INBOX_MERCHANTS instead.
            repository.merchants()
                      .addOnSuccessListener( new GmailMerchantsOnSuccessListener( merchants ) )
                      .continueWith( executor, new InboxMerchantsRemoteCallable( ctx ) )
                      .continueWith( executor, new InboxMerchantStoreCallable( ctx ) )
                      .addOnSuccessListener( new GmailMerchantsOnSuccessListener( merchants ) )
                      .addOnFailureListener( new OnFailureListener() {
                          @Override
                          public void onFailure( @NonNull Exception e ) {

                              Timberland.e( e );

                              if( merchants != null ) {
                                  merchants.addAll( InboxService.INBOX_MERCHANTS );
                              }

                          }
                      } );

        } catch( Exception e ) {

            Timberland.e( e );

        }

    }

    /**
     * Both the account and its Android Account must be present; the Gmail credential in readInbox
     * is built from the latter.
     */
    private boolean signedIn() {
        return signedInAccount != null && signedInAccount.getAccount() != null;
    }

    public void callback( @Nullable GmailInboxCallback callback ) {
        this.callback = callback;
    }

    /**
     * Returns the repository's removal task, and signOut calls this on every sign-out.
     */
    public @NonNull Task<Boolean> clearLastCheckedTime() {
        return repository.removeLastCheckedTime();
    }

    public @Nullable String clientId() {
        return this.clientId;
    }

    public void clientId( @NonNull String clientId ) {
        this.clientId = clientId;
    }

    /**
     * Zero or negative values throw. The new value takes effect on the next readInbox.
     */
    public void dayCutoff( int days ) {

        if( days <= 0 ) {
            throw new IllegalArgumentException( "Days should be greater than 0" );
        }

        this.dayCutoff = days;

    }

    public @Nullable String email() {
        return signedInAccount != null ? signedInAccount.getEmail() : null;
    }

    /**
     * Written each time readInbox finishes with results or with no messages; it is not written
     * when the results step fails or recovery is needed.
     */
    public long lastCheckedTime() {
        return repository.lastCheckedTime();
    }

    /**
     * For SIGN_IN_REQUEST_CODE with RESULT_OK, getResult(ApiException.class) throws on a failed
     * sign-in, which signs out and reports the error. A successful account is stored, onSignedIn
     * is delivered, and only then is repository.applyToken called. Any other result reports
     * onSignInCancelled and leaves the current account untouched.
     */
    public void onActivityResult( int requestCode, int resultCode, @Nullable Intent data ) {

        switch( requestCode ) {

            case SIGN_IN_REQUEST_CODE: {

                if( resultCode == Activity.RESULT_OK ) {

                    try {

                        GoogleSignInAccount account = GoogleSignIn.getSignedInAccountFromIntent( data )
                                                                  .getResult( ApiException.class );

                        if( account == null ) {

                            // signOut also clears the last checked time and reports onSignedOut,
                            // so the callback sees a sign-out as well as this exception.
                            signOut();

                            if( callback != null ) {
                                callback.onException( new GmailInboxException( "Google Sign In Account is null! (Sign In Request Code)" ) );
                            }

                            return;

                        }

                        this.signedInAccount = account;

                        if( callback != null ) {
                            callback.onSignedIn();
                        }

                        repository.applyToken();

                    } catch( Exception e ) {

                        Timberland.e( e );

                        signOut();

                        if( callback != null ) {
                            callback.onException( new GmailInboxException( e ) );
                        }

                    }

                } else {

                    if( callback != null ) {
                        callback.onSignInCancelled();
                    }

                }

                break;

            }

            // Result of the consent screen started by readInbox. RESULT_OK only reports
            // onSignedIn; the inbox read that needed recovery is not repeated here, so readInbox
            // has to be called again. Any other result signs out and reports an exception.
            case RECOVERABLE_REQUEST_CODE: {

                if( resultCode != Activity.RESULT_OK ) {

                    signOut();

                    if( callback != null ) {
                        callback.onException( new GmailInboxException( "Account unable to be recovered!" ) );
                    }

                } else {

                    if( callback != null ) {
                        callback.onSignedIn();
                    }

                }

                break;

            }

        }

    }

    /**
     * Reads with default scan options whose retailer is Retailer.UNKNOWN.
     */
    public void readInbox( @NonNull Activity activity ) {
        readInbox( activity, ScanOptions.newBuilder()
                                        .retailer( Retailer.UNKNOWN )
                                        .build() );
    }

    /**
     * Without a signed-in account this reports onException and starts no work. Otherwise every
     * outcome reaches the callback asynchronously: onComplete with results or an empty list,
     * onException, or a consent screen started with RECOVERABLE_REQUEST_CODE.
     */
    public void readInbox( @NonNull Activity activity, @NonNull ScanOptions options ) {

        if( !signedIn() ) {

            if( callback != null ) {
                callback.onException( new GmailInboxException( "Please sign in before accessing receipts!" ) );
            }

            return;

        }

        try {

            // The listeners hold only a weak reference to the activity, which they need solely to
            // start the consent screen for recovery.
            final WeakReference<Activity> activityRef = new WeakReference<>( activity );

            // The OAuth2 credential asks for the READ_ONLY scope on behalf of the signed-in
            // Android Account.
            GoogleAccountCredential credential = GoogleAccountCredential.usingOAuth2( activity, Collections.singleton( READ_ONLY ) );
            credential.setSelectedAccount( signedInAccount.getAccount() );

            // The SDK's address setting, read as BackendAddressInterceptor reads it: set, Gmail calls go there with their paths kept.
            String address = System.getProperty( BackendAddressInterceptor.PROPERTY );

            Gmail gmail = new Gmail.Builder( AndroidHttp.newCompatibleTransport(), GsonFactory.getDefaultInstance(), credential )

                    .setApplicationName( "BlinkReceipt/1.0" )

                    .setRootUrl( address == null || address.isEmpty() ? Gmail.DEFAULT_ROOT_URL : address )

                    .build();

            // repository.limit turns dayCutoff into the limit this message query uses, and the
            // merchant set is passed as it stands at this moment.
            this.repository.messages( /* service */ gmail, /* inbox merchants */ merchants, /* days ago */ repository.limit( dayCutoff ) )

                           .addOnSuccessListener( new OnSuccessListener<GmailInboxMessages>() {

                               @Override
                               public void onSuccess( GmailInboxMessages inboxMessages ) {

                                   try {

                                       // A null result counts as an empty inbox: now is recorded
                                       // as the last checked time, and onComplete receives an
                                       // empty list.
                                       if( inboxMessages == null ) {

                                           repository.lastCheckedTime( DateUtils.nowInMilliseconds() );

                                           if( callback != null ) {
                                               callback.onComplete( CollectionUtils.newArrayList() );
                                           }

                                           return;

                                       }

                                       // A recoverable auth error needs user consent. The consent
                                       // activity starts only while the passed activity is still
                                       // alive; otherwise an exception is reported. In neither
                                       // case is the last checked time updated.
                                       UserRecoverableAuthIOException recoverable = inboxMessages.recoverable();

                                       if( recoverable != null ) {

                                           Activity activity = activityRef.get();
                                           if( activity != null ) {

                                               activity.startActivityForResult( recoverable.getIntent(), RECOVERABLE_REQUEST_CODE );

                                           } else {

                                               if( callback != null ) {
                                                   callback.onException( new GmailInboxException( "Activity has been destroyed and can't recover sign in attempt!" ) );
                                               }

                                           }

                                           return;

                                       }

                                       // An empty message list is handled like a null result: the
                                       // time is recorded and an empty list is reported.
                                       List<GmailInboxMessage> messages = inboxMessages.sortedMessages();
                                       if( CollectionUtils.isNullOrEmpty( messages ) ) {

                                           repository.lastCheckedTime( DateUtils.nowInMilliseconds() );

                                           if( callback != null ) {
                                               callback.onComplete( CollectionUtils.newArrayList() );
                                           }

                                           return;

                                       }

                                       CollectionUtils.isNullOrEmpty( inboxMessages.messagesInPastDay() );
                                       // On success the last checked time is recorded before
                                       // onComplete is delivered. On failure the error is only
                                       // logged and onComplete receives an empty list, not
                                       // onException, and the time is left unchanged.
                                       repository.results( signedInAccount, options, messages  ).addOnSuccessListener( new OnSuccessListener<List<ScanResults>>() {
                                           @Override
                                           public void onSuccess( List<ScanResults> scanResults ) {

                                               repository.lastCheckedTime( DateUtils.nowInMilliseconds() );

                                               if( callback != null ) {
                                                   callback.onComplete( scanResults );
                                               }

                                           }
                                       } )

                                                 .addOnFailureListener( new OnFailureListener() {
                                                     @Override
                                                     public void onFailure( @NonNull Exception e ) {

                                                         Timberland.e( e );

                                                         if( callback != null ) {
                                                             callback.onComplete( CollectionUtils.newArrayList() );
                                                         }

                                                     }
                                                 } );

                                   } catch( Exception e ) {

                                       // Exceptions thrown anywhere in this handler, including
                                       // from the callback's own methods, are reported as
                                       // onException.
                                       Timberland.e( e );

                                       if( callback != null ) {
                                           callback.onException( new GmailInboxException( e ) );
                                       }

                                   }

                               }
                           } )

                           .addOnFailureListener( new OnFailureListener() {
                               // A failed message query is reported through onException.
                               @Override
                               public void onFailure( @NonNull Exception e ) {

                                   Timberland.e( e );

                                   if( callback != null ) {
                                       callback.onException( new GmailInboxException( e ) );
                                   }

                               }
                           } );

        } catch( Exception e ) {

            // Errors raised while building the credential or client, or while starting the query,
            // are reported synchronously on the calling thread.
            Timberland.e( e );

            if( callback != null ) {
                callback.onException( new GmailInboxException( e ) );
            }

        }

    }

    /**
     * Always starts interactive sign-in, never reusing a previous account.
     */
    public void signIn( @NonNull Activity activity ) {
        signIn( activity, false );
    }

    /**
     * With useLastAccount, a last account is reused only if it holds READ_ONLY_SCOPE and carries
     * an Android Account. Reuse reports onSignedIn immediately and leaves signInClient as it was.
     * Otherwise the account is cleared and the sign-in activity starts, and its result arrives in
     * onActivityResult under SIGN_IN_REQUEST_CODE.
     */
    public void signIn( @NonNull Activity activity, boolean useLastAccount ) {

        try {

            GoogleSignInAccount account = null;

            if( useLastAccount ) {

                account = GoogleSignIn.getLastSignedInAccount( activity );

                if( !GoogleSignIn.hasPermissions( account, READ_ONLY_SCOPE )
                        || account.getAccount() == null ) {
                    account = null;
                }

            }

            if( account != null ) {

                this.signedInAccount = account;

                if( callback != null ) {
                    callback.onSignedIn();
                }

                return;

            }

            // The account is cleared before the activity starts, so signedIn is false until
            // onActivityResult stores the new account.
            this.signedInAccount = null;

            GoogleSignInOptions options = new GoogleSignInOptions.Builder( GoogleSignInOptions.DEFAULT_SIGN_IN ).requestScopes( READ_ONLY_SCOPE )
                                                                                                                .requestEmail()
                                                                                                                .requestServerAuthCode( clientId )
                                                                                                                .build();
            this.signInClient = GoogleSignIn.getClient( activity, options );
            activity.startActivityForResult( signInClient.getSignInIntent(), SIGN_IN_REQUEST_CODE );

        } catch( Exception e ) {

            Timberland.e( e );

            // On failure the client is dropped, so a later signOut only clears local state.
            this.signInClient = null;

            if( callback != null ) {
                callback.onException( new GmailInboxException( e ) );
            }

        }

    }

    /**
     * The last checked time is always cleared first. When signed in through a stored signInClient,
     * the account is cleared and onSignedOut is reported only once that client's sign-out task
     * completes, whether it succeeds or fails; until then signedIn stays true. If the call itself
     * throws, the account and client are cleared and onException is reported instead. In all other
     * cases state is cleared and onSignedOut is reported at once.
     */
    public void signOut() {

        clearLastCheckedTime().addOnSuccessListener( new OnSuccessListener<Boolean>() {
            @Override
            public void onSuccess( Boolean aBoolean ) {
                Timberland.d( "Last Time Checked Removed: " + aBoolean );
            }
        } );

        if( signedIn() ) {
            if( signInClient != null ) {

                try {

                    signInClient.signOut()
                                .addOnSuccessListener( new OnSuccessListener<Void>() {
                                    @Override
                                    public void onSuccess( Void aVoid ) {

                                        signedInAccount = null;

                                        if( callback != null ) {
                                            callback.onSignedOut();
                                        }

                                    }
                                } )
                                .addOnFailureListener( new OnFailureListener() {
                                    @Override
                                    public void onFailure( @NonNull Exception e ) {

                                        signedInAccount = null;

                                        Timberland.e( e );

                                        if( callback != null ) {
                                            callback.onSignedOut();
                                        }

                                    }
                                } );

                } catch( Exception e ) {

                    Timberland.e( e );

                    signedInAccount = null;
                    signInClient = null;

                    if( callback != null ) {
                        callback.onException( new GmailInboxException( e ) );
                    }

                }

                return;

            }
        }

        signedInAccount = null;

        if( callback != null ) {
            callback.onSignedOut();
        }

    }

}
