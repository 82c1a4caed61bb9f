/*
 * Holds everything extracted from one scanned receipt: the product, discount and payment lists,
 * totals, dates, store and merchant details, raw OCR text, candidates and confidence counters.
 * Each setter takes the instance lock and returns this so that calls can be chained, while getters
 * read fields without locking and hand back the stored objects themselves. Lists and the candidate
 * map start empty, and new items are appended through the add, discount and discounts methods. Two
 * counters, charactersTotal and confidenceTotal, add to their value instead of replacing it, and
 * paymentMethods() maps the stored OCR payment methods to PaymentMethod on each call.
 */
package com.microblink;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.microblink.core.DateTime;
import com.microblink.core.FloatType;
import com.microblink.core.IdGenerator;
import com.microblink.core.PaymentMethod;
import com.microblink.core.Retailer;
import com.microblink.core.StringType;
import com.microblink.core.internal.CollectionUtils;
import com.microblink.internal.OcrDiscount;
import com.microblink.internal.OcrPaymentMethod;
import com.microblink.internal.OcrProduct;
import com.microblink.internal.PaymentMethodsMapper;
import com.microblink.internal.candidate.Candidate;
import com.microblink.internal.merchant.MerchantResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * This class holds all the information about a recognized receipt.
 */
public final class Receipt {

    /**
     * Per-instance monitor guarding every setter, add, clear and sort. It is public, so other code
     * can hold it across several calls to update the receipt in one step.
     */
    public final Object lock = new Object();

    /**
     * List of products found on the receipt
     */
    public List<OcrProduct> ocrProducts;

    /**
     * List of coupons found on the receipt
     */
    public List<OcrDiscount> discounts;

    /**
     * List of payment methods found on the receipt
     */
    public List<OcrPaymentMethod> paymentMethods;

    /**
     * Generated once in the constructor by IdGenerator; no method of this class changes it
     * afterwards.
     */
    public String blinkReceiptId;

    /**
     * Receipt subTotal
     */
    @Nullable
    public FloatType subTotal;

    /**
     * Receipt total
     */
    @Nullable
    public FloatType total;

    /**
     * Total tax for the receipt
     */
    @Nullable
    public FloatType taxes;

    /**
     * Timestamp of the purchase
     */
    @Nullable
    public DateTime purchaseDate;

    /**
     * Name or ID of the cashier from the receipt
     */
    public StringType cashier;

    /**
     * Transaction ID from the receipt
     */
    @Nullable
    public StringType transaction;

    /**
     * The receipt's register
     */
    public StringType registerId;

    /**
     * The merchant name
     */
    public StringType merchantName;

    /**
     * Retailer detected on the receipt
     */
    public Retailer retailer;

    /**
     * Merchant's phone number
     */
    public StringType storePhone;

    /**
     * Merchant's store number
     */
    public StringType storeNumber;

    /**
     * Merchant's store city
     */
    public StringType storeCity;

    /**
     * Merchant's store state
     */
    public StringType storeState;

    /**
     * Merchant's store zip
     */
    public StringType storeZip;

    /**
     * Merchant's store country
     */
    public StringType storeCountry;

    /**
     * Merchant's yelp-id
     */
    public String yelpId;

    /**
     * Merchant's google place ID
     */
    public String googlePlaceId;

    /**
     * Merchant address
     */
    public StringType address;

    /**
     * Candidates collected for this receipt
     */
    public Map<String, Candidate> candidateMap;

    /**
     * Raw results decoded by OCR
     */
    public ArrayList<String> rawResults;

    /**
     * Merchant tax ID/number
     */
    public StringType taxId;

    /**
     * Name of the mall in which the store is located
     */
    public StringType mallName;

    /**
     * Longer transaction ID
     */
    public StringType longTransactionId;

    /**
     * Last 4 digits of credit card
     */
    public StringType last4Digits;

