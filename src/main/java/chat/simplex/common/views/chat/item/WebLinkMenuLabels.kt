/*
 * Supplies three centered text labels for a web link menu: open the full link, open the clean
 * link, and cancel. Each label is a RowScope content lambda. It looks up its string when composed
 * and fills the width of the row.
 */
package chat.simplex.common.views.chat.item

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import chat.simplex.common.views.helpers.generalGetString
import chat.simplex.res.MR

/* Centered item labels for the web link menu */
object WebLinkMenuLabels {
  /**
   * Filling the width lets TextAlign.Center center the text across the whole row, not just within
   * the text's own width.
   */
  internal val openFullLink: @Composable RowScope.() -> Unit = {
    Text(
      text = generalGetString(MR.strings.privacy_chat_list_open_full_web_link),
      modifier = Modifier.fillMaxWidth(),
      color = MaterialTheme.colors.primary,
      textAlign = TextAlign.Center
    )
  }

  internal val openCleanLink: @Composable RowScope.() -> Unit = {
    Text(
      text = generalGetString(MR.strings.privacy_chat_list_open_clean_web_link),
      modifier = Modifier.fillMaxWidth(),
      color = MaterialTheme.colors.primary,
      textAlign = TextAlign.Center
    )
  }

  internal val cancel: @Composable RowScope.() -> Unit = {
    Text(
      text = generalGetString(MR.strings.cancel_verb),
      modifier = Modifier.fillMaxWidth(),
      color = MaterialTheme.colors.primary,
      textAlign = TextAlign.Center
    )
  }
}
