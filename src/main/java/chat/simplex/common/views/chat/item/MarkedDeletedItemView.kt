/*
 * Shows a deleted chat item as one line: the localized notice, then the deletion time when it is
 * known, then the item's meta suffix.
 */
package chat.simplex.common.views.chat.item

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import chat.simplex.common.model.ChatItem
import chat.simplex.common.views.helpers.generalGetString
import chat.simplex.res.MR

@Composable
fun DeletedItemView(ci: ChatItem, timedMessagesTTL: Int?, sent: Boolean, showTimestamp: Boolean) {
  // When there is no deletion record, nothing is appended. Otherwise a space and HH:MM are
  // appended, for example " 14:05".
  val deletedAt = ci.deleted?.let { " " + formatTime(it.deletedTs) } ?: ""
  Text(
    generalGetString(MR.strings.marked_deleted_description) + deletedAt + itemMeta(ci, timedMessagesTTL, showTimestamp),
    color = if (sent) Color.Blue else Color.Gray
  )
}
