/*
 * Holds a Compose preview lambda that renders IntegrityErrorItemView for a bad-hash message error
 * over deleted-content sample data.
 */
package chat.simplex.common.views.chat.item

import androidx.compose.runtime.Composable
import chat.simplex.common.model.ChatItem
import chat.simplex.common.model.MsgErrorType

/* Compose Preview Lambdas */
object IntegrityErrorItemViewPreviews {
  internal val badHash: @Composable () -> Unit = {
    IntegrityErrorItemView(MsgErrorType.MsgBadHash(), ChatItem.getDeletedContentSampleData(), true, null)
  }
}
