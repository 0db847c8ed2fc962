/*
 * Declares the string resource handles that the chat item views look up, each one keyed by its own
 * property name.
 */
package chat.simplex.res

import dev.icerock.moko.resources.StringResource

/** Stands for the class that moko-resources generates. */
object MR {
  object strings {
    /**
     * Every handle shares this object's class loader and the base strings path, so only the key
     * differs between them.
     */
    private fun string(key: String) = StringResource(MR::class.java.classLoader, "MR/base/strings", key)

    val cancel_verb = string("cancel_verb")
    val privacy_chat_list_open_full_web_link = string("privacy_chat_list_open_full_web_link")
    val privacy_chat_list_open_clean_web_link = string("privacy_chat_list_open_clean_web_link")
    val msg_bad_hash = string("msg_bad_hash")
    val marked_deleted_description = string("marked_deleted_description")
  }
}