    /**
     * Source that detected the merchant on the receipt image
     */
    public String merchantSource;

    /**
     * Banner detected on the receipt
     */
    public int detectedBannerId;

    /**
     * Whether or not we found a receipt's top edge
     */
    public boolean foundTopEdge;

    /**
     * Whether or not we found a receipt's bottom edge
     */
    public boolean foundBottomEdge;

    /**
     * Subtotal match information
     */
    public StringType subtotalMatches;

    /**
     * A temporary store for collecting all raw values from various sources
     */
    public StringType combinedRaw;

    /**
     * Merchant match found using combinedRaw
     */
    public StringType merchantMatchGuess;

    /**
     * Whether the receipt contains loyalty program information
     */
    public boolean loyaltyProgram;

    /**
     * Logo classification provided best merchant match
     */
    @Nullable
    public MerchantResult logoMerchant;

    /**
     * Mark the channel where this receipt was scanned and extracted
     */
    @Nullable
    public StringType channel;

    /**
     * The total of confidence values. This is related to {@link #charactersTotal}
     * to find the overall character confidence
     */
    public float confidenceTotal;

    /**
     * Total characters in the decoded receipt
     */
    public int charactersTotal;

    /**
     * Starts at -1 and keeps that value until ocrConfidence(float) sets one. Unlike the two
     * totals, it is replaced rather than summed.
     */
    public float ocrConfidence;

    /**
     * The retailer is stored as given. The lists, raw results and candidate map are created here
     * so that the add and sort methods can use them at once.
     */
    public Receipt(@NonNull Retailer retailer) {
        this.retailer = retailer;

        // These are ArrayLists, so insertion order is kept until a sort method runs.
        this.ocrProducts = new ArrayList<>();
        this.discounts = new ArrayList<>();
        this.paymentMethods = new ArrayList<>();
        this.blinkReceiptId = new IdGenerator().blinkReceiptId();

        // The banner id starts as the unknown retailer's banner id, not the given retailer's, and
        // stays that way until detectedBannerId(int) sets it.
        this.detectedBannerId = Retailer.UNKNOWN.bannerId();

        this.rawResults = new ArrayList<>();
        // A HashMap, so candidates have no fixed iteration order.
        this.candidateMap = new HashMap<>();

        this.logoMerchant = null;
        // Both totals start at zero because their setters add to the current value.
        this.charactersTotal = 0;
        this.confidenceTotal = 0F;
        this.ocrConfidence = -1F;
    }

    /**
     * Appends to the product list under the lock. Duplicates are kept, and the order is insertion
     * order until sortProductsByLineNumber runs.
     */
    @NonNull
    public Receipt addOcrProduct(@NonNull OcrProduct product) {
        synchronized (lock) {
            ocrProducts.add(product);
            return this;
        }
    }

    /**
     * Appends every given method to the stored list without replacing it. It returns nothing, so
     * it cannot be chained; a null list makes addAll throw NullPointerException.
     */
    public void addPayments(@NonNull List<OcrPaymentMethod> paymentMethods) {
        synchronized (lock) {
            this.paymentMethods.addAll(paymentMethods);
        }
    }

    /**
     * Appends one raw OCR line to rawResults; earlier lines are kept.
     */
    @NonNull
    public Receipt addRawResult(@NonNull String rawResult) {
        synchronized (lock) {
            rawResults.add(rawResult);
            return this;
        }
    }

    /**
     * Read without the lock; the field is only assigned in the constructor here.
     */
    @NonNull
    public String blinkReceiptId() {
        return blinkReceiptId;
    }

    /**
     * No method here adds candidates. The returned map is the stored one, so entries put into it
     * are kept on the receipt.
     */
    @Nullable
    public Map<String, Candidate> candidateMap() {
        return candidateMap;
    }

    /**
     * Writes the cashier field that cashierId() reads; null clears it.
     */
    @NonNull
    public Receipt cashier(@Nullable StringType cashier) {
        synchronized (lock) {
            this.cashier = cashier;
            return this;
        }
    }

