/*
 * Lists a user's status in a program and parses raw status text into one of these values.
 */
package com.renbenia.standalone.features.entities

enum class ProgramStatus{
    EARNING,
    TRANSFERRING,
    ORDERING,
    SCANNING,
    UNDEFINED;

    companion object {
        /**
         * Matching is exact and case-sensitive, so "earning", null or unknown text all give
         * UNDEFINED instead of throwing.
         */
        fun getByName(name: String?): ProgramStatus {
            return when (name) {
                EARNING.name -> EARNING
                TRANSFERRING.name -> TRANSFERRING
                ORDERING.name -> ORDERING
                SCANNING.name -> SCANNING
                else -> UNDEFINED
              }
        }
    }
}
