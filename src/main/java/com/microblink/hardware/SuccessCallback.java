package com.microblink.hardware;

/**
 * Receives the outcome of an asynchronous camera operation, such as switching the torch.
 */
public interface SuccessCallback {

    void onOperationDone(boolean success);
}
