/*
 * Pairs a required, non-null BalanceEntity in data with a nullable MetaEntity in meta.
 */
package com.renbenia.standalone.features.entities

data class BalanceEntityWrapper(val data: BalanceEntity, val meta: MetaEntity?)
