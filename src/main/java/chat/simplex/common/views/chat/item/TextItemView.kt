/*
 * Formats item times as local HH:MM for the text after an item. Also builds a three-row web link
 * dropdown that opens the link as given or stripped of tracking parameters, through whichever
 * UriHandler the composition provides. Every row closes the menu by clearing the shared showMenu
 * state.
 */
package chat.simplex.common.views.chat.item

import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.platform.LocalUriHandler
import chat.simplex.common.model.ChatItem
import kotlinx.datetime.Instant
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toLocalDateTime

/**
 * Uses the device's time zone at the moment of each call and zero-pads both fields, so 9:05
 * becomes "09:05".
 */
fun formatTime(ts: Instant): String =
  ts.toLocalDateTime(TimeZone.currentSystemDefault()).run { "%02d:%02d".format(hour, minute) }

/** Timer and time after an item's text. */
fun itemMeta(ci: ChatItem, timedMessagesTTL: Int?, showTimestamp: Boolean): String =
  (timedMessagesTTL?.let { "  ${it}s" } ?: "") + (if (showTimestamp) "  " + formatTime(ci.itemTs) else "")

/** The link without its query parameters utm_*, fbclid and gclid. */
fun removeTrackingParams(link: String): String =
  link.replace(Regex("(?<=[?&])(utm_\\w*|fbclid|gclid)(=[^&#]*)?(&|(?=#|$))"), "").replace(Regex("[?&](?=#|$)"), "")

@Composable
fun WebLinkMenu(link: String, showMenu: MutableState<Boolean>) = with(WebLinkMenuLabels) {
  val uriHandler = LocalUriHandler.current
  // Dismissing the menu from outside also clears showMenu, which keeps the caller's state in step
  // with what is shown.
  DropdownMenu(showMenu.value, { showMenu.value = false }) {
    DropdownMenuItem({ uriHandler.openUri(link); showMenu.value = false }, content = openFullLink)
    DropdownMenuItem({ uriHandler.openUri(removeTrackingParams(link)); showMenu.value = false }, content = openCleanLink)
    DropdownMenuItem({ showMenu.value = false }, content = cancel)
  }
}
