/*
 * Holds a chat item's timestamp and optional deletion record, with sample factories stamped from
 * the current clock, plus the one integrity error kind.
 */
package chat.simplex.common.model

import kotlinx.datetime.Clock
import kotlinx.datetime.Instant

class ChatItem(val itemTs: Instant, val deleted: CIDeleted.Deleted?) {
  companion object {
    fun getSampleData(deleted: CIDeleted.Deleted? = null) = ChatItem(Clock.System.now(), deleted)

    /**
     * The item time and the deletion time come from two separate clock reads, so they can differ
     * slightly.
     */
    fun getDeletedContentSampleData() = getSampleData(CIDeleted.Deleted(Clock.System.now()))
  }
}

sealed class CIDeleted {
  class Deleted(val deletedTs: Instant) : CIDeleted()
}

sealed class MsgErrorType {
  class MsgBadHash : MsgErrorType()
}
