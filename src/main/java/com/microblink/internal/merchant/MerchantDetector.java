/*
 * Coordinates merchant detection for a scanned receipt by sending address, tax ID, phone and OCR
 * name candidates to lookup services, and collects each answer in one of four result coordinators
 * keyed by the match that started it. The address, tax and phone lookups, and each candidate
 * batch, raise a shared atomic call counter when they start and lower it on their finish and error
 * paths. Observers hear RUNNING on every raise and COMPLETED when the count returns to zero. The
 * alert flag chooses between callback-driven lookups and synchronous ones. Place candidates found
 * along the way gather in one set that the place-ID overload of detectMerchant can later resolve,
 * while the other direct-return overloads leave the counter untouched.
 */
package com.microblink.internal.merchant;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.microblink.BlinkReceiptSdk;
import com.microblink.Cancelable;
import com.microblink.ScanOptions;
import com.microblink.core.StringType;
import com.microblink.core.internal.CollectionUtils;
import com.microblink.core.internal.StringUtils;
import com.microblink.core.internal.Timberland;
import com.microblink.core.internal.TypeValueUtils;
import com.microblink.internal.Location;
import com.microblink.internal.ServiceUtils;
import com.microblink.internal.candidate.Candidate;
import com.microblink.internal.candidate.CandidateCalculator;
import com.microblink.internal.candidate.CandidateCalculatorImpl;
import com.microblink.internal.candidate.CandidateParser;
import com.microblink.internal.candidate.CandidateParserImpl;
import com.microblink.internal.candidate.CandidateResult;
import com.microblink.internal.country.CountryLookup;
import com.microblink.internal.country.CountryLookupResultMapper;
import com.microblink.internal.phone.PhoneMatch;
import com.microblink.internal.services.abn.ABNLookupRequest;
import com.microblink.internal.services.abn.ABNRepository;
import com.microblink.internal.services.abn.ABNServiceImpl;
import com.microblink.internal.services.google.GoogleLookupResponse;
import com.microblink.internal.services.google.GoogleNearbySearchRepository;
import com.microblink.internal.services.google.GooglePlacesRepository;
import com.microblink.internal.services.google.GooglePlacesRequest;
import com.microblink.internal.services.google.GooglePlacesServiceImpl;
import com.microblink.internal.services.google.GoogleQueryRepository;
import com.microblink.internal.services.google.GoogleQueryRequest;
import com.microblink.internal.services.google.GoogleServiceUtils;
import com.microblink.internal.services.google.GoogleStoreServiceImpl;
import com.microblink.internal.services.google.LocationResponse;
import com.microblink.internal.services.google.Result;
import com.microblink.internal.services.lookup.StoreLookupRequest;
import com.microblink.internal.services.merchants.MerchantLookupProcess;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Manages the process of merchant detection.
 */

public final class MerchantDetector implements Cancelable {

