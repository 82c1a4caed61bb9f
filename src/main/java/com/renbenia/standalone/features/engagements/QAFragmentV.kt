/*
 * Supplies only the fragment_qa_v layout to BaseEngagementFragmentV, adding no behaviour.
 */
package com.renbenia.standalone.features.engagements

import com.renbenia.standalone.R

class QAFragmentV: BaseEngagementFragmentV(R.layout.fragment_qa_v) {
}