    @Nullable
    public StringType cashierId() {
        return cashier;
    }

    @NonNull
    public Receipt channel(@Nullable StringType channel) {
        synchronized (lock) {
            this.channel = channel;
            return this;
        }
    }

    @Nullable
    public StringType channel() {
        return channel;
    }

    public int charactersTotal() {
        return charactersTotal;
    }

    /**
     * Adds to the running count instead of replacing it: calls with 120 and then 80 leave
     * charactersTotal() at 200. A negative argument lowers it.
     */
    @NonNull
    public Receipt charactersTotal(int characters) {
        synchronized (lock) {
            charactersTotal += characters;
            return this;
        }
    }

    /**
     * Empties the list in place under the lock, so references obtained earlier from discounts()
     * become empty too.
     */
    public void clearDiscounts() {
        synchronized (lock) {
            discounts.clear();
        }
    }

    /**
     * Empties the product list in place, which also empties any reference returned earlier by
     * ocrProducts().
     */
    public void clearOcrProducts() {
        synchronized (lock) {
            ocrProducts.clear();
        }
    }

    /**
     * After this, paymentMethods() returns null because the stored list is empty.
     */
    public void clearPayments() {
        synchronized (lock) {
            paymentMethods.clear();
        }
    }

    /**
     * Replaces the whole value rather than appending to it, even though the field is described as
     * collecting raw values from several sources.
     */
    @NonNull
    public Receipt combinedRaw(@Nullable StringType combinedRaw) {
        synchronized (lock) {
            this.combinedRaw = combinedRaw;
            return this;
        }
    }

    @Nullable
    public StringType combinedRaw() {
        return combinedRaw;
    }

    public float confidenceTotal() {
        return confidenceTotal;
    }

    /**
     * Accumulates like charactersTotal(int): calls with 0.9 and 0.8 leave confidenceTotal() at
     * about 1.7, subject to float rounding.
     */
    @NonNull
    public Receipt confidenceTotal(float confidence) {
        synchronized (lock) {
            confidenceTotal += confidence;
            return this;
        }
    }

    public int detectedBannerId() {
        return detectedBannerId;
    }

    /**
     * Replaces the unknown-retailer banner id set in the constructor.
     */
    @NonNull
    public Receipt detectedBannerId(int detectedBannerId) {
        synchronized (lock) {
            this.detectedBannerId = detectedBannerId;
            return this;
        }
    }

    /**
     * Appends one discount; sortCouponsByLineNumber can order the discounts by line later.
     */
    public void discount(@NonNull OcrDiscount discount) {
        synchronized (lock) {
            discounts.add(discount);
        }
    }

    /**
     * Returns the live list rather than a copy, so later additions appear in it and edits made
     * through it change the receipt without taking the lock.
     */
    @Nullable
    public List<OcrDiscount> discounts() {
        return discounts;
    }

    /**
     * Appends the given discounts to the existing ones rather than replacing them; to replace
     * them, call clearDiscounts first.
     */
    public void discounts(@NonNull List<OcrDiscount> discounts) {
        synchronized (lock) {
            this.discounts.addAll(discounts);
        }
    }

    /**
     * The edge flags are written under the lock but read without it, and each stays false until it
     * is set.
     */
    @NonNull
    public Receipt foundBottomEdge(boolean foundBottomEdge) {
        synchronized (lock) {
            this.foundBottomEdge = foundBottomEdge;
            return this;
        }
    }

    public boolean foundBottomEdge() {
        return foundBottomEdge;
    }

    @NonNull
    public Receipt foundTopEdge(boolean foundTopEdge) {
        synchronized (lock) {
            this.foundTopEdge = foundTopEdge;
            return this;
        }
    }

    public boolean foundTopEdge() {
        return foundTopEdge;
    }

