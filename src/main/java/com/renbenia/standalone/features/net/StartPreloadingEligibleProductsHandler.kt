/*
 * Passes an eligible-products list straight to the preload interactor. It accepts only the plain
 * list, so this handler never sees a Failure.
 */
package com.renbenia.standalone.features.net

import com.renbenia.standalone.features.entities.EligibleProductEntity

internal class StartPreloadingEligibleProductsHandler(private val interactor: PreloadInteractor) :
        (List<EligibleProductEntity>) -> Unit {
    override fun invoke(products: List<EligibleProductEntity>) {
        interactor.handleEligibleProducts(products)
    }
}
