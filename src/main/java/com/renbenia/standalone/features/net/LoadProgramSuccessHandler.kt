/*
 * Reacts to a loaded program list by calling handleProgram with only the outer handler's callback.
 */
package com.renbenia.standalone.features.net

import com.renbenia.standalone.features.entities.Program

class LoadProgramSuccessHandler(val outer: LoadProgramResultHandler) : (List<Program>) -> Unit {
    override fun invoke(it: List<Program>) {
        outer.interactor.handleProgram(outer.callback)
    }
}