    @NonNull
    public Receipt googlePlaceId(@Nullable String googlePlaceId) {
        synchronized (lock) {
            this.googlePlaceId = googlePlaceId;
            return this;
        }
    }

    @Nullable
    public String googlePlaceId() {
        return googlePlaceId;
    }

    @NonNull
    public Receipt last4Digits(@Nullable StringType last4Digits) {
        synchronized (lock) {
            this.last4Digits = last4Digits;
            return this;
        }
    }

    @Nullable
    public StringType last4Digits() {
        return last4Digits;
    }

    /**
     * Null is accepted and clears a previous logo match.
     */
    @NonNull
    public Receipt logoMerchant(@Nullable MerchantResult merchantResult) {
        synchronized (lock) {
            this.logoMerchant = merchantResult;
            return this;
        }
    }

    @Nullable
    public MerchantResult logoMerchant() {
        return logoMerchant;
    }

    @NonNull
    public Receipt longTransactionId(@Nullable StringType longTransactionId) {
        synchronized (lock) {
            this.longTransactionId = longTransactionId;
            return this;
        }
    }

    @Nullable
    public StringType longTransactionId() {
        return longTransactionId;
    }

    /**
     * Stays false, the Java default, until it is set here.
     */
    @NonNull
    public Receipt loyaltyProgram(boolean loyaltyProgram) {
        synchronized (lock) {
            this.loyaltyProgram = loyaltyProgram;
            return this;
        }
    }

    public boolean loyaltyProgram() {
        return loyaltyProgram;
    }

    @NonNull
    public Receipt mallName(@Nullable StringType mallName) {
        synchronized (lock) {
            this.mallName = mallName;
            return this;
        }
    }

    @Nullable
    public StringType mallName() {
        return mallName;
    }

    /**
     * Stored separately from merchantName; setting one does not change the other.
     */
    @NonNull
    public Receipt merchantMatchGuess(@Nullable StringType merchantMatchGuess) {
        synchronized (lock) {
            this.merchantMatchGuess = merchantMatchGuess;
            return this;
        }
    }

    @Nullable
    public StringType merchantMatchGuess() {
        return merchantMatchGuess;
    }

    @NonNull
    public Receipt merchantName(@Nullable StringType merchantName) {
        synchronized (lock) {
            this.merchantName = merchantName;
            return this;
        }
    }

    @Nullable
    public StringType merchantName() {
        return merchantName;
    }

    @NonNull
    public Receipt merchantSource(@Nullable String merchantSource) {
        synchronized (lock) {
            this.merchantSource = merchantSource;
            return this;
        }
    }

    @Nullable
    public String merchantSource() {
        return merchantSource;
    }

    public float ocrConfidence() {
        return ocrConfidence;
    }

    @NonNull
    public Receipt ocrConfidence(float ocrConfidence) {
        synchronized (lock) {
            this.ocrConfidence = ocrConfidence;
            return this;
        }
    }

    /**
     * Returns the raw OCR payment methods as stored; paymentMethods() gives the mapped form.
     */
    @Nullable
    public List<OcrPaymentMethod> ocrPaymentMethods() {
        return paymentMethods;
    }

    /**
     * This is the stored product list itself, in insertion order unless sortProductsByLineNumber
     * has run.
     */
    @Nullable
    public List<OcrProduct> ocrProducts() {
        return ocrProducts;
    }

    /**
     * Builds a new mapped list on each call from the stored OCR payment methods, reading them
     * without the lock. A null or empty list gives null, not an empty list.
     */
    @Nullable
    public List<PaymentMethod> paymentMethods() {
        List<PaymentMethod> paymentMethods = null;
        if (!CollectionUtils.isNullOrEmpty(this.paymentMethods)) {
            final PaymentMethodsMapper mapper = new PaymentMethodsMapper();
            paymentMethods = mapper.transform(this.paymentMethods);
        }
        return paymentMethods;
    }