    /**
     * Sentinel banner ID; MerchantNameHandler treats the same value, -1, as meaning that no banner
     * was detected.
     */
    public static final int INVALID_BANNER_ID = -1;
    @NonNull
    public MerchantResultCoordinators<AddressMatch> addressCoordinator;
    /**
     * Set only by detectMerchantFromLinux, and only when it gets a non-empty store name; otherwise
     * it stays null or keeps the value from an earlier call.
     */
    public MerchantResult apiMerchant;
    /**
     * Built with 3 in the constructor. storeMerchantCandidate feeds it each parsed candidate, and
     * its callback hands back an updated candidate for lookupCandidateMerchant.
     */
    public CandidateCalculatorImpl merchantCandidateCalculator;
    @NonNull
    public MerchantResultCoordinators<Candidate> candidateCoordinator;
    @NonNull
    public MerchantResultCoordinators<TaxMatch> taxMatchCoordinator;
    @NonNull
    public MerchantResultCoordinators<PhoneMatch> phoneCoordinator;
    /**
     * Gathers place candidates from the candidate and address lookups. Because it is a HashSet, a
     * result equal to one already held is kept once. It is read through candidateForPhoneLookup()
     * and can be passed to the place-ID overload of detectMerchant.
     */
    public Set<MerchantResult> candidateForPhoneLookupSet;
    /**
     * Filled from every phone lookup, whether the map arrives through the callback or as the
     * detection's phoneLookupMap; a later entry with the same key replaces the earlier one.
     */
    public Map<String, MerchantResult> phoneResultMap = new HashMap<>();
    public MerchantResultValidator validator;
    public CandidateParser candidateParser;
    /**
     * Number of lookups still in flight. isLookupComplete and observeStateChange both treat zero
     * as finished, so every increment needs exactly one matching decrement.
     */
    public AtomicInteger calls = new AtomicInteger();
    /**
     * Notified in registration order; both notifiers iterate over a copy, so an observer can call
     * unObserve from inside its own callback without breaking the loop.
     */
    public List<DetectorStateObserver> observers = new ArrayList<>();
    public MerchantLookupProcess storeLookupProcess;
    public static final int DETECTOR_LOOKUP_RUNNING = 0;
    public static final int DETECTOR_LOOKUP_COMPLETED = 1;

