/*
 * Holds a Compose preview lambda that renders DeletedItemView for a sample chat item marked
 * deleted at the moment the preview composes.
 */
package chat.simplex.common.views.chat.item

import androidx.compose.runtime.Composable
import chat.simplex.common.model.CIDeleted
import chat.simplex.common.model.ChatItem
import kotlinx.datetime.Clock

/* Compose Preview Lambdas */
object MarkedDeletedItemViewPreviews {
  internal val deleted: @Composable () -> Unit = {
    val ci = ChatItem.getSampleData(
      deleted = CIDeleted.Deleted(Clock.System.now())
    )
    DeletedItemView(ci, null, false, true)
  }
}