    /**
     * Writes the purchaseDate field, which purchaseDateTime() returns.
     */
    @NonNull
    public Receipt purchaseDateTime(@Nullable DateTime purchaseDate) {
        synchronized (lock) {
            this.purchaseDate = purchaseDate;
            return this;
        }
    }

    @Nullable
    public DateTime purchaseDateTime() {
        return purchaseDate;
    }

    /**
     * Returns the stored list of raw lines, in the order in which addRawResult appended them.
     */
    @NonNull
    public ArrayList<String> rawResults() {
        return rawResults;
    }

    @NonNull
    public Receipt registerId(@Nullable StringType registerId) {
        synchronized (lock) {
            this.registerId = registerId;
            return this;
        }
    }

    @Nullable
    public StringType registerId() {
        return registerId;
    }

    /**
     * The retailer passed to the constructor; no method here replaces it.
     */
    @NonNull
    public Retailer retailer() {
        return retailer;
    }

    /**
     * Sorts the discounts in place by ascending line while holding the lock. Collections.sort is
     * stable, so discounts on the same line keep their insertion order.
     */
    public void sortCouponsByLineNumber() {
        synchronized (lock) {
            Collections.sort(discounts, new Comparator<OcrDiscount>() {
                @Override
                public int compare(OcrDiscount o1, OcrDiscount o2) {
                    return o1.line - o2.line;
                }
            });
        }
    }

    /**
     * The same stable, ascending in-place sort, applied to OCR products.
     */
    public void sortProductsByLineNumber() {
        synchronized (lock) {
            Collections.sort(ocrProducts, new Comparator<OcrProduct>() {
                @Override
                public int compare(OcrProduct o1, OcrProduct o2) {
                    return o1.line - o2.line;
                }
            });
        }
    }

    /**
     * Writes the address field, which storeAddress() returns and toString prints under the name
     * address.
     */
    @NonNull
    public Receipt storeAddress(@Nullable StringType address) {
        synchronized (lock) {
            this.address = address;
            return this;
        }
    }

    @Nullable
    public StringType storeAddress() {
        return address;
    }

    /**
     * Each store location field has its own setter and getter. They are independent of each other,
     * and none is derived from the address.
     */
    @NonNull
    public Receipt storeCity(@Nullable StringType storeCity) {
        synchronized (lock) {
            this.storeCity = storeCity;
            return this;
        }
    }

    @Nullable
    public StringType storeCity() {
        return storeCity;
    }

    @NonNull
    public Receipt storeCountry(@Nullable StringType storeCountry) {
        synchronized (lock) {
            this.storeCountry = storeCountry;
            return this;
        }
    }

    @Nullable
    public StringType storeCountry() {
        return storeCountry;
    }

    @NonNull
    public Receipt storeNumber(@Nullable StringType storeNumber) {
        synchronized (lock) {
            this.storeNumber = storeNumber;
            return this;
        }
    }

    @Nullable
    public StringType storeNumber() {
        return storeNumber;
    }

    @NonNull
    public Receipt storePhone(@Nullable StringType storePhone) {
        synchronized (lock) {
            this.storePhone = storePhone;
            return this;
        }
    }

    @Nullable
    public StringType storePhone() {
        return storePhone;
    }

    @NonNull
    public Receipt storeState(@Nullable StringType storeState) {
        synchronized (lock) {
            this.storeState = storeState;
            return this;
        }
    }

    @Nullable
    public StringType storeState() {
        return storeState;
    }

    @NonNull
    public Receipt storeZip(@Nullable StringType storeZip) {
        synchronized (lock) {
            this.storeZip = storeZip;
            return this;
        }
    }

    @Nullable
    public StringType storeZip() {
        return storeZip;
    }

    /**
     * Subtotal, total and taxes are each stored as given; nothing here relates one to another.
     */
    @NonNull
    public Receipt subTotal(@Nullable FloatType subTotal) {
        synchronized (lock) {
            this.subTotal = subTotal;
            return this;
        }
    }

