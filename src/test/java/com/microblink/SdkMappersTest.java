/*
 * Checks three pieces of parsing and mapping directly, with no server. First, the CSV reader with
 * a header row, quoted fields, doubled quotes and line breaks inside fields. Second, the coupon
 * mapper that ties each discount to a product by line number. Third, the merchant lookup chain,
 * which keeps the first result that has a name and collects phone lookups from the sources it
 * reads. The helpers at the end build bare products, merchant detections and sources that answer
 * at once.
 */
package com.microblink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.microblink.core.Coupon;
import com.microblink.core.CouponType;
import com.microblink.core.FloatType;
import com.microblink.core.Product;
import com.microblink.core.StringType;
import com.microblink.internal.CouponMapper;
import com.microblink.internal.CsvParser;
import com.microblink.internal.CsvReader;
import com.microblink.internal.CsvRow;
import com.microblink.internal.OcrDiscount;
import com.microblink.internal.merchant.MerchantDetection;
import com.microblink.internal.merchant.MerchantResult;
import com.microblink.internal.merchant.MerchantResultValidatorImpl;
import com.microblink.internal.services.lookup.StoreLookupRequest;
import com.microblink.internal.services.merchants.MerchantDetectionProcess;
import com.microblink.internal.services.merchants.MerchantLookupProcess;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.StringReader;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SdkMappersTest {

    @Test
    public void csvParserReadsHeaderQuotesAndLineBreaks() throws Exception {
        CsvReader reader = new CsvReader();
        reader.containsHeader(true);
        // The header line ends in CRLF. In the first record the comma stays inside the quotes and
        // each doubled quote becomes one, giving Joe's, "Best". The blank line after it yields no
        // row, because the next row is the quoted field with its newline kept. After that, nextRow
        // returns null.
        CsvParser parser = reader.parse(new StringReader("Merchant Name,Banner ID\r\n\"Joe's, \"\"Best\"\"\",12\n\n\"Two\nLines\",7"));
        CsvRow first = parser.nextRow();
        assertEquals("Joe's, \"Best\"", first.field("Merchant Name"));
        assertEquals("12", first.field("Banner ID"));
        assertEquals("Two\nLines", parser.nextRow().field(0));
        assertNull(parser.nextRow());
        assertEquals(Arrays.asList("Merchant Name", "Banner ID"), parser.headers());
    }

    @Test
    public void couponMapperRelatesEachDiscountToTheProductAboveIt() {
        List<Product> products = Arrays.asList(product(2), product(5));
        OcrDiscount discount = new OcrDiscount();
        discount.line = 6;
        discount.price = -1.5f;
        discount.discountType = "mfgr";
        OcrDiscount orphan = new OcrDiscount();
        orphan.line = 1;
        List<Coupon> coupons = new CouponMapper(products).transform(Arrays.asList(discount, orphan));
        assertEquals(1, coupons.get(0).relatedProductIndex);
        assertEquals(CouponType.MFGR, coupons.get(0).couponType);
        assertEquals(-1, coupons.get(1).relatedProductIndex);
        assertEquals(CouponType.UNKNOWN, coupons.get(1).couponType);
    }

    @Test
    public void merchantLookupTakesTheFirstValidMerchantAndGathersPhones() {
        MerchantDetection nameless = detection(null, "555", "A");
        MerchantDetection named = detection("Harbor Coffee", "556", "B");
        // The first source has no name and the third is named Later. Harbor Coffee, from the
        // second, must win. The map of size 2 shows that phones 555 and 556 from both of the first
        // two sources were collected.
        MerchantLookupProcess process = new MerchantLookupProcess(new MerchantResultValidatorImpl())
                .chain(source(nameless)).chain(source(named)).chain(source(detection("Later", null, null)));
        MerchantDetection found = process.execute(new StoreLookupRequest());
        assertEquals("Harbor Coffee", found.merchantResult.name);
        assertEquals(2, found.phoneLookupMap.size());
    }

    /**
     * Only the line number is set, which is all the coupon mapper test relies on.
     */
    private static Product product(int line) {
        return new Product(null, null, null, null, null, 0, 0, line, null, null, null, null, null, null, null, null,
                null, null, null, false, -1, null, null);
    }

    private static MerchantDetection detection(String name, String phone, String phoneMerchant) {
        MerchantDetection detection = new MerchantDetection();
        detection.merchantResult = new MerchantResult();
        detection.merchantResult.name = name;
        // The phone map is created only when a phone is given. Otherwise the field keeps
        // MerchantDetection's own default.
        if (phone != null) {
            MerchantResult byPhone = new MerchantResult();
            byPhone.name = phoneMerchant;
            detection.phoneLookupMap = new java.util.HashMap<>();
            detection.phoneLookupMap.put(phone, byPhone);
        }
        return detection;
    }

    private static MerchantDetectionProcess source(MerchantDetection answer) {
        // Both enqueue and execute hand back the fixed detection immediately, and cancel does
        // nothing.
        return new MerchantDetectionProcess() {
            @Override public void cancel() { }
            @Override public void enqueue(StoreLookupRequest request, OnNullableCompleteListener<MerchantDetection> listener) {
                listener.onComplete(answer);
            }
            @Override public MerchantDetection execute(StoreLookupRequest request) {
                return answer;
            }
        };
    }
}
