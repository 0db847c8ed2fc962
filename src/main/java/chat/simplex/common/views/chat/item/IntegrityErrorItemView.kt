/*
 * Renders a message integrity error as one red line: a localized description of the error kind,
 * then the item's timer and time suffix.
 */
package chat.simplex.common.views.chat.item

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import chat.simplex.common.model.ChatItem
import chat.simplex.common.model.MsgErrorType
import chat.simplex.common.views.helpers.generalGetString
import chat.simplex.res.MR

@Composable
fun IntegrityErrorItemView(msgError: MsgErrorType, ci: ChatItem, showTimestamp: Boolean, timedMessagesTTL: Int?) {
  // The when is exhaustive over the sealed MsgErrorType, so adding a subclass requires a branch
  // here.
  val text = when (msgError) {
    is MsgErrorType.MsgBadHash -> generalGetString(MR.strings.msg_bad_hash)
  }
  Text(text + itemMeta(ci, timedMessagesTTL, showTimestamp), color = Color.Red)
}
