/*
 * Resolves a moko-resources string for the current locale through localized().
 */
package chat.simplex.common.views.helpers

import dev.icerock.moko.resources.StringResource

fun generalGetString(id: StringResource): String = id.localized()
