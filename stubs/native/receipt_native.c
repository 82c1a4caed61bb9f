/*
 * Stand-in for the receipt SDK's native library, which can't be had (loaded as libBlinkReceipt.so).
 * Plain answers only: the licence is always refused, the CPU power index keeps OCR on the
 * server path, and detection finds nothing (no edges, no logo, no filter verdict, no merchant).
 */
#include <jni.h>

#define NONE(cls, name, ...) \
    JNIEXPORT jobject JNICALL Java_com_microblink_##cls##_##name(JNIEnv *env, jclass c, ##__VA_ARGS__) { return NULL; }

static jobject new_object(JNIEnv *env, const char *name) {
    jclass cls = (*env)->FindClass(env, name);
    if (cls == NULL) return NULL;
    jmethodID init = (*env)->GetMethodID(env, cls, "<init>", "()V");
    return init == NULL ? NULL : (*env)->NewObject(env, cls, init);
}

/* BlinkReceiptSdk */
JNIEXPORT jstring JNICALL Java_com_microblink_BlinkReceiptSdk_initializeNative(
        JNIEnv *env, jclass c, jobject context, jstring licenseKey, jstring licenseeName) {
    return (*env)->NewStringUTF(env, "Invalid license key: the licence can not be verified on this build.");
}
JNIEXPORT jfloat JNICALL Java_com_microblink_BlinkReceiptSdk_powerIndex(JNIEnv *env, jclass c) { return 0.0f; }
JNIEXPORT void JNICALL Java_com_microblink_BlinkReceiptSdk_terminate(JNIEnv *env, jclass c) { }

/* CameraFrameProcessor */
JNIEXPORT jint JNICALL Java_com_microblink_CameraFrameProcessor_blurScore(JNIEnv *env, jclass c, jlong frame) { return 0; }
JNIEXPORT jboolean JNICALL Java_com_microblink_CameraFrameProcessor_processCameraFrame(
        JNIEnv *env, jclass c, jlong frame, jobject bitmap) { return frame != 0; }

/* CameraRecognizerFrameFactory: a camera frame holds nothing native, its handle only marks it initialised */
JNIEXPORT jlong JNICALL Java_com_microblink_internal_CameraRecognizerFrameFactory_nativeInitializeNv21(
        JNIEnv *env, jclass c, jlong allocator, jint width, jint height, jboolean focused, jboolean moving, jint orientation,
        jfloat left, jfloat top, jfloat visibleWidth, jfloat visibleHeight, jbyteArray nv21) { return 1; }
JNIEXPORT jlong JNICALL Java_com_microblink_internal_CameraRecognizerFrameFactory_nativeInitializeYuv(
        JNIEnv *env, jclass c, jlong allocator, jint width, jint height, jboolean focused, jboolean moving, jint orientation,
        jfloat left, jfloat top, jfloat visibleWidth, jfloat visibleHeight, jobject y, jint yRow, jint yPixel,
        jobject u, jint uRow, jint uPixel, jobject v, jint vRow, jint vPixel) { return 1; }
JNIEXPORT jdouble JNICALL Java_com_microblink_internal_CameraRecognizerFrameFactory_nativeFrameQuality(
        JNIEnv *env, jclass c, jlong frame) { return 0.0; }
JNIEXPORT void JNICALL Java_com_microblink_internal_CameraRecognizerFrameFactory_nativeTerminate(
        JNIEnv *env, jclass c, jlong frame) { }

/* Recognizer */
JNIEXPORT jstring JNICALL Java_com_microblink_Recognizer_loadModelsAndReserveMemory(JNIEnv *env, jclass c) { return NULL; }
JNIEXPORT jobject JNICALL Java_com_microblink_Recognizer_performLogoDetection(JNIEnv *env, jclass c, jobject bitmap) {
    return new_object(env, "java/util/ArrayList");
}
JNIEXPORT void JNICALL Java_com_microblink_Recognizer_releaseMemory(JNIEnv *env, jclass c) { }
JNIEXPORT void JNICALL Java_com_microblink_Recognizer_unloadModels(JNIEnv *env, jclass c) { }

/* OcrResultsRunner */
JNIEXPORT jobject JNICALL Java_com_microblink_OcrResultsRunner_scanningSessionHasEnded(JNIEnv *env, jclass c) {
    return new_object(env, "com/microblink/OcrResult");
}
JNIEXPORT void JNICALL Java_com_microblink_OcrResultsRunner_bannerId(JNIEnv *env, jclass c, jint id) { }
JNIEXPORT jboolean JNICALL Java_com_microblink_OcrResultsRunner_loyaltyForBanner(JNIEnv *env, jclass c, jint id) { return JNI_FALSE; }

/* on-device OCR, edges, filters */
NONE(DeepOcrRecognizer, recognizeFrame, jobject bitmap)
NONE(internal_EdgeDetectionServiceImpl, detectEdgesInBitmap, jobject bitmap)
NONE(internal_FilterServiceImpl, checkFrameIsBlurry, jobject bitmap)
NONE(internal_FilterServiceImpl, checkFrameForReceipt, jobject bitmap)

/* merchant matchers */
NONE(internal_merchant_YelpPhoneResultMapper, processYelpPhoneResults, jstring json)
NONE(internal_merchant_GooglePlacesResultMapper, processGooglePlacesResults, jstring phone, jobject json)
NONE(internal_merchant_GooglePhoneResultMapper, processGooglePhoneResults, jstring json, jobject raw)
NONE(internal_merchant_GoogleCandidateResultMapper, processGoogleMerchantResults, jstring json, jobject raw, jstring name)
NONE(internal_merchant_GoogleAddressResultMapper, processGoogleAddressResults,
     jobject results, jstring name, jstring formatted, jstring address, jobject raw)
NONE(internal_merchant_ABNResultMapper, processABNLookup, jstring data, jobject raw)
NONE(internal_phone_PhoneResultMapper, processDbPhoneResults, jstring json, jobject raw, jstring city, jstring state)
NONE(internal_country_CountryLookupResultMapper, countrySpecificLookups,
     jstring country, jstring taxId, jstring phone, jstring address, jobject csv)