    @IntDef({
            DETECTOR_LOOKUP_COMPLETED, DETECTOR_LOOKUP_RUNNING
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface State {}

    public interface DetectorStateObserver {
        void onStateChange(@State int state);
    }

    /**
     * All four coordinators share the one validator passed in here, so they judge results by the
     * same rule.
     */
    public MerchantDetector(@NonNull MerchantLookupProcess storeLookupProcess, @NonNull MerchantResultValidator validator) {
        this.validator = validator;
        phoneCoordinator = new MerchantResultCoordinators<>(validator);
        addressCoordinator = new MerchantResultCoordinators<>(validator);
        taxMatchCoordinator = new MerchantResultCoordinators<>(validator);
        candidateCoordinator = new MerchantResultCoordinators<>(validator);
        candidateForPhoneLookupSet = new HashSet<>();
        this.storeLookupProcess = storeLookupProcess;
        merchantCandidateCalculator = new CandidateCalculatorImpl(3);
        candidateParser = new CandidateParserImpl();
    }

    /**
     * Runs one synchronous query made of the candidate name, a space and the formatted location;
     * for example, the name "Corner Deli" with location L gives the query "Corner Deli L". It does
     * not touch the call count, because storeMerchantCandidate holds the count for the whole
     * batch. A result is stored only when both the response and the mapped detection are non-null;
     * otherwise the candidate gets no result entry.
     */
    private void lookupCandidateMerchant(
            final StringType locationStreet,
            final StringType locationCity,
            final StringType locationState,
            final String locationZip,
            final List ocrResult,
            final Candidate candidate
    ) {
        GoogleQueryRepository service = new GoogleQueryRepository(new GoogleStoreServiceImpl());
        String location = ServiceUtils.formatLocation(
                TypeValueUtils.value(locationStreet),
                TypeValueUtils.value(locationCity),
                TypeValueUtils.value(locationState),
                locationZip);
        String name = candidate.name() + " " + location;
        MerchantDetectionMapper<GoogleLookupResponse> candidateResultMapper = new GoogleCandidateResultMapper(ocrResult, name);
        GoogleQueryRequest googleQueryRequest = new GoogleQueryRequest()
                .query(name).apiKey(BlinkReceiptSdk.googleApiKey());
        GoogleLookupResponse lookupResponse = service.executeQuery(googleQueryRequest);
        if (lookupResponse != null) {
            MerchantDetection merchantDetection = candidateResultMapper.transform(lookupResponse);
            if (merchantDetection != null) {
                if (!CollectionUtils.isNullOrEmpty(merchantDetection.candidateForPhoneLookup)) {
                    this.candidateForPhoneLookupSet.addAll(merchantDetection.candidateForPhoneLookup);
                }
                candidateCoordinator.put(candidate, merchantDetection.merchantResult);
            }
        }
    }

    /**
     * Callback of the asynchronous address lookup. A null detection stores nothing, but the count
     * is still lowered, so the detector can still reach COMPLETED.
     */
    private void onAddressDetection(final AddressMatch address, final MerchantDetection merchantDetection) {
        if (merchantDetection != null) {
            if (!CollectionUtils.isNullOrEmpty(merchantDetection.candidateForPhoneLookup)) {
                this.candidateForPhoneLookupSet.addAll(merchantDetection.candidateForPhoneLookup);
            }
            this.addressCoordinator.put(address, merchantDetection.merchantResult);
        }
        decrementCallCount();
    }

    /**
     * Uses only the first place in the response and needs its coordinates, name and formatted
     * address. If any of them is missing, the address is paired with an empty MerchantResult
     * rather than null.
     */
    private void handleAddressLookup(final AddressMatch address, final List ocrResult, final boolean alertStatus, final GoogleLookupResponse lookupResponse) {
        Location location = null;
        String placeName = null;
        String formattedAddress = null;
        if (!CollectionUtils.isNullOrEmpty(lookupResponse.results())) {
            Result result = lookupResponse.results().get(0);
            LocationResponse locationResponse = result.geometry().location();
            formattedAddress = result.formattedAddress();
            placeName = result.name();
            location = new Location().latitude(locationResponse.lat()).longitude(locationResponse.lng());
        }

        if (location != null && !StringUtils.isNullOrEmpty(placeName) && !StringUtils.isNullOrEmpty(formattedAddress)) {
            final GoogleAddressResultMapper addressResultMapper = new GoogleAddressResultMapper(
                    placeName, formattedAddress, GoogleServiceUtils.concatAddress(address.street(), address.city(), address.state()),
                    ocrResult);
            final GoogleNearbySearchRepository service = new GoogleNearbySearchRepository(addressResultMapper);
            // The address is put without a result before the lookup starts; the result is put when
            // the lookup finishes, on the synchronous or the callback path.
            addressCoordinator.put(address);

            // The basic search uses radius 50 around the place that was found. The two requests
            // below are built from it but ranked by distance, typed store or restaurant, with
            // radius 0.
            StoreLookupRequest storeLookupRequestBasic = new StoreLookupRequest()
                    .apiKey(BlinkReceiptSdk.googleApiKey())
                    .address(formattedAddress)
                    .name(placeName)
                    .location(location)
                    .radius(50);

            StoreLookupRequest storeLookupRequestNearbyStore = new StoreLookupRequest(storeLookupRequestBasic)
                    .rank("distance")
                    .type("store")
                    .radius(0);
            StoreLookupRequest storeLookupRequestNearbyRestaurant = new StoreLookupRequest(storeLookupRequestBasic)
                    .rank("distance")
                    .type("restaurant")
                    .radius(0);

            if (alertStatus) {
                // the callback decrements the call count once the lookup finishes
                service.enqueue(merchantDetection -> onAddressDetection(address, merchantDetection),
                        storeLookupRequestBasic, storeLookupRequestNearbyStore, storeLookupRequestNearbyRestaurant);
                // Returning here skips the decrement at the end of this method, so on this path
                // the count is lowered once, in onAddressDetection.
                return;
            } else {
                MerchantDetection merchantDetection = service
                        .execute(storeLookupRequestBasic, storeLookupRequestNearbyStore,
                                storeLookupRequestNearbyRestaurant);
                if (merchantDetection != null && !CollectionUtils.isNullOrEmpty(merchantDetection.candidateForPhoneLookup)) {
                    this.candidateForPhoneLookupSet.addAll(merchantDetection.candidateForPhoneLookup);
                }
                // A null detection is stored as an empty MerchantResult, the same as the branch
                // where the place data is incomplete.
                addressCoordinator.put(address, merchantDetection != null ? merchantDetection.merchantResult : new MerchantResult());
            }
        } else {
            addressCoordinator.put(address, new MerchantResult());
        }
        decrementCallCount();
    }

    /**
     * A null detection stores a null result for the tax match, unlike the address and phone paths,
     * which store an empty MerchantResult.
     */
    private void onTaxDetection(final TaxMatch tax, final MerchantDetection merchantDetection) {
        MerchantResult merchantResult = null;
        if (merchantDetection != null) {
            merchantResult = merchantDetection.merchantResult;
        }
        taxMatchCoordinator.put(tax, merchantResult);
        decrementCallCount();
    }

    /**
     * The callback's map is merged before the result is put and the count lowered, so an observer
     * reacting to COMPLETED finds both.
     */
    private void onPhoneDetection(final PhoneMatch phone, final StoreLookupRequest storeLookupRequest, final MerchantResult merchantResult, Map<String, MerchantResult> phoneResultMap) {
        this.phoneResultMap.putAll(phoneResultMap);
        this.phoneCoordinator.put(phone, merchantResult);
        decrementCallCount();
    }

    /**
     * Only the step down to zero notifies, and only with COMPLETED. For example, with two lookups
     * running, the first finish moves the count from 2 to 1 silently, and the second moves it from
     * 1 to 0 and notifies.
     */
    private void decrementCallCount() {
        if (calls.decrementAndGet() == 0 && !CollectionUtils.isNullOrEmpty(observers)) {
            for (DetectorStateObserver observer : new ArrayList<>(observers)) {
                observer.onStateChange(DETECTOR_LOOKUP_COMPLETED);
            }
        }
    }

    /**
     * Every increment sends RUNNING, even when lookups are already running; going from 1 to 2
     * sends RUNNING again.
     */
    private void incrementCallCount() {
        calls.incrementAndGet();
        if (!CollectionUtils.isNullOrEmpty(observers)) {
            for (DetectorStateObserver observer : new ArrayList<>(observers)) {
                observer.onStateChange(DETECTOR_LOOKUP_RUNNING);
            }
        }
    }

    private void removeAllObservers() {
        try {
            if (!CollectionUtils.isNullOrEmpty(observers)) {
                observers.clear();
            }
        } catch (Exception e) {
            Timberland.e(e);
        }
    }

    @NonNull
    public MerchantResultCoordinators<AddressMatch> addressCoordinator() {
        return addressCoordinator;
    }

    @Nullable
    public MerchantResult apiMerchant() {
        return apiMerchant;
    }


    /**
     * Stops the phone coordinator and the store lookup process and drops every observer. The call
     * count is left as it is, so no observer receives a state change until one is registered
     * again.
     */
    @Override
    public void cancel() {
        try {
            phoneCoordinator.cancel();
            storeLookupProcess.cancel();
            removeAllObservers();
        } catch (Exception e) {
            Timberland.e(e);
        }
    }

    @NonNull
    public Set<MerchantResult> candidateForPhoneLookup() {
        return candidateForPhoneLookupSet;
    }

    /**
     * Looks up each accepted candidate synchronously, one query per candidate, and returns the
     * coordinator's merchant or a name-only fallback. It returns null when there is no candidate
     * result at all.
     */
    @Nullable
    public MerchantResult detectMerchant(@Nullable final CandidateResult candidateResult, @Nullable final String country,
                                         @Nullable final String state, @Nullable final String street, @Nullable final String zipCode,
                                         @NonNull final List<String> rawResults) {
        final GoogleQueryRepository service = new GoogleQueryRepository(new GoogleStoreServiceImpl());
        if (candidateResult == null) {
            return null;
        }
        List<Candidate> candidates = candidateResult.acceptedCandidates();

        // This location string follows each candidate name after a single space, as in
        // lookupCandidateMerchant.
        final String query = ServiceUtils.formatLocation(country, state, street, zipCode);
        for (Candidate candidate : candidates) {
            if (!StringUtils.isNullOrEmpty(candidate.name())) {
                // Candidates with an empty name are skipped completely, so they never appear as
                // coordinator keys.
                candidateCoordinator.put(candidate);

                final String name = candidate.name() + " " + query;
                GoogleQueryRequest requestModel = new GoogleQueryRequest().query(name).apiKey(BlinkReceiptSdk.googleApiKey());
                GoogleLookupResponse lookupResponse = service.executeQuery(requestModel);
                if (lookupResponse != null) {
                    MerchantDetectionMapper<GoogleLookupResponse> candidateResultMapper = new GoogleCandidateResultMapper(rawResults, name);
                    MerchantDetection merchantDetection = candidateResultMapper.transform(lookupResponse);

                    if (merchantDetection != null) {
                        if (!CollectionUtils.isNullOrEmpty(merchantDetection.candidateForPhoneLookup)) {
                            this.candidateForPhoneLookupSet.addAll(merchantDetection.candidateForPhoneLookup);
                        }
                        candidateCoordinator.put(candidate, merchantDetection.merchantResult);
                    }
                }
            }
        }

        // candidateCoordinator is a shared field, so results put by earlier calls or by
        // storeMerchantCandidate also count here.
        if (candidateCoordinator.hasResult()) {
            return candidateCoordinator.foundMerchant();
        }

        // no lookup matched, fall back to the first candidate accepted without a match
        List<Candidate> fallbackCandidates = candidateResult.acceptedIfNoMatch();
        if (!CollectionUtils.isNullOrEmpty(fallbackCandidates)) {
            // Only the first fallback candidate is checked. If it is null or has no name, the
            // method returns null even when later candidates have names.
            Candidate candidate = fallbackCandidates.get(0);
            if (candidate != null && !StringUtils.isNullOrEmpty(candidate.name())) {
                MerchantResult merchantResult = new MerchantResult();
                merchantResult.name = candidate.name();
                return merchantResult;
            }
        }
        return null;
    }

    /**
     * Maps the inputs through CountryLookupResultMapper in a single call and returns its merchant
     * result, or null when there is no detection; the counter and observers are not involved.
     */
    @Nullable
    public MerchantResult detectMerchant(@NonNull String country, @NonNull final String taxId,
                                         @NonNull final String phone, @NonNull final String address,
                                         @NonNull final ArrayList<ArrayList<String>> csvList) {
        CountryLookup lookupDto = new CountryLookup()
                .countryCode(country)
                .taxId(taxId)
                .phoneNumber(phone)
                .streetAddress(address)
                .csv(csvList);

        CountryLookupResultMapper mapper = new CountryLookupResultMapper();
        MerchantDetection detection = mapper.transform(lookupDto);
        return detection != null ? detection.merchantResult : null;
    }

    /**
     * Resolves the collected place candidates in one request that carries all their non-empty
     * place IDs. It returns null for a null collection, for a collection with no IDs, or when the
     * validator rejects the result.
     */
    @Nullable
    public MerchantResult detectMerchant(@Nullable Collection<MerchantResult> candidateForPhoneLookup, @Nullable final String rawText) {
        GooglePlacesRepository service = new GooglePlacesRepository(new GooglePlacesServiceImpl(), new GooglePlacesResultMapper(rawText));
        List<String> placeIds = new ArrayList<>();
        if (candidateForPhoneLookup == null) {
            return null;
        }
        for (MerchantResult merchantResult : candidateForPhoneLookup) {
            if (!StringUtils.isNullOrEmpty(merchantResult.googlePlaceId)) {
                placeIds.add(merchantResult.googlePlaceId);
            }
        }
        if (!CollectionUtils.isNullOrEmpty(placeIds)) {
            GooglePlacesRequest googlePlacesRequest = new GooglePlacesRequest()
                    .apiKey(BlinkReceiptSdk.googleApiKey())
                    .placesId(placeIds);
            MerchantDetection detection = service.executeLookupByPlaceId(googlePlacesRequest);
            if (detection != null && validator.valid(detection.merchantResult)) {
                return detection.merchantResult;
            }
        }
        return null;
    }

    /**
     * The count is raised first, so if the request building or the lookup throws, the catch lowers
     * it again and the count does not stay raised.
     */
    public void detectMerchant(@NonNull final ScanOptions options, @Nullable final AddressMatch address,
                               @NonNull final List<String> ocrResult, final boolean alertStatus) {
        try {
            incrementCallCount();
            AddressSearchRequest addressSearchRequest = new AddressSearchRequest()
                    .apiKey(BlinkReceiptSdk.googleApiKey())
                    .street(address.street())
                    .city(address.city())
                    .state(address.state())
                    .zip(address.zip());
            GoogleQueryRepository googleStoreService = new GoogleQueryRepository(new GoogleStoreServiceImpl());
            // The callback goes to handleAddressLookup, which either lowers the count itself or
            // leaves that to onAddressDetection.
            googleStoreService.lookupStoreByAddress(addressSearchRequest,
                    response -> handleAddressLookup(address, ocrResult, alertStatus, response));
        } catch (Exception e) {
            Timberland.e(e);
            decrementCallCount();
        }
    }

    /**
     * The tax match is put before the lookup starts, so the coordinator holds the key even while
     * the result is pending.
     */
    public void detectMerchant(@NonNull final ScanOptions options, @NonNull final TaxMatch taxMatch,
                               @NonNull final List<String> ocrResult, final boolean alertStatus) {
        try {
            taxMatchCoordinator.put(taxMatch);
            ABNLookupRequest lookupServiceModel = new ABNLookupRequest(taxMatch.taxId(), "YOUR_ABN_LOOKUP_GUID");
            ABNRepository service = new ABNRepository(new ABNServiceImpl(), new ABNResultMapper(ocrResult));
            incrementCallCount();
            if (alertStatus) {
                // On this path onTaxDetection stores the result and lowers the count when the ABN
                // lookup answers.
                service.lookupService(lookupServiceModel,
                        merchantDetection -> onTaxDetection(taxMatch, merchantDetection));
            } else {
                MerchantDetection merchantDetection = service.executeLookupService(lookupServiceModel);
                // Stored before the decrement, so an observer that reacts to COMPLETED finds this
                // result in the tax coordinator.
                taxMatchCoordinator.put(taxMatch, merchantDetection != null ? merchantDetection.merchantResult : null);
                decrementCallCount();
            }
        } catch (Exception e) {
            Timberland.e(e);
            decrementCallCount();
        }
    }

    /**
     * A phone lookup follows the same count discipline as the address and tax lookups: it raises
     * the count on entry and lowers it once, in onPhoneDetection, on the synchronous path, or in
     * the catch block.
     */
    public void detectMerchant(@NonNull final ScanOptions options, @Nullable final PhoneMatch phone,
                               @Nullable final ArrayList<String> rawResults, @Nullable final String city,
                               @Nullable final String state, boolean alertStatus) {
        try {
            incrementCallCount();
            StoreLookupRequest storeLookupRequest = new StoreLookupRequest()
                    .phoneNumber(phone.phoneNumber())
                    .city(city)
                    .state(state)
                    .rawResults(rawResults);
            phoneCoordinator.put(phone);
            if (alertStatus) {
                storeLookupProcess.execute(storeLookupRequest,
                        (lookupRequest, merchantResult, resultMap) ->
                                onPhoneDetection(phone, lookupRequest, merchantResult, resultMap));
            } else {
                // A null detection is stored as an empty MerchantResult, and the phone map is
                // merged only when it is non-empty.
                MerchantDetection merchantDetection = storeLookupProcess.execute(storeLookupRequest);
                MerchantResult merchantResult = null;
                if (merchantDetection != null) {
                    merchantResult = merchantDetection.merchantResult;
                } else {
                    merchantResult = new MerchantResult();
                }
                if (merchantDetection != null && !CollectionUtils.isNullOrEmpty(merchantDetection.phoneLookupMap)) {
                    this.phoneResultMap.putAll(merchantDetection.phoneLookupMap);
                }
                phoneCoordinator.put(phone, merchantResult);
                decrementCallCount();
            }
        } catch (Exception e) {
            Timberland.e(e);
            decrementCallCount();
        }
    }

    /**
     * Records a merchant supplied from outside, with no lookup and no change to the count; a null
     * or empty store leaves apiMerchant unchanged.
     */
    public void detectMerchantFromLinux(@Nullable final String store,
                                        @Nullable final String place_id,
                                        @NonNull final String country,
                                        @NonNull final String street) {
        if (!StringUtils.isNullOrEmpty(store)) {
            apiMerchant = new MerchantResult();
            apiMerchant.name = store;
            // Uppercasing with Locale.US keeps the result the same on every device locale; for
            // example, a Turkish locale would otherwise turn "i" into a dotted capital İ.
            apiMerchant.source = StringUtils.isNullOrEmpty(place_id) ? null : place_id.toUpperCase(Locale.US);
            apiMerchant.country = country;
            apiMerchant.street = street;
        }
    }

    /**
     * True as soon as any one of the four coordinators reports a result; apiMerchant and the call
     * count are not considered.
     */
    public boolean hasFoundMerchant() {
        return phoneCoordinator.hasResult() ||
                addressCoordinator.hasResult() ||
                taxMatchCoordinator.hasResult() ||
                candidateCoordinator.hasResult();
    }

    public boolean isLookupComplete() {
        return calls.get() == 0;
    }

    public void observeStateChange(@NonNull DetectorStateObserver stateObserver) {
        observers.add(stateObserver);
        // A new observer hears the current state at once: COMPLETED when the count is zero,
        // otherwise RUNNING.
        stateObserver.onStateChange(calls.get() == 0 ? DETECTOR_LOOKUP_COMPLETED : DETECTOR_LOOKUP_RUNNING);
    }

    @NonNull
    public CandidateCalculator ocrMerchantCandidateResultHandler() {
        return merchantCandidateCalculator;
    }

    @NonNull
    public MerchantResultCoordinators<PhoneMatch> phoneCoordinator() {
        return phoneCoordinator;
    }

    @NonNull
    public Map<String, MerchantResult> phoneResults() {
        return phoneResultMap;
    }

    /**
     * Parses candidates from the country code and passes each one to the calculator. A single
     * increment and decrement cover the whole loop, and the lookups the calculator triggers
     * through its callback do not change the count.
     */
    public void storeMerchantCandidate(@Nullable final String countryCode,
                                       @Nullable final StringType locationStreet,
                                       @Nullable final StringType locationCity,
                                       @Nullable final StringType locationState,
                                       @Nullable final String locationZip,
                                       @NonNull final List<String> ocrResult) {
        try {
            List<Candidate> candidates = candidateParser.parse(countryCode);
            incrementCallCount();
            for (Candidate candidate : candidates) {
                merchantCandidateCalculator.update(candidate,
                        updatedCandidate -> lookupCandidateMerchant(locationStreet, locationCity, locationState,
                                locationZip, ocrResult, updatedCandidate));
            }
            decrementCallCount();
        } catch (Exception e) {
            Timberland.e(e);
            decrementCallCount();
        }
    }

    @NonNull
    public MerchantResultCoordinators<TaxMatch> taxResultCoordinator() {
        return taxMatchCoordinator;
    }

    /**
     * Removing an observer that was never registered has no effect.
     */
    public void unObserve(@NonNull DetectorStateObserver observer) {
        this.observers.remove(observer);
    }

}