    @Nullable
    public FloatType subTotal() {
        return subTotal;
    }

    @NonNull
    public Receipt subtotalMatches(@Nullable StringType subtotalMatches) {
        synchronized (lock) {
            this.subtotalMatches = subtotalMatches;
            return this;
        }
    }

    @Nullable
    public StringType subtotalMatches() {
        return subtotalMatches;
    }

    @NonNull
    public Receipt taxId(@Nullable StringType taxId) {
        synchronized (lock) {
            this.taxId = taxId;
            return this;
        }
    }

    @Nullable
    public StringType taxId() {
        return taxId;
    }

    @NonNull
    public Receipt taxes(@Nullable FloatType taxes) {
        synchronized (lock) {
            this.taxes = taxes;
            return this;
        }
    }

    @Nullable
    public FloatType taxes() {
        return taxes;
    }

    @Override
    public String toString() {
        // Prints every field, including the lock object's default text and the full contents of
        // each list and of the candidate map, so the output grows with the receipt.
        return "Receipt{" +
                "lock=" + lock +
                ", ocrProducts=" + ocrProducts +
                ", discounts=" + discounts +
                ", paymentMethods=" + paymentMethods +
                ", blinkReceiptId='" + blinkReceiptId + '\'' +
                ", subTotal=" + subTotal +
                ", total=" + total +
                ", taxes=" + taxes +
                ", purchaseDate=" + purchaseDate +
                ", cashier=" + cashier +
                ", transaction=" + transaction +
                ", registerId=" + registerId +
                ", merchantName=" + merchantName +
                ", retailer=" + retailer +
                ", storePhone=" + storePhone +
                ", storeNumber=" + storeNumber +
                ", storeCity=" + storeCity +
                ", storeState=" + storeState +
                ", storeZip=" + storeZip +
                ", storeCountry=" + storeCountry +
                ", yelpId='" + yelpId + '\'' +
                ", googlePlaceId='" + googlePlaceId + '\'' +
                ", address=" + address +
                ", candidateMap=" + candidateMap +
                ", rawResults=" + rawResults +
                ", taxId=" + taxId +
                ", mallName=" + mallName +
                ", longTransactionId=" + longTransactionId +
                ", last4Digits=" + last4Digits +
                ", merchantSource='" + merchantSource + '\'' +
                ", detectedBannerId=" + detectedBannerId +
                ", foundTopEdge=" + foundTopEdge +
                ", foundBottomEdge=" + foundBottomEdge +
                ", subtotalMatches=" + subtotalMatches +
                ", combinedRaw=" + combinedRaw +
                ", merchantMatchGuess=" + merchantMatchGuess +
                ", loyaltyProgram=" + loyaltyProgram +
                ", logoMerchant=" + logoMerchant +
                ", channel=" + channel +
                ", confidenceTotal=" + confidenceTotal +
                ", charactersTotal=" + charactersTotal +
                ", ocrConfidence=" + ocrConfidence +
                '}';
    }

    @NonNull
    public Receipt total(@Nullable FloatType total) {
        synchronized (lock) {
            this.total = total;
            return this;
        }
    }

    @Nullable
    public FloatType total() {
        return total;
    }

    /**
     * Writes the transaction field that transactionId() reads.
     */
    @NonNull
    public Receipt transaction(@Nullable StringType transaction) {
        synchronized (lock) {
            this.transaction = transaction;
            return this;
        }
    }

    @Nullable
    public StringType transactionId() {
        return transaction;
    }

    /**
     * A plain String, unlike most store fields, which are StringType.
     */
    @NonNull
    public Receipt yelpId(@Nullable String yelpId) {
        synchronized (lock) {
            this.yelpId = yelpId;
            return this;
        }
    }

    @Nullable
    public String yelpId() {
        return yelpId;
    }

}
