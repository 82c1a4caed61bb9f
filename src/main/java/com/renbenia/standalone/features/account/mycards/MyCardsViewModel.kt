/*
 * Turns the shared PreloadedData.userCardList into screen state and handles copying and two-step
 * deletion. A delete click stores the card and fires a one-shot dialog event. Confirming then
 * removes the card from the adapter and the shared list, and passes its id to the interactor.
 */
package com.renbenia.standalone.features.account.mycards

import androidx.lifecycle.MutableLiveData
import com.renbenia.standalone.core.platform.BaseViewModel
import com.renbenia.standalone.core.platform.SingleLiveEvent
import com.renbenia.standalone.features.PreloadedData
import com.renbenia.standalone.features.entities.UserGiftCardEntity

class MyCardsViewModel(private val deleteCardInteractor: DeleteUserGiftCardInteractor) :
    BaseViewModel() {
    val showCards = MutableLiveData<List<UserGiftCardEntity>>()
    val showNoCardsMessage = MutableLiveData<Boolean>()
    val copyToClipBoard = MutableLiveData<String>()
    val showDeleteConfirmationDialog = SingleLiveEvent<Boolean>()
    val removeCard = MutableLiveData<UserGiftCardEntity>()
    /**
     * Links the delete click to the dialog confirmation. Null means no delete is pending.
     */
    private var cardToDelete: UserGiftCardEntity? = null

    fun initialize() {
        if (PreloadedData.userCardList.isNotEmpty()) {
            showNoCardsMessage.value = false
            // Newest cards first
            showCards.value = PreloadedData.userCardList.sortedByDescending { it.createdDate }.toMutableList()
        } else {
            showNoCardsMessage.value = true
        }
    }

    fun onIdClick(card: UserGiftCardEntity) {
        copyToClipBoard.value = card.number
    }

    fun onDeleteCardClick(card: UserGiftCardEntity) {
        cardToDelete = card
        showDeleteConfirmationDialog.call()
    }

    fun onDeleteDialogConfirm() {
        // Returns if no card is pending, for example when confirm arrives twice.
        cardToDelete ?: return

        removeCard.value = cardToDelete
        // The removal event is posted before the shared list shrinks, so the adapter drops the row
        // whatever the list then holds.
        PreloadedData.userCardList -= cardToDelete!!

        // Only the empty case is posted. Otherwise the adapter's own removal keeps the list
        // current.
        if (PreloadedData.userCardList.isEmpty()) {
            showNoCardsMessage.value = true
        }

        // The id must be non-null. The screen and the shared list are already updated before the
        // interactor is called.
        deleteCardInteractor.invoke(cardToDelete!!.id!!)
        cardToDelete = null
    }
}
